/*
 * Tests BookStoreBinding.requestNovels against the stub server, using a BookDetailView that
 * records every callback. Each page request waits until exactly one more callback has arrived. The
 * pages must therefore be asked for in order, starting at 1.
 */
package app.bookstore.contract

import com.lanlatra.novel.sharebean.SimpleNovelBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StubServerRule
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class BookStoreBindingTest {

    @get:Rule
    val stub = StubServerRule()

    /** A view keeping what it was told. */
    private class Ranking : BookDetailView {
        // Each callback is stored as its list (null on failure) and its flag, in arrival order.
        val loads = mutableListOf<Pair<List<SimpleNovelBean>?, Boolean>>()
        override fun onNovelsLoaded(list: List<SimpleNovelBean>?, refresh: Boolean) {
            loads.add(list to refresh)
        }
    }

    private val view = Ranking()
    private val binding = BookStoreBinding(view)

    /**
     * Requests the given page with page size 20. The wait relies on one callback per request, so
     * the number of recorded loads equals the page number.
     */
    private fun load(page: Int): Pair<List<SimpleNovelBean>?, Boolean> {
        binding.requestNovels(1, 2, page, 20)
        waitUntil { view.loads.size == page }
        return view.loads.last()
    }

    @Test
    fun pagesThroughAGendersRankingInOrderToAShortPage() {
        val books = mutableListOf<SimpleNovelBean>()
        var page = 0
        do {
            val (list, ok) = load(++page)
            assertTrue(ok)
            books += list!!
        } while (list!!.size == 20)
        // The ranking must span more than one page and end in a short page. No id may repeat
        // across pages, and scores must never rise from one book to the next.
        assertTrue(page > 1 && books.size % 20 > 0)
        assertEquals(books.size, books.map { it.id }.distinct().size)
        assertEquals(books.sortedByDescending { it.score }.map { it.score }, books.map { it.score })
    }

    @Test
    fun aFailedRequestReportsNoList() {
        stub.server.stop()
        // With the server stopped, the view is told a null list with the flag false.
        val (list, ok) = load(1)
        assertNull(list)
        assertEquals(false, ok)
    }
}
