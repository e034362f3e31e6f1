/*
 * Converts dp to whole pixels and decodes drawable resources into bitmaps.
 */
package app.basic.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ScreenUtils {

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5
     * + 0.5, so 5.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun decodeResource(context: Context, id: Int): Bitmap = BitmapFactory.decodeResource(context.resources, id)
}
