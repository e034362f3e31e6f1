/*
 * Draws another drawable at this wrapper's own alpha: draw sets the wrapped drawable's alpha to
 * it, draws, then restores the previous alpha. Bounds and color filter pass straight through to
 * the wrapped drawable.
 */
package app.ui.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WrapperDrawable extends Drawable {

    public final Drawable wrapped;

    public int alpha = 255;

    public WrapperDrawable(Drawable wrapped) {
        this.wrapped = wrapped;
        // Calling super adopts the wrapped drawable's current bounds without writing them back to
        // it.
        super.setBounds(wrapped.getBounds());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int oldAlpha = 255;

        // getAlpha exists only from KitKat, so earlier versions restore 255.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            oldAlpha = wrapped.getAlpha();
        }

        wrapped.setAlpha(alpha);
        wrapped.draw(canvas);
        wrapped.setAlpha(oldAlpha);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        wrapped.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        wrapped.setColorFilter(colorFilter);
    }

}
