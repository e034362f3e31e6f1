// Stands in for MagicIndicator's CommonNavigatorAdapter (net.lucode.hackware.magicindicator),
// which no registry serves here: where CommonNavigator gets its titles and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** A View; asked for each index below getCount(). */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** A View drawn over the titles, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
