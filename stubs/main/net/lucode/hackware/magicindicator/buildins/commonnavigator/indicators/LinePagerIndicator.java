// Stands in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator), which no
// registry serves here: a line under the selected title, with only the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A rounded line at the bottom, moving from title to title as the pager scrolls; in
 * {@link #MODE_EXACTLY} it is lineWidth wide and centred under the title, in any other mode as
 * wide as the title. With several colours, page i uses colour i modulo their count.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private int mode;
    private float lineWidth;
    /**
     * Line width and height start at 0 here, so nothing shows until both are set; the library's
     * indicator gives them defaults.
     */
    private float lineHeight;
    private float roundRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> colors = new ArrayList<>();
    private List<RectF> titleBounds = new ArrayList<>();
    /** The line's bounds; SkinLineIndicator reads this field by reflection. */
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void setTitleBounds(List<RectF> titleBounds) {
        this.titleBounds = titleBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        if (titleBounds.isEmpty()) {
            return;
        }
        RectF current = titleBounds.get(Math.min(position, titleBounds.size() - 1));
        RectF next = titleBounds.get(Math.min(position + 1, titleBounds.size() - 1));
        float left = lineLeft(current) + (lineLeft(next) - lineLeft(current)) * positionOffset;
        float right = lineRight(current) + (lineRight(next) - lineRight(current)) * positionOffset;
        mLineRect.set(left, getHeight() - lineHeight, right, getHeight());
        if (!colors.isEmpty()) {
            paint.setColor(ArgbEvaluatorHolder.eval(positionOffset,
                    colors.get(position % colors.size()), colors.get((position + 1) % colors.size())));
        }
        invalidate();
    }

    private float lineLeft(RectF title) {
        return mode == MODE_EXACTLY ? title.centerX() - lineWidth / 2 : title.left;
    }

    private float lineRight(RectF title) {
        return mode == MODE_EXACTLY ? title.centerX() + lineWidth / 2 : title.right;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, roundRadius, roundRadius, paint);
    }
}
