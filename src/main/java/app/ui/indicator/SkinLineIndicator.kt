/*
 * Line pager indicator that draws its bar as a curved, round-capped stroke and recolors itself
 * when the skin changes. The init block sets stroke defaults and registers with the skin system,
 * which applies the current skin immediately. onDraw reads the bounds the parent computed through
 * a reflected field and strokes a curve across them. The reflected Field is cached in the
 * companion and shared by all instances.
 */
package app.ui.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import app.base.util.dp
import app.base.util.getColorCompat
import app.skin.Skin
import app.skin.SkinSupportable
import app.skin.registerSkin
import com.lanlatra.novel.modules_index.R
import java.lang.reflect.Field
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class SkinLineIndicator(context: Context) : LinePagerIndicator(context), SkinSupportable {

    private val path = Path()

    init {
        paint.strokeWidth = dp(2.5f)
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        mode = LinePagerIndicator.MODE_EXACTLY
        lineHeight = dp(4.5f)
        lineWidth = dp(14f)
        registerSkin(applySelf = true, applyNow = true)
    }

    // The parent keeps the line bounds in a private field, read here by reflection.
    private val lineRect: RectF
        get() {
            // The first access looks the field up and makes it accessible, and later accesses
            // reuse the cached Field.
            val field = rectFieldCache ?: LinePagerIndicator::class
                .java
                .getDeclaredField("mLineRect")
                .also { it.isAccessible = true }
                .also { rectFieldCache = it }
            return field[this] as RectF
        }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        val rect = lineRect
        path.moveTo(rect.left, rect.top)
        // The curve runs from top-left to top-right, with its control point at the bottom center.
        // For a rect spanning (0,0) to (14,4.5), the midpoint of the curve sits at y = 2.25, half
        // the control point's depth.
        path.quadTo(rect.centerX(), rect.bottom, rect.right, rect.top)
        canvas.drawPath(path, paint)
    }

    override fun applySkin(skin: Skin) {
        val color = if (skin.isLight()) {
            getColorCompat(R.color.colorMainForeground)
        } else {
            Color.WHITE
        }
        setColors(color)
        // onDraw strokes with paint directly, so the color is set on it as well and invalidate
        // redraws.
        paint.color = color
        invalidate()
    }

    companion object {

        private var rectFieldCache: Field? = null
    }
}
