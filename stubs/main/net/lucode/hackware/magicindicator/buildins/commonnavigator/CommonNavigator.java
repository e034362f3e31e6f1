// Stands in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator), which no
// registry serves here: a row of titles with an indicator over it, following the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its titles and indicator from the adapter; in adjust mode the titles share the width
 * evenly, otherwise each keeps its own width. Set the adjust mode before the adapter.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private LinearLayout titleRow;
    private IPagerIndicator indicator;
    private int selectedIndex;
    private int scrollPosition;
    private float scrollOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** Builds the titles and the indicator again from the adapter, keeping the selected page. */
    public void notifyDataSetChanged() {
        removeAllViews();
        titles.clear();
        // Titles go in a plain LinearLayout here, with no horizontal scrolling, so in non-adjust
        // mode titles wider than the navigator are cut off; the library's CommonNavigator holds
        // them in a HorizontalScrollView and scrolls the selected title into view.
        titleRow = new LinearLayout(getContext());
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleRow.addView((View) title, params);
            titles.add(title);
        }
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        selectedIndex = Math.max(0, Math.min(selectedIndex, count - 1));
        onPageSelected(selectedIndex);
        onPageScrolled(selectedIndex, 0f, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator == null) {
            return;
        }
        List<RectF> bounds = new ArrayList<>();
        for (IPagerTitleView title : titles) {
            View view = (View) title;
            bounds.add(new RectF(titleRow.getLeft() + view.getLeft(), titleRow.getTop() + view.getTop(),
                    titleRow.getLeft() + view.getRight(), titleRow.getTop() + view.getBottom()));
        }
        indicator.setTitleBounds(bounds);
        indicator.onPageScrolled(scrollPosition, scrollOffset);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        for (int i = 0; i < titles.size(); i++) {
            float fraction = i == position ? 1f - positionOffset : i == position + 1 ? positionOffset : 0f;
            titles.get(i).onSelectionFraction(fraction);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        selectedIndex = position;
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                titles.get(i).onSelected();
            } else {
                titles.get(i).onDeselected();
            }
        }
    }

    /** The titles and the indicator follow positions only, not the scroll state. */
    public void onPageScrollStateChanged(int state) {
    }
}
