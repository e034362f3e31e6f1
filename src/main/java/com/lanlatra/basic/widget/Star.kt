/*
 * Draws the mark as five circles in equal-width cells. Each grey circle gets a main-colour copy,
 * clipped to the share of the mark that falls in its cell.
 */
package com.lanlatra.basic.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lanlatra.basic.R

/** Five stars, filled up to the mark (0 to 5, halves and fractions drawn in part). */
class Star @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var mark = 0f
        private set

    private val empty = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFDDDDDD.toInt() }
    private val full = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorMainForeground)
    }

    fun setMark(mark: Float) {
        // Marks outside 0 to 5 are clamped, and invalidate schedules a redraw.
        this.mark = mark.coerceIn(0f, 5f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cell = width / 5f
        // The radius is 80% of half the smaller of cell width and view height, so each circle fits
        // inside its cell.
        val r = minOf(cell, height.toFloat()) / 2 * 0.8f
        for (i in 0 until 5) {
            val cx = cell * i + cell / 2
            val cy = height / 2f
            canvas.drawCircle(cx, cy, r, empty)
            // For mark 2.5, circles 0 and 1 get fill 1, circle 2 gets 0.5, and circles 3 and 4 get
            // 0, so they stay grey.
            val fill = (mark - i).coerceIn(0f, 1f)
            if (fill > 0) {
                canvas.save()
                // The clip starts at the circle's left edge and spans fill times its diameter, so
                // the colour fills from left to right.
                canvas.clipRect(cx - r, cy - r, cx - r + 2 * r * fill, cy + r)
                canvas.drawCircle(cx, cy, r, full)
                canvas.restore()
            }
        }
    }
}
