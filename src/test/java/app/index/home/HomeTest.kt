/*
 * Robolectric tests of the home screen's BookstoreFragment inside IndexActivity, started through
 * LauncherRule against the stub server. They cover how the reading preference orders the gender
 * tabs, switching bottom tabs, the rows of a gender page and where their taps go, scrollToTop, and
 * recolouring on a skin switch. The preference and the skin are both global, so @After resets
 * them. Each test must call launch before using the helpers, because activity and home are
 * lateinit.
 */
package app.index.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.skin.SkinManager
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ReadingPref
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.reader.basic.config.Global
import com.reader.index.skin.SkinModeHelper
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.LauncherRule
import testing.LostRoutes
import testing.StubServerRule
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val launcher = LauncherRule()

    private lateinit var activity: IndexActivity
    private lateinit var home: BookstoreFragment

    private fun launch() {
        activity = launcher.launch()
        // The activity must hold exactly one BookstoreFragment, or single throws.
        home = activity.supportFragmentManager.fragments.filterIsInstance<BookstoreFragment>().single()
    }

    @After
    fun reset() {
        Global.getInstance().set(ReadingPref::class.java, null)
        SkinModeHelper.switchSkin("light")
    }

    /**
     * The indicator navigator's first child contains the title TextViews in tab order.
     */
    private fun titleViews() = (home.getIndicator().navigator.getChildAt(0) as ViewGroup).children.map { it as TextView }.toList()

    private fun titles() = titleViews().map { it.text.toString() }

    /**
     * The adapter's current fragment is expected to be a ListFragment, the page type whose list
     * and refresh layout the tests use.
     */
    private fun page() = home.bookstoreAdapter.getCurrentFragment() as ListFragment

    /** The row at [position] of the current page, scrolled into view. */
    private fun row(position: Int): View {
        val list = page().recyclerView
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun startsOnTheHomeTabsWithTitlesByReadingPreference() {
        // With preference 2 set before launch, the girls' tab comes first.
        Global.getInstance().set(ReadingPref::class.java, ReadingPref(2))
        launch()
        val tabs = activity.findViewById<ViewGroup>(R.id.ll_tabs)
        val (popularize, me) = listOf(PopularizeFragment::class.java, MeFragment::class.java)
            .map { c -> activity.supportFragmentManager.fragments.single { c.isInstance(it) } }
        // At start only the home fragment is shown. The other two are hidden, and the first bottom
        // tab is selected.
        assertTrue(home.isVisible && popularize.isHidden && me.isHidden && tabs.getChildAt(0).isSelected)
        assertEquals(listOf("女生", "男生", "完结"), titles())

        val girls = page()
        // Switching the preference to 1 reorders the titles. The same page object moves to
        // position 1 instead of being recreated.
        Global.getInstance().set(ReadingPref::class.java, ReadingPref(1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("男生", "女生", "完结"), titles())
        assertEquals(1, home.bookstoreAdapter.positionOf(girls))

        // The third bottom tab shows MeFragment and both hides and pauses the home fragment.
        tabs.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(me.isVisible && me.isResumed && home.isHidden && !home.isResumed)
    }

    @Test
    fun titleTapSwitchesThePageAndTheIndicatorFollows() {
        launch()
        // A title tap changes the pager item synchronously, with no idle needed.
        titleViews()[1].performClick()
        assertEquals(1, home.getViewPager().currentItem)
        home.getViewPager().setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        val main = SkinManager.getInstance().currentSkin.getColor(1)
        // After moving to page 2, the unselected titles use the fixed grey 0xff666666. The
        // selected title takes colour 1 of the current skin.
        assertEquals(listOf(0xff666666.toInt(), 0xff666666.toInt(), main), titleViews().map { it.currentTextColor })
    }

    @Test
    fun aGenderPageShowsItsRowsAndRoutesTaps() {
        launch()
        // The page is ready once its first row is a Banner with an adapter attached.
        waitUntil { (page().recyclerView.findViewHolderForAdapterPosition(0)?.itemView as? Banner<*, *>)?.adapter != null }
        assertTrue((row(0) as Banner<*, *>).adapter.realCount > 0)
        // Rows alternate between section titles and content. Row 0 is the banner, row 3 is a
        // horizontal list of six books, and the titles sit at rows 2, 5, 7 and 9.
        assertEquals("新书推荐", row(2).findViewById<TextView>(R.id.tv_title).text)
        assertEquals(6, (row(3) as RecyclerView).adapter!!.itemCount)
        assertEquals("经典完结", row(5).findViewById<TextView>(R.id.tv_title).text)
        assertEquals("热门连载", row(7).findViewById<TextView>(R.id.tv_title).text)
        assertEquals("精选推荐", row(9).findViewById<TextView>(R.id.tv_title).text)

        // Each book view carries its SimpleNovelBean as the view tag. Tapping it starts
        // BookDetailActivity with both the id and the whole bean as extras.
        val book = (row(3) as RecyclerView).getChildAt(0)
        val bean = book.tag as SimpleNovelBean
        book.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(bean.id, detail.getLongExtra("book_id", 0))
        assertEquals(bean, detail.getSerializableExtra("book_detail"))

        // The 经典完结 section's "more" link routes with index 2 and the page's gender 1.
        row(5).findViewById<View>(R.id.tv_more).performClick()
        val more = LostRoutes.last("/bookstore/book_by_order_list").extras
        assertEquals(2 to 1, more.getInt("index") to more.getInt("gender"))
        home.getSearchView().performClick()
        assertTrue("/search/my_search" in LostRoutes.paths())
    }

    @Test
    fun scrollToTopScrollsAScrolledPageElseRefreshesIt() {
        launch()
        waitUntil { page().recyclerView.adapter!!.itemCount > 0 }
        val list = page().recyclerView
        list.scrollToPosition(8)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.canScrollVertically(-1))
        // The first call, made from a scrolled position, only scrolls back to the top.
        home.scrollToTop()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(list.canScrollVertically(-1))

        // The second call, made while already at the top, starts a refresh instead. The refresh
        // ends within 500 ms of looper time.
        home.scrollToTop()
        assertTrue(page().refreshLayout.isRefreshing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(page().refreshLayout.isRefreshing)
    }

    @Test
    fun aSkinSwitchRecoloursTheTabStripAndBanners() {
        launch()
        waitUntil { (page().recyclerView.findViewHolderForAdapterPosition(0)?.itemView as? Banner<*, *>)?.adapter != null }
        // The banner holds exactly one CircleIndicator among its children.
        val dots = (row(0) as ViewGroup).children.filterIsInstance<CircleIndicator>().single()
        SkinModeHelper.switchSkin("night")
        shadowOf(Looper.getMainLooper()).idle()
        // In the night skin, the selected banner dot and the first tab title both turn white.
        assertEquals(android.graphics.Color.WHITE, dots.indicatorConfig.selectedColor)
        assertEquals(android.graphics.Color.WHITE, titleViews()[0].currentTextColor)
    }
}
