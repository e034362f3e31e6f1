// Stands in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator), which no
// registry serves here: what CommonNavigator tells the indicator (a View drawn over the titles).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.RectF;

import java.util.List;

public interface IPagerIndicator {

    /** The bounds of every title, in the indicator's coordinates. */
    void setTitleBounds(List<RectF> titleBounds);

    /** The pager shows page position, and positionOffset (0 to 1) of the next one. */
    void onPageScrolled(int position, float positionOffset);
}
