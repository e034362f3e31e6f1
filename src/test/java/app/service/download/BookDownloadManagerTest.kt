/*
 * Tests the DownloadManager service found through findService. It downloads book 101 from the stub
 * server and records each progress and completion callback. Once the download completes, it reads
 * back the chapter files written under the activity's filesDir.
 */
package app.service.download

import android.app.Activity
import app.base.service.findService
import app.service.api.DownloadManager
import com.lanlatra.novel.sharebean.BookDownload
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.novel.sharebean.reader.CollBookBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StubServerRule
import testing.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BookDownloadManagerTest {

    @get:Rule
    val stub = StubServerRule()

    @Test
    fun storesEveryChapterReportingProgressThenCompletes() {
        val manager = findService(DownloadManager::class.java)!!
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val progress = mutableListOf<Int>()
        var done: BookDownload? = null
        // The listener keeps each reported progress value and the finished record. onChanged is
        // ignored.
        manager.addListener(object : DownloadManager.Listener {
            override fun onProgress(bookDownload: BookDownload, currentChapterBean: BookChapterBean, type: Int, code: Int, network: Boolean) {
                progress += bookDownload.progress
            }
            override fun onComplete(bookDownload: BookDownload) {
                done = bookDownload
            }
            override fun onChanged() {}
        })
        var started = false
        // The download is registered as soon as it is called, so getDownload returns it before any
        // chapter has loaded.
        manager.download(false, activity, CollBookBean("101", "剑破苍穹"), { started = true })
        assertEquals("101", manager.getDownload("101")!!.bookId)

        waitUntil { done != null }
        assertEquals(true, started)
        // The book has three chapters: progress is reported as 0, 1 and 2 in order, and the
        // finished record's end is 3. No download remains current afterwards.
        assertEquals(listOf(0, 1, 2), progress)
        assertEquals(3, done!!.end)
        assertNull(manager.currentDownload)
        // Files are named by zero-based index under books/101. The text up to the first '，' names
        // the book and the chapter number, which counts from 1.
        val texts = (0..2).map { File(activity.filesDir, "books/101/$it.txt").readText() }
        assertEquals(listOf(1, 2, 3).map { "《剑破苍穹》第${it}章" }, texts.map { it.substringBefore('，') })
    }
}
