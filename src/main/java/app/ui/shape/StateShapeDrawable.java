/*
 * Draws a filled and optionally stroked rectangle with square, evenly rounded or per-corner
 * rounded corners, and picks its fill and stroke colors from the drawable state set. All settings
 * live in a ShapeState that newDrawable hands to each new instance, so drawables from one constant
 * state share it until mutate gives one its own copy. parseAttributes reads XML or styled
 * attributes into that state and returns a drawable only when a fill color or a usable stroke is
 * set. draw sorts the corners into a shape type after radius changes and caches the resolved fill
 * and stroke colors. The setters clear those caches and onStateChange refreshes them; stroking
 * scales the canvas about its center so the stroke stays inside the bounds.
 */
package app.ui.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.util.ObjectUtils;
import app.ui.util.ColorUtils;

import com.lanlatra.basic.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 代码设置shape
 */
public class StateShapeDrawable extends CommonDrawable {
    /**
     * Settings shared with every drawable built from the same constant state; replaced by a
     * private copy the first time mutate succeeds.
     */
    public ShapeState state;

    /**
     * Last result of applyAlpha, valid for the color held in lastColorInput.
     */
    public int blendedColor = 0;
    /**
     * Cached fill color; 0 means it must be resolved again, so a resolved transparent fill is
     * resolved again on every draw and never filled.
     */
    public int currentColor = 0;
    /**
     * Reusable outline for per-corner radii, created on first need and rebuilt only while
     * boundsDirty is set.
     */
    public Path path;
    /**
     * Eight values, an x and a y radius per corner in top-left, top-right, bottom-right,
     * bottom-left order, as Path.addRoundRect takes them.
     */
    public float[] radii;
    /**
     * Copy of getBounds used for all drawing and for the scale in applyScale.
     */
    public final RectF bounds = new RectF();

    /**
     * Cached stroke color; null means either not yet resolved or no stroke, and draw resolves it
     * again in both cases.
     */
    public Integer currentStrokeColor;

    /**
     * Set by onBoundsChange and setRadii; only a per-corner path rebuild clears it, so with square
     * or even corners the bounds are copied again on each draw.
     */
    public boolean boundsDirty = true;
    // 1: 直角矩形, 2: 统一圆角, 3: 各角不同的圆角路径
    public int pathType = -1;
    /**
     * Makes the next draw sort the corners into pathType again.
     */
    public boolean shapeDirty = true;
    /**
     * Keeps mutate from copying the state more than once.
     */
    public boolean mutated = false;
    /**
     * Starts at Integer.MIN_VALUE so the first applyAlpha call with any other color computes a
     * blend.
     */
    public int lastColorInput = Integer.MIN_VALUE;

    @Override
    public void setAlpha(int alpha) {
        // The alpha lands in the shared state, so it reaches every drawable using that state
        // unless this one was mutated.
        checkAlpha(alpha);
        ShapeState.setAlpha(state,alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return ShapeState.getAlpha(state);
    }


    /**创建**/
    public static StateShapeDrawable create(Context context, AttributeSet attrs) {
        // With a Context, parseAttributes takes the styled-attributes path and returns null when
        // no fill, pressed, disabled or selected color is set and no stroke has both a positive
        // width and a color.
        return parseAttributes(context, null, null, attrs, null);
    }

    /**校验透明度**/
    public final void checkAlpha(int alpha) {
        // For example 255 passes while 256 or -1 throw, before any state is changed.
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha >= 0 && alpha <= 255");
        }
    }


    public void setStrokeColor(ColorStateList colors) {
        ShapeState.setStrokeColor(state,colors);
        // Null makes the next draw resolve the stroke color from the new list.
        currentStrokeColor = null;
        invalidateSelf();
    }

    public ColorStateList getStrokeColor() {
        return ShapeState.getStrokeColor(state);
    }

    public void setSolidColor(int color) {
        setSolidColor(ColorStateList.valueOf(color));
    }

    public void setStrokeColor(int color) {
        setStrokeColor(ColorStateList.valueOf(color));
    }

    public void setStrokeAlpha(int alpha) {
        checkAlpha(alpha);
        ShapeState.setStrokeAlpha(state,alpha);
        invalidateSelf();
    }

    public void setSolidColor(ColorStateList colors) {
        ShapeState.setSolidColor(state,colors);
        // Zero makes the next draw call resolveColor with the new list.
        currentColor = 0;
        invalidateSelf();
    }

    public ColorStateList getSolidColor() {
        return ShapeState.getSolidColor(state);
    }

    public void setPressable(boolean pressable){
        // Only a real change resets the cached fill, since pressable decides whether a press
        // blends the fill through applyAlpha.
        if(ShapeState.isPressable(state) != pressable){
            ShapeState.setPressable(state,pressable);
            currentColor = 0;
            invalidateSelf();
        }
    }


    public void setStrokeWidth(int width) {
        final float old = ShapeState.getStrokeWidth(state);
        // The int width is compared after widening to float; a width of 0 turns the stroke off
        // because resolveStrokeColor returns null for widths at or below zero.
        if (old != width) {
            ShapeState.setStrokeWidth(state,width);
            // Clears the cached stroke color so the next draw resolves it for the new width.
            currentStrokeColor = null;
            invalidateSelf();
        }
    }

    public float getStrokeWidth() {
        return ShapeState.getStrokeWidth(state);
    }


    public void setRadius(float radius) {
        setRadii(radius, radius, radius, radius);
    }

    public void setRadii(float topLeftRadius, float topRightRadius,
                         float bottomRightRadius, float bottomLeftRadius) {
        // Writes straight into the state's four-element array, so other drawables sharing the
        // state change too unless this one was mutated.
        float[] radii = ShapeState.getRadii(state);
        radii[0] = topLeftRadius;
        radii[1] = topRightRadius;
        radii[2] = bottomRightRadius;
        radii[3] = bottomLeftRadius;

        // Both flags are needed: shapeDirty makes draw pick a new pathType and boundsDirty makes
        // drawShape rebuild the per-corner path.
        boundsDirty = true;
        shapeDirty = true;

        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // pathType -1 also forces sorting on the first draw. Equal corners give 1 when all are
        // zero and 2 otherwise, and any difference gives 3; for example {8,8,8,8} gives 2 and
        // {8,8,0,0} gives 3.
        if (shapeDirty || pathType == -1) {

            float[] radii = ShapeState.getRadii(state);

            if (radii[0] == radii[1] && radii[1] == radii[2] && radii[2] == radii[3]) {
                if (radii[0] == 0) {
                    pathType = 1;
                } else {
                    pathType = 2;
                }
            } else {
                pathType = 3;
            }

            shapeDirty = false;
        }

        Paint p = getPaint();

        if (currentColor == 0) {
            currentColor = resolveColor();
        }

        if (currentStrokeColor == null) {
            currentStrokeColor = resolveStrokeColor();
        }
        // resolveStrokeColor returns null when the width is zero or less or no stroke list is set,
        // so hasStroke is false then.
        boolean hasStroke = currentStrokeColor != null;

        p.setColor(currentColor);
        if (boundsDirty) {
            bounds.set(getBounds());
        }
        // With a stroke, fill and stroke are both drawn inside the canvas that applyScale saved
        // and shrank, and the restore below pairs with that save; the fill goes first so the
        // stroke lies on top of it.
        if (hasStroke) {
            applyScale(canvas);
            if (currentColor != 0) {
                drawShape(p, canvas, ShapeState.getAlpha(state));
            }
            drawStroke(p, canvas);
            canvas.restore();
        } else if (currentColor != 0) {
            drawShape(p, canvas, ShapeState.getAlpha(state));
        }
    }

    public final int applyAlpha(int baseColor) {
        // Single-entry cache: the blend is recomputed only when the input differs from the
        // previous call, and resolveColor and resolveStrokeColor share this one entry.
        if (lastColorInput != baseColor) {
            lastColorInput = baseColor;
            blendedColor = ColorUtils.offsetColor(baseColor, ShapeState.getBlendAlpha(state));
        }
        return blendedColor;
    }

    /** 缩小画布，为描边留出空间 */
    public final void applyScale(Canvas canvas) {
        canvas.save();
        // Each axis scales by size / (size + strokeWidth) about the center. With a width of 100
        // and a stroke of 10 the factor is 100/110, so the shape edge moves to 45.45 from the
        // center and the scaled half-stroke of 4.55 ends at 50, the original edge. The caller must
        // restore the canvas afterwards.
        canvas.scale(bounds.width() / (bounds.width() + ShapeState.getStrokeWidth(state)),
                bounds.height() / (bounds.height() + ShapeState.getStrokeWidth(state)),
                bounds.centerX(),
                bounds.centerY());
    }

    public final void drawShape(Paint p, Canvas canvas, int alpha) {
        float[] radii = ShapeState.getRadii(state);

        // Below 255 the drawing goes into an offscreen layer bounded by bounds and is then
        // composited at that alpha; at 255 no layer is made.
        boolean translucent = alpha < 255;
        int restoreCount = 0;
        if (translucent) {
            // Before Lollipop the overload that takes save flags is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                restoreCount = canvas.saveLayerAlpha(bounds, alpha);
            } else {
                restoreCount = canvas.saveLayerAlpha(bounds, alpha, Canvas.ALL_SAVE_FLAG);
            }
        }

        switch (pathType) {
            case 1:
                canvas.drawRect(bounds, p);
                break;
            case 2:
                float startRadius = radii[0];
                // The radius is clamped to half the shorter side, so 100 by 40 bounds with radius
                // 30 are drawn with 20.
                final float max = Math.min(bounds.width(), bounds.height()) / 2f;
                if (startRadius > max) {
                    startRadius = max;
                }
                canvas.drawRoundRect(bounds, startRadius, startRadius, p);
                break;
            case 3:
                final boolean pathExisted = path != null;
                if (!pathExisted) {
                    path = new Path();
                }
                // The path is rebuilt only after a bounds or radius change; the stroke pass in the
                // same draw finds boundsDirty already cleared and reuses the path the fill pass
                // built.
                if (boundsDirty) {
                    if (pathExisted) {
                        path.reset();
                    }

                    if (this.radii == null) {
                        this.radii = new float[8];
                    }

                    // Each corner radius serves as both its x and y radius, turning the state's
                    // four values into the eight that addRoundRect takes.
                    this.radii[0] = radii[0];
                    this.radii[1] = radii[0];

                    this.radii[2] = radii[1];
                    this.radii[3] = radii[1];

                    this.radii[4] = radii[2];
                    this.radii[5] = radii[2];

                    this.radii[6] = radii[3];
                    this.radii[7] = radii[3];

                    path.addRoundRect(bounds, this.radii, Path.Direction.CCW);

                    boundsDirty = false;
                }
                canvas.drawPath(path, p);
                break;
        }

        if (translucent) {
            canvas.restoreToCount(restoreCount);
        }
    }

    public final void drawStroke(Paint p, Canvas canvas) {
        // Switches the shared paint to a stroke in the resolved color and width, draws the same
        // geometry at strokeAlpha, then restores FILL so the next fill is not drawn as an outline.
        // currentStrokeColor is unboxed here, so this must only run while it is non-null, as draw
        // ensures through hasStroke.
        p.setStyle(Paint.Style.STROKE);
        p.setColor(currentStrokeColor);
        p.setStrokeWidth(ShapeState.getStrokeWidth(state));

        drawShape(p, canvas, ShapeState.getStrokeAlpha(state));

        p.setStyle(Paint.Style.FILL);
    }



    @Override
    public ConstantState getConstantState() {
        // Returns the live state object, not a copy.
        return state;
    }

    @Override
    public void inflate(@NonNull Resources r, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs) throws IOException, XmlPullParserException {
        // Without a theme, attributes are read through Resources.obtainAttributes.
        inflate(r, parser, attrs, null);
    }

    @Override
    public void inflate(@NonNull Resources r, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs, @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        super.inflate(r, parser, attrs, theme);

        final AttributeSet set = Xml.asAttributeSet(parser);

        // Passing this as inputDrawable makes parseAttributes configure this instance; if no
        // qualifying attribute is present it returns null and this drawable keeps its current
        // state.
        parseAttributes(null,theme,r,set,this);
    }

    @Override
    public boolean isStateful() {
        // True whenever the drawn colors can depend on the state set: a stateful fill list, a
        // disabled, selected or pressed color, pressable, or a stroke with positive width and a
        // stateful list.
        final ShapeState state = this.state;
        if (ShapeState.getSolidColor(state) != null && ShapeState.getSolidColor(state).isStateful()) {
            return true;
        }
        if (ShapeState.getDisabledColor(state) != null) {
            return true;
        }
        if (ShapeState.getSelectedColor(state) != null) {
            return true;
        }
        if (ShapeState.getStrokeWidth(state) > 0
                && ShapeState.getStrokeColor(state) != null
                && ShapeState.getStrokeColor(state).isStateful()) {
            return true;
        }
        return ShapeState.getPressedColor(state) != null || ShapeState.isPressable(state);
    }

    public static StateShapeDrawable parseAttributes(Context context,
                                                     Resources.Theme t,
                                                     Resources r,
                                                     AttributeSet attrs,
                                                     StateShapeDrawable inputDrawable) {
        final TypedArray a;

        // With a Context the attributes come from it; otherwise they come from the theme when one
        // is given, else from Resources.
        if(context != null){
            a = context.obtainStyledAttributes(attrs,R.styleable.CommonTextView);
        }else {
            a = t == null ? r.obtainAttributes(attrs, R.styleable.CommonDrawable)
                    : t.obtainStyledAttributes(attrs, R.styleable.CommonDrawable, 0, 0);
        }

        final ColorStateList solidColor = a.getColorStateList(R.styleable.CommonDrawable_cmColor);


        final int pressedColor;
        final int disabledColor;
        final int selectedColor;
        // A stateful cmColor alone decides the state colors, so the pressed, disabled and selected
        // attributes are not read and stay at the Integer.MIN_VALUE marker for unset.
        if (solidColor != null && solidColor.isStateful()) {
            pressedColor = Integer.MIN_VALUE;
            disabledColor = Integer.MIN_VALUE;
            selectedColor = Integer.MIN_VALUE;
        } else {
            // A color attribute equal to Integer.MIN_VALUE reads the same as an absent one.
            pressedColor = a.getColor(R.styleable.CommonDrawable_cmPressedColor, Integer.MIN_VALUE);
            disabledColor = a.getColor(R.styleable.CommonDrawable_cmNoEnabledColor, Integer.MIN_VALUE);
            selectedColor = a.getColor(R.styleable.CommonDrawable_cmSelectedColor, Integer.MIN_VALUE);
        }

        final float strokeWidth = a.getDimension(R.styleable.CommonDrawable_cmStrokeWidth, 0);
        final ColorStateList strokeColor = a.getColorStateList(R.styleable.CommonDrawable_cmStrokeColor);

        StateShapeDrawable drawable = null;

        // A stroke only counts when it has both a positive width and a color.
        if (solidColor != null
                || pressedColor != Integer.MIN_VALUE
                || disabledColor != Integer.MIN_VALUE
                || selectedColor != Integer.MIN_VALUE
                || strokeWidth > 0 && strokeColor != null) {
            drawable = inputDrawable == null ? new StateShapeDrawable() : inputDrawable;
        }

        if (drawable != null) {
            final ShapeState state = drawable.state;
            // A missing fill becomes a transparent single-color list, and each unset marker
            // becomes null.
            ShapeState.setSolidColor(state,solidColor == null ? ColorStateList.valueOf(0):solidColor);
            ShapeState.setPressedColor(state,pressedColor == Integer.MIN_VALUE ? null :pressedColor);
            ShapeState.setDisabledColor(state,disabledColor == Integer.MIN_VALUE ? null:disabledColor);
            ShapeState.setSelectedColor(state,selectedColor == Integer.MIN_VALUE ? null:selectedColor);
            ShapeState.setPressable(state,a.getBoolean(R.styleable.CommonDrawable_cmPressable,false));

            ShapeState.setStrokeWidth(state,strokeWidth);
            ShapeState.setStrokeColor(state,strokeColor);
            // cmColorOff is read only for pressable drawables; otherwise blendAlpha keeps its
            // current value, which is 20 in a new state.
            if (ShapeState.isPressable(state)) {
                ShapeState.setBlendAlpha(state,a.getInt(R.styleable.CommonDrawable_cmColorOff, ShapeState.getBlendAlpha(state)));
            }

            float radius = a.getDimension(R.styleable.CommonDrawable_cmRadius, -1);
            // A positive cmRadius wins over the four corner attributes; an absent (-1) or zero
            // radius falls back to them, each defaulting to 0.
            if (radius > 0) {
                drawable.setRadius(radius);
            } else {
                float topLeftDimension = a.getDimension(R.styleable.CommonDrawable_cmTopLeftRadius, 0);
                float topRightDimension = a.getDimension(R.styleable.CommonDrawable_cmTopRightRadius, 0);
                float bottomRightDimension = a.getDimension(R.styleable.CommonDrawable_cmBottomRightRadius, 0);
                float bottomLeftDimension = a.getDimension(R.styleable.CommonDrawable_cmBottomLeftRadius, 0);
                drawable.setRadii(topLeftDimension,
                        topRightDimension,
                        bottomRightDimension,
                        bottomLeftDimension);
            }

            // cmAlpha and cmStrokeAlpha are fractions scaled to 0–255 and truncated, so 0.5 gives
            // 127; fractions outside roughly -0.004 to 1.004 give an int outside 0–255, and
            // checkAlpha throws.
            float alpha = a.getFloat(R.styleable.CommonDrawable_cmAlpha, 1);
            drawable.setAlpha((int) (alpha * 255));

            alpha = a.getFloat(R.styleable.CommonDrawable_cmStrokeAlpha, 1);
            drawable.setStrokeAlpha((int) (alpha * 255));
        }

        // Recycled only after every read, since the TypedArray must not be used afterwards.
        a.recycle();

        return drawable;
    }

    /**
     * State for the Shape.
     */
    public static class ShapeState extends ConstantState {
        /**
         * Corner radii in top-left, top-right, bottom-right, bottom-left order.
         */
        public final float[] radii = new float[4];
        public float strokeWidth = 0;
        public ColorStateList solidColor;
        public boolean pressable;
        /**
         * These boxed colors use null for unset, and resolveColor then falls back to the fill
         * list.
         */
        public Integer disabledColor;
        public Integer selectedColor;
        public Integer pressedColor;
        public ColorStateList strokeColor;
        /**
         * Blend amount handed to ColorUtils.offsetColor when a pressable drawable is pressed.
         */
        public int blendAlpha = 20;
        /**
         * Fill alpha, applied by drawShape through a layer; strokeAlpha below does the same for
         * the stroke.
         */
        public int alpha = 255;
        public int strokeAlpha = 255;

        public ShapeState() {
        }

        /**
         * Copies the radii into a new array so a mutated drawable can change corners alone; the
         * color lists and boxed colors are shared references.
         */
        public ShapeState(ShapeState st) {
            solidColor = st.solidColor;
            pressable = st.pressable;

            selectedColor = st.selectedColor;
            disabledColor = st.disabledColor;
            pressedColor = st.pressedColor;

            strokeColor = st.strokeColor;
            strokeWidth = st.strokeWidth;

            blendAlpha = st.blendAlpha;
            alpha = st.alpha;
            strokeAlpha = st.strokeAlpha;
            radii[0] = st.radii[0];
            radii[1] = st.radii[1];
            radii[2] = st.radii[2];
            radii[3] = st.radii[3];
        }


        @Override
        public int getChangingConfigurations() {
            // Reports that the state depends on no configuration changes.
            return 0;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            // The new drawable shares this state object, so its setters affect every drawable
            // built from it until mutate.
            return new StateShapeDrawable(this);
        }

        /**
         * These static accessors take the state explicitly, and each setter returns the value it
         * stored.
         */
        public static ColorStateList getSolidColor(ShapeState state) {
            return state.solidColor;
        }

        public static ColorStateList setSolidColor(ShapeState state,ColorStateList color){
            state.solidColor = color;
            return color;
        }

        public static Integer setDisabledColor(ShapeState state,Integer color){
            state.disabledColor = color;
            return color;
        }

        public static Integer setSelectedColor(ShapeState state,Integer color){
            state.selectedColor = color;
            return color;
        }

        public static Integer setPressedColor(ShapeState state,Integer color){
            state.pressedColor = color;
            return color;
        }

        public static Integer getPressedColor(ShapeState state) {
            return state.pressedColor;
        }

        public static boolean isPressable(ShapeState state) {
            return state.pressable;
        }

        public static Integer getDisabledColor(ShapeState state) {
            return state.disabledColor;
        }

        public static Integer getSelectedColor(ShapeState state) {
            return state.selectedColor;
        }

        public static boolean setPressable(ShapeState state,boolean pressable){
            state.pressable = pressable;
            return pressable;
        }

        public static int setStrokeAlpha(ShapeState state,int alpha){
            state.strokeAlpha = alpha;
            return alpha;
        }

        public static int getStrokeAlpha(ShapeState state){
            return state.strokeAlpha;
        }

        public static int getBlendAlpha(ShapeState state){
            return state.blendAlpha;
        }

        public static float setStrokeWidth(ShapeState state,float width){
            state.strokeWidth = width;
            return width;
        }

        public static float getStrokeWidth(ShapeState state){
            return state.strokeWidth;
        }

        public static ColorStateList setStrokeColor(ShapeState state,ColorStateList color){
            state.strokeColor = color;
            return color;
        }

        public static ColorStateList getStrokeColor(ShapeState state){
            return state.strokeColor;
        }


        public static float[] getRadii(ShapeState state) {
            return state.radii;
        }

        public static int setBlendAlpha(ShapeState state,int alpha){
            state.blendAlpha = alpha;
            return alpha;
        }


        public static int setAlpha(ShapeState state,int alpha){
            state.alpha = alpha;
            return alpha;
        }

        public static int getAlpha(ShapeState state){
            return state.alpha;
        }

    }

    public final Integer resolveStrokeColor() {
        // Null means there is nothing to stroke: a width of zero or less, or no list.
        if (ShapeState.getStrokeWidth(state) <= 0) {
            return null;
        }

        if (ShapeState.getStrokeColor(state) == null) {
            return null;
        }

        final ColorStateList strokeColorStateList = ShapeState.getStrokeColor(state);

        // A stateful list picks by state and is never blended.
        if (strokeColorStateList.isStateful()) {
            return strokeColorStateList.getColorForState(getState(), strokeColorStateList.getDefaultColor());
        }

        final int defaultStrokeColor = strokeColorStateList.getDefaultColor();

        // A single-color list is blended through applyAlpha only while pressable and state_pressed
        // is present.
        if (ShapeState.isPressable(state)) {
            final int[] stateSet = getState();

            for (int state : stateSet) {
                if (state == android.R.attr.state_pressed) {
                    return applyAlpha(defaultStrokeColor);
                }
            }
        }

        return defaultStrokeColor;
    }

    public final int resolveColor() {
        final ShapeState state = this.state;
        final int[] stateSet = getState();

        int color;
        if (ShapeState.getSolidColor(state) == null) {
            color = 0;
        } else {
            // A stateful fill list alone decides, so disabled, selected and pressed colors are
            // ignored.
            if (ShapeState.getSolidColor(state).isStateful()) {
                return ShapeState.getSolidColor(state).getColorForState(stateSet, ShapeState.getSolidColor(state).getDefaultColor());
            }
            color = ShapeState.getSolidColor(state).getDefaultColor();
        }

        boolean containsEnabled = false;
        boolean containsPressed = false;

        // Order in the state set matters: a disabled entry with a disabled color set, or a pressed
        // entry with a pressed color set, returns at once, whichever comes first; a selected entry
        // only replaces the base color.
        for (int stateValue : stateSet) {
            if (stateValue == -android.R.attr.state_enabled) {
                if(ShapeState.getDisabledColor(state) != null){
                    return ShapeState.getDisabledColor(state);
                }
            }

            if (stateValue == android.R.attr.state_selected) {
                if (ShapeState.getSelectedColor(state) != null) {
                    color = ShapeState.getSelectedColor(state);
                }
            } else if (stateValue == android.R.attr.state_enabled) {
                containsEnabled = true;
            }

            if (stateValue == android.R.attr.state_pressed) {
                if (ShapeState.getPressedColor(state) != null) {
                    return ShapeState.getPressedColor(state);
                } else if (ShapeState.isPressable(state)) {
                    containsPressed = true;
                }
            }
        }

        // A set without state_enabled also counts as disabled, so an empty state set returns the
        // disabled color when one is set.
        if (!containsEnabled && ShapeState.getDisabledColor(state) != null) {
            return ShapeState.getDisabledColor(state);
        }

        // For example, states {state_enabled, state_pressed} on a pressable drawable with no
        // pressed color return the base or selected color passed through applyAlpha.
        if (containsPressed) {
            return applyAlpha(color);
        }

        return color;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Makes draw copy the bounds again and drawShape rebuild any per-corner path.
        boundsDirty = true;
    }


    @Override
    public boolean onStateChange(int[] stateSet) {
        // The resolvers read getState(), which Drawable.setState has already set to stateSet
        // before calling here.
        final int previousColor = currentColor;
        boolean invalidate = false;

        final int resolvedColor = resolveColor();
        if (resolvedColor != previousColor) {
            currentColor = resolvedColor;
            invalidate = true;
        }

        Integer previousStrokeColor = currentStrokeColor;
        Integer resolvedStrokeColor = resolveStrokeColor();
        // The stroke colors are compared through ObjectUtils.equals because either value may be
        // null.
        if (!ObjectUtils.equals(resolvedStrokeColor,previousStrokeColor)) {
            currentStrokeColor = resolvedStrokeColor;
            invalidate = true;
        }

        if (invalidate) {
            invalidateSelf();
        }

        // Returning true tells the caller that the appearance changed.
        return invalidate;
    }



    @NonNull
    @Override
    public Drawable mutate() {
        // The state is copied only once, and only when the base mutate returns this drawable;
        // afterwards the setters change only this instance.
        if (!mutated && super.mutate() == this) {
            state = new ShapeState(state);
            mutated = true;
        }
        return this;
    }


    public StateShapeDrawable() {
        // Each instance made this way starts with its own default state.
        this.state = new ShapeState();
    }

    public StateShapeDrawable(ShapeState state) {
        // Used by newDrawable; the given state is shared, not copied.
        this.state = state;
    }
}
