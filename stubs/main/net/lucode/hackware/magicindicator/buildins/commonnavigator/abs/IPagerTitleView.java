// Stands in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator), which no
// registry serves here: what CommonNavigator tells a title view (a View).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /** This title's page became the selected one. */
    void onSelected();

    /** Another page became the selected one. */
    void onDeselected();

    /** While the pager scrolls: how much of this title's page is shown, from 0 to 1. */
    void onSelectionFraction(float fraction);
}
