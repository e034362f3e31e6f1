/*
 * Drives the bookstore tab for BookstoreFragment. onInitialize loads the tab titles, binds the
 * adapter, wires the search click and the indicator, and registers for ReadingPref and skin
 * changes. When the ReadingPref gender switches to or from 2, onChanged reloads the adapter's
 * fragments, switches to the reversal title array and redraws the indicator. scrollToTopOrRefresh
 * either scrolls the current list up or shows the refresh spinner and refreshes the page after a
 * delay. The fragment calls unregisterPrefListener on destroy to remove the Global registration.
 */
package app.index.home

import app.base.mvp.BasePresenter
import app.skin.Skin
import app.skin.SkinSupportable
import app.skin.registerSkin
import app.ui.indicator.bindViewPager
import app.ui.indicator.initDefaultIndicator
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ReadingPref
import com.reader.basic.config.Global
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class BookstorePresenter(private val fragment: BookstoreFragment) :
    BasePresenter<BookstoreFragment>(fragment), Global.Listener<ReadingPref> {

    /**
     * Refilled in place and never replaced, so the list handed to initDefaultIndicator is the same
     * one that later updates change.
     */
    private val tabTitles = mutableListOf<String>()
    private var reversed = false
    private var navigator: CommonNavigator? = null

    override fun onChanged(pref: ReadingPref?) {
        // A null pref counts as not reversed. For example, gender 2 gives true, while gender 1 or
        // 0 gives false.
        val reverse = pref != null && pref.gender == 2
        // Only an actual flip triggers work, so repeated notifications with the same gender do
        // nothing.
        if (reversed != reverse) {
            reversed = reverse
            fragment.bookstoreAdapter.refreshFragments()
            loadTabTitles()
            navigator?.notifyDataSetChanged()
        }
    }

    override fun onInitialize() {
        //性别改了, 书城需要对应的变化
        Global.getInstance().register(ReadingPref::class.java, this, true)
        loadTabTitles()
        bindAdapter()
        fragment.getSearchView().setOnClickListener {
            ARouter.getInstance().build("/search/my_search").navigation(context)
        }
        val indicator = fragment.getIndicator()
        indicator.bindViewPager(fragment.getViewPager())
        // navigator is set here and is null before this line, so onChanged guards its call with ?.
        navigator = indicator.initDefaultIndicator(tabTitles) {
            fragment.getViewPager().currentItem = it
        }
        //换肤时刷新indicator
        fragment.registerSkin(SkinChangeListener(navigator!!), false)
    }

    fun unregisterPrefListener() {
        Global.getInstance().unregister(ReadingPref::class.java, this)
    }

    internal class SkinChangeListener(private val navigator: CommonNavigator) : SkinSupportable {

        override fun applySkin(skin: Skin) {
            navigator.notifyDataSetChanged()
        }
    }

    // 当前页列表不在顶部时滚回顶部, 否则刷新当前页
    fun scrollToTopOrRefresh() {
        (fragment.bookstoreAdapter.getCurrentFragment() as? ListFragment)?.let {
            // Current pages that are not ListFragments, or are not yet initialized, are left
            // untouched.
            if (it.isInitialized) {
                val list = it.recyclerView
                // canScrollVertically(-1) is true while the list can still move up, meaning it is
                // not at the top.
                if (list.canScrollVertically(-1)) {
                    list.smoothScrollToPosition(0)
                } else {
                    it.refreshLayout.isRefreshing = true
                    // The spinner appears at once. The page refresh and the spinner hide both run
                    // 500 ms later in RefreshPageRunnable.
                    postDelayed(RefreshPageRunnable(it), 500L)
                }
            }
        }
    }

    internal class RefreshPageRunnable(private val tab: ListFragment) : Runnable {

        override fun run() {
            // Refreshes the page at the tab's current position, then clears the spinner that
            // scrollToTopOrRefresh turned on.
            tab.adapter.refreshPage(tab.currentPosition)
            tab.refreshLayout.isRefreshing = false
        }
    }

    fun bindAdapter() {
        fragment.getViewPager().adapter = fragment.bookstoreAdapter
    }

    fun loadTabTitles() {
        // When reversed is false the normal title array is used; otherwise the reversal array is
        // used.
        val titles = if (!reversed) {
            context.resources.getStringArray(R.array.book_store_tab_titles)
                .toList()
        } else {
            context.resources.getStringArray(R.array.book_store_tab_titles_reversal)
                .toList()
        }
        tabTitles.clear()
        tabTitles.addAll(titles)
    }
}
