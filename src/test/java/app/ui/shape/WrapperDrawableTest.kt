/*
 * Checks that WrapperDrawable draws its inner drawable with the wrapper's own alpha and then gives
 * the inner drawable back its own alpha. It also checks that bounds and the colour filter set on
 * the wrapper reach the inner drawable. The Recording drawable stores the alpha it holds during
 * draw, so the test can tell an alpha that lasts only for the draw from one that stays.
 */
package app.ui.shape

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WrapperDrawableTest {

    /**
     * Records alpha, the colour filter and the alpha seen during draw, and paints nothing.
     * alphaWhileDrawing starts at -1, so the first assertion also fails if draw never reached the
     * inner drawable.
     */
    private class Recording : Drawable() {
        var alphaValue = 255
        var alphaWhileDrawing = -1
        var filter: ColorFilter? = null
        override fun draw(canvas: Canvas) {
            alphaWhileDrawing = alphaValue
        }
        override fun setAlpha(alpha: Int) {
            alphaValue = alpha
        }
        override fun getAlpha() = alphaValue
        override fun setColorFilter(colorFilter: ColorFilter?) {
            filter = colorFilter
        }
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }

    @Test
    fun drawsWithItsOwnAlphaAndPassesBoundsAndFilter() {
        val inner = Recording().apply { alpha = 200 }
        val wrapper = WrapperDrawable(inner)
        wrapper.alpha = 80
        wrapper.setBounds(Rect(1, 2, 30, 40))
        val filter = PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN)
        wrapper.colorFilter = filter

        wrapper.draw(Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)))

        // Read together, 80 during draw and 200 afterwards show that the wrapper's alpha applies
        // only for the length of the draw.
        assertEquals(80, inner.alphaWhileDrawing)
        assertEquals(200, inner.alpha)
        assertEquals(80, wrapper.alpha)
        assertEquals(Rect(1, 2, 30, 40), inner.bounds)
        assertSame(filter, inner.filter)

        // The four-int setBounds overload is checked as well, so bounds must follow later changes
        // and not only the first Rect.
        wrapper.setBounds(3, 4, 20, 25)
        assertEquals(Rect(3, 4, 20, 25), inner.bounds)
    }
}
