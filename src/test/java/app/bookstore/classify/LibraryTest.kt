/*
 * Robolectric tests for the bookstore category screens, run against StubServerRule's HTTP server.
 * They cover the library activity's three tabs and their taps, a gender-specific library, tag
 * tabs, the completed-books list with its reading-preference variant, and the paged ranking list.
 * Network failure is simulated by stopping the server, and recovery by starting it again on the
 * port it had before. The helpers host fragments in a bare activity, drain the main looper, and
 * fire pull-to-refresh the way a user gesture would. Each test waits on visible results with
 * waitUntil rather than on the requests themselves.
 */
package app.bookstore.classify

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlatra.basic.R as BasicR
import com.lanlatra.novel.modules.bookstore.bean.CategoryTag
import com.lanlatra.novel.modules.bookstore.ui.BookCatelogActivity
import com.lanlatra.novel.modules.bookstore.ui.BookRankingActivity
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.ReadingPref
import com.reader.basic.config.Global
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.LostRoutes
import testing.StubServerRule
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class LibraryTest {

    @get:Rule
    val server = StubServerRule()

    @After
    fun clear() = Global.getInstance().set(ReadingPref::class.java, null)

    /**
     * Runs every task already queued on the main looper. This lets posted layout and fragment work
     * finish before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Adds the fragment with commitNow so it is attached and has a view on return. The idle then
     * runs whatever its creation posted.
     */
    private fun host(fragment: Fragment): Fragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    private fun list(view: View, id: Int) = view.findViewById<RecyclerView>(id)

    /**
     * The search starts at the window's root view, so a status view placed outside the fragment's
     * own view is still found. The result is null when no status view exists yet.
     */
    private fun status(view: View): TextView? = view.rootView.findViewById(BasicR.id.status_view)

    /** Restarts the stopped server on its port. */
    private fun restart(port: Int) = server.server.start(port)

    /**
     * Setting isRefreshing alone does not call the refresh listener. The private listener is
     * therefore invoked directly, with the spinner already shown, just as a real pull would do.
     */
    private fun SwipeRefreshLayout.pull() {
        isRefreshing = true
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field[this] as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun libraryOpensWithTitleAndTabsWhoseTapsRoute() {
        // The title extra is expected to appear verbatim in the toolbar's tv_title.
        val intent = Intent(RuntimeEnvironment.getApplication(), BookCatelogActivity::class.java)
            .putExtra("title", "剑破苍穹").putExtra("book_id", 101L)
        val activity = Robolectric.buildActivity(BookCatelogActivity::class.java, intent).setup().get()
        LostRoutes.install()
        assertEquals("剑破苍穹", activity.findViewById<TextView>(R.id.tv_title).text)
        val library = activity.supportFragmentManager.fragments.single() as BookClassifyFragment
        // The navigator's first child holds one TextView per tab, in tab order.
        val titles = (library.indicator.navigator.getChildAt(0) as ViewGroup).children.map { it as TextView }.toList()
        assertEquals(listOf("分类", "热门标签", "排行榜"), titles.map { it.text.toString() })

        // The only resumed child fragment is the visible page. Asserting the pager index here also
        // proves that the tab shown is the one asked for.
        fun tab(index: Int): RecyclerView {
            val tab = library.childFragmentManager.fragments.single { it.isResumed }
            assertEquals(index, library.viewPager.currentItem)
            return list(tab.requireView(), R.id.rv_classify)
        }
        // Five is the number of categories the stub returns for this tab.
        waitUntil { tab(0).adapter!!.itemCount == 5 }
        tab(0).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the first category goes through the router, not an activity start. It carries
        // the whole CategoryTag as a serializable extra.
        assertEquals("玄幻", (LostRoutes.last("/bookstore/book_category").extras.getSerializable("category") as CategoryTag).name)

        // The title tap switches the pager. Idling lets the new page resume, so tab(1) can find
        // it.
        titles[1].performClick()
        idle()
        waitUntil { tab(1).adapter!!.itemCount == 5 }
        tab(1).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val hot = LostRoutes.last("/bookstore/tag_book_list").extras
        assertEquals("热血" to 21, hot.getString("title") to hot.getInt("tag_id"))

        titles[2].performClick()
        idle()
        // This is asserted right after idle with no wait, so the ranking tab's four entries do not
        // depend on a server reply.
        assertEquals(4, tab(2).adapter!!.itemCount)
        // The second ranking entry starts BookRankingActivity directly. Its extras are gender 1,
        // order 2 and title 好评榜.
        tab(2).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val ranking = shadowOf(activity).nextStartedActivity
        assertEquals(BookRankingActivity::class.java.name, ranking.component!!.className)
        assertEquals(listOf(1, 2), listOf(ranking.getIntExtra("gender", 0), ranking.getIntExtra("order", 0)))
        assertEquals("好评榜", ranking.getStringExtra("title"))
    }

    @Test
    fun aLibraryMadeForAGenderAsksForThatGender() {
        // The library is passed gender 2. The wait passes once any page lists four entries, a
        // count different from the five the default library shows.
        val library = host(BookClassifyFragment.newInstance(2))
        waitUntil { library.childFragmentManager.fragments.any { list(it.requireView(), R.id.rv_classify).adapter?.itemCount == 4 } }
    }

    @Test
    fun tagTabsShowEmptyOrErrorAndRetry() {
        // Gender 9 gets nothing from the stub, so the page shows the empty text instead of a list.
        val empty = host(CategoryTagTabFragment().apply { arguments = android.os.Bundle().apply { putInt("gender", 9) } })
        waitUntil { status(empty.requireView())?.text == "暂无内容" }

        // The port is kept so that restart can bring the server back at the same address.
        val port = server.server.port
        server.server.stop()
        val hot = host(HeatTagTabFragment())
        waitUntil { status(hot.requireView())?.text == "加载失败，点击重试" }
        // On failure the list stays INVISIBLE while the retry text shows in the status view.
        assertEquals(View.INVISIBLE, list(hot.requireView(), R.id.rv_classify).visibility)
        restart(port)
        // Tapping the status view retries the request. With the server back, the five tags load
        // and the list becomes visible again.
        status(hot.requireView())!!.performClick()
        waitUntil { list(hot.requireView(), R.id.rv_classify).adapter!!.itemCount == 5 }
        assertEquals(View.VISIBLE, list(hot.requireView(), R.id.rv_classify).visibility)
    }

    /**
     * RecyclerView binds only rows near the viewport, so each position is scrolled to and laid out
     * before its title is read. A row without tv_title yields null, which fails the membership
     * checks below.
     */
    private fun categories(fragment: BookFinalFragment) =
        (0 until fragment.recyclerView.adapter!!.itemCount).map {
            fragment.recyclerView.scrollToPosition(it)
            idle()
            fragment.recyclerView.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tv_title)?.text?.toString()
        }

    @Test
    fun completedBooksShowByCategoryWithRefreshEmptyAndError() {
        val books = host(BookFinalFragment.newInstance(1)) as BookFinalFragment
        waitUntil { books.recyclerView.adapter!!.itemCount > 0 }
        assertTrue(categories(books).all { it in setOf("玄幻", "都市", "仙侠", "历史", "科幻") })

        val port = server.server.port
        server.server.stop()
        // Refresh pulled with the server down ends in the retry text, and the spinner is turned
        // off as well.
        books.swipeRefreshLayout.pull()
        waitUntil { status(books.requireView())?.text == "加载失败，点击重试" }
        assertFalse(books.swipeRefreshLayout.isRefreshing)
        restart(port)
        status(books.requireView())!!.performClick()
        // A successful retry hides the status view entirely (GONE).
        waitUntil { status(books.requireView())!!.visibility == View.GONE }

        val none = host(BookFinalFragment.newInstance(9)) as BookFinalFragment
        waitUntil { status(none.requireView())?.text == "暂无内容" }
    }

    @Test
    fun theReadingPreferenceVariantReloadsWhenThePreferenceChanges() {
        // The preference is set before hosting, so the first load already uses gender 2 and lists
        // women's categories.
        Global.getInstance().set(ReadingPref::class.java, ReadingPref(2))
        val books = host(BookFinalReadingFragment()) as BookFinalFragment
        waitUntil { books.recyclerView.adapter!!.itemCount > 0 }
        assertTrue(categories(books).all { it in setOf("古言", "现言", "幻言", "悬疑") })

        // Changing the global preference makes the hosted fragment reload on its own. The wait
        // holds until every row shows a men's category.
        Global.getInstance().set(ReadingPref::class.java, ReadingPref(1))
        waitUntil { books.recyclerView.adapter!!.itemCount > 0 && categories(books).all { it in setOf("玄幻", "都市", "仙侠", "历史", "科幻") } }
    }

    @Test
    fun theRankingPagesRefreshesAndReportsFailures() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BookRankingActivity::class.java)
            .putExtra("gender", 1).putExtra("order", 1).putExtra("title", "人气榜")
        val activity = Robolectric.buildActivity(BookRankingActivity::class.java, intent).setup().get()
        assertEquals("人气榜", activity.findViewById<TextView>(R.id.tv_title).text)
        val books = activity.findViewById<RecyclerView>(R.id.rv_book_list)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.srl)
        // Scrolls the last row into view and returns its text when it is a plain TextView, which
        // is the load-more footer row.
        fun footer(): String? {
            books.scrollToPosition(books.adapter!!.itemCount - 1)
            idle()
            return (books.findViewHolderForAdapterPosition(books.adapter!!.itemCount - 1)?.itemView as? TextView)?.text?.toString()
        }
        // 21 items are the first page of 20 books plus the footer.
        waitUntil { books.adapter!!.itemCount == 21 }
        val port = server.server.port
        // With the server stopped, scrolling to the footer requests page two. That request fails,
        // and the footer shows the retry text.
        server.server.stop()
        waitUntil { footer() == "加载失败，点击重试" }
        restart(port)
        // Tapping the footer at position 20 retries. The second page adds five books: 25 books
        // plus the footer make 26, and the footer reports no more.
        books.findViewHolderForAdapterPosition(20)!!.itemView.performClick()
        waitUntil { footer() == "没有更多了" }
        assertEquals(26, books.adapter!!.itemCount)

        // Refresh goes back to page one, so the count returns to 20 books plus the footer.
        refresh.pull()
        waitUntil { books.adapter!!.itemCount == 21 && !refresh.isRefreshing }

        // A failed refresh shows a toast instead of the status view. The count drops from 21 to 20
        // while the books stay listed.
        server.server.stop()
        refresh.pull()
        waitUntil { ShadowToast.getTextOfLatestToast() == "刷新失败" }
        assertEquals(20, books.adapter!!.itemCount)

        // A new activity whose first load fails shows the full-page retry text in the window's
        // status view.
        val failed = Robolectric.buildActivity(BookRankingActivity::class.java, intent).setup().get()
        waitUntil { status(failed.window.decorView)?.text == "加载失败，点击重试" }
        restart(port)
    }
}
