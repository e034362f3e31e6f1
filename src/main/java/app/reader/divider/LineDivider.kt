/*
 * A drawable that paints two 1 dp strips in colorGray5, one along the top edge of its bounds and
 * one along the bottom, with nothing drawn in between.
 */
package app.reader.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import app.ui.shape.CommonDrawable
import app.ui.util.ScreenUtils
import com.lanlatra.novel.modules_reader.R

internal class LineDivider(private val context: Context): CommonDrawable() {

    /**
     * The 1 dp thickness is converted to pixels once and then used for both strips.
     */
    private val mLineHeight = ScreenUtils.dpToPx(context, 1f)

    init {
        paint.color = ScreenUtils.getColor(context, R.color.colorGray5)
    }

    // draws a line along the top and one along the bottom of the bounds
    override fun draw(canvas: Canvas) {
        bounds.run {
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), top + mLineHeight, paint)
            val bottom = bottom
            canvas.drawRect(left.toFloat(),  bottom - mLineHeight, right.toFloat(), bottom.toFloat(), paint)
        }
    }
}
