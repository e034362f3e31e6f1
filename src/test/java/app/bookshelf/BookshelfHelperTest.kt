/*
 * Checks that BookshelfHelper adds and removes books, answers membership by id, and reports the
 * whole shelf as a list of ids to each registered listener after every change. Once a listener is
 * removed, it hears nothing more.
 */
package app.bookshelf

import com.lanlatra.novel.sharebean.reader.CollBookBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookshelfHelperTest {

    @Test
    fun addsAndRemovesBooksTellingListenersTheShelf() {
        val told = mutableListOf<List<String>>()
        val listener: (List<CollBookBean>) -> Unit = { shelf -> told += shelf.map { it._id } }
        // Registering with true gives the listener a report straight away, which is why the first
        // recorded shelf is the empty one.
        BookshelfHelper.addOnChangedListener(listener, true)
        BookshelfHelper.addBook(CollBookBean("101", "剑破苍穹", "顾漫漫", "/covers/101.png", 3))
        BookshelfHelper.addBook(CollBookBean("it's", "O'Neil"))
        assertTrue(BookshelfHelper.isInShelf("it's"))
        BookshelfHelper.removeBook("101")
        assertFalse(BookshelfHelper.isInShelf("101"))
        BookshelfHelper.removeOnChangedListener(listener)
        BookshelfHelper.addBook(CollBookBean("102"))

        assertEquals(4, told.size)
        // Newest books come first. "it's" precedes "101", and adding "102" after removal is never
        // reported.
        assertEquals(listOf(emptyList(), listOf("101"), listOf("it's", "101"), listOf("it's")), told)
    }
}
