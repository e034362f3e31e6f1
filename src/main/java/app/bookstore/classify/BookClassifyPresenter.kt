/*
 * Wires the classify screen's tab strip to its pager. bindTabs gives the fragment's ViewPager its
 * adapter and reads the tab titles from a string-array resource. It then builds a CommonNavigator
 * whose title views jump to their page on click. The navigator is set on the fragment's
 * MagicIndicator and bound to the same ViewPager, so the strip follows swipes. Because it
 * dereferences fragment.context with !!, bindTabs must run while the fragment is attached to a
 * context.
 */
package app.bookstore.classify

import android.content.Context
import android.view.Gravity
import app.base.mvp.BasePresenter
import app.basic.util.ScreenUtils
import app.bookstore.contract.BookDetailView
import app.ui.indicator.TabTitleView
import app.ui.indicator.bindViewPager
import com.lanlatra.novel.modules_bookstore.R
import com.reader.basic.util.ViewUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class BookClassifyPresenter(fragment: BookClassifyFragment, gender: Int?) :
    BasePresenter<BookClassifyFragment>(fragment), BookDetailView {

    override fun bindTabs() {
        val fragment = host
        val viewPager = fragment.viewPager
        viewPager.adapter = fragment.pagerAdapter
        // The tab count comes from this array while the page count is the adapter's fixed three,
        // so the two must be kept in step.
        val titles = fragment.context!!.resources.getStringArray(R.array.book_store_classify_titles)
        val commonNavigator = CommonNavigator(fragment.context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val tabTitleView = TabTitleView(context)
                tabTitleView.text = titles[index]
                val paddingHorizontal = ScreenUtils.dp2px(commonNavigator.context, 17.5F)
                ViewUtils.setPaddingLeft(tabTitleView, paddingHorizontal)
                ViewUtils.setPaddingRight(tabTitleView, paddingHorizontal)
                // Selected and normal colours are equal, so the current tab is not told apart by
                // colour.
                tabTitleView.selectedColor = 0xFF666666.toInt()
                tabTitleView.normalColor = 0xFF666666.toInt()
                tabTitleView.textSize = 14F
                tabTitleView.gravity = Gravity.CENTER
                tabTitleView.setOnClickListener {
                    viewPager.setCurrentItem(index)
                }
                return tabTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                // With no indicator returned, nothing is drawn under the tabs.
                return null
            }
        }
        fragment.indicator.setNavigator(commonNavigator)
        fragment.indicator.bindViewPager(viewPager)
    }

}
