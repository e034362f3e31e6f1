// Stands in for MagicIndicator's ColorTransitionPagerTitleView (net.lucode.hackware.magicindicator),
// which no registry serves here: a title whose colour follows the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

/**
 * Blends from normalColor to selectedColor as much as its page is shown; the selection itself
 * changes nothing, the scroll that comes with it does.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onDeselected() {
    }

    @Override
    public void onSelectionFraction(float fraction) {
        setTextColor(ArgbEvaluatorHolder.eval(fraction, getNormalColor(), getSelectedColor()));
    }
}
