/*
 * Drives BookDetailActivity against the stub novel server that StubServerRule starts for each
 * test, while LostRoutes records router requests for screens that have no activity here. Every
 * test opens the activity through open, which waits until the start-reading button is enabled;
 * jump mode skips that wait. The tests then read the bound views or click controls, and check
 * toasts, dialogs, started intents, recorded routes and the bookshelf. Ids 101 to 104 load a book,
 * and 999 is expected to fail.
 */
package com.lanlatra.novel.modules.bookstore.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.base.service.findService
import app.bookshelf.BookshelfHelper
import app.service.api.DownloadManager
import com.hwangjr.rxbus.RxBus
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.BookDownload
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.novel.sharebean.reader.CollBookBean
import com.lanlatra.repository.bean.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.LostRoutes
import testing.StubServerRule
import testing.waitUntil
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BookDetailActivityTest {

    @get:Rule
    val stub = StubServerRule()

    /**
     * Each extra goes through its own bundleOf call, so values of any type bundleOf supports keep
     * their type. LostRoutes.install runs before setup, so routes requested during creation are
     * caught and earlier ones are forgotten. Jump mode skips the wait because that path hides the
     * detail and finishes rather than enabling the button.
     */
    private fun open(id: Long, vararg extras: Pair<String, Any>): BookDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BookDetailActivity::class.java).putExtra("book_id", id)
        extras.forEach { (k, v) -> intent.putExtras(bundleOf(k to v)) }
        LostRoutes.install()
        val activity = Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup().get()
        if (extras.none { it.first == "jump" }) waitUntil { activity.mTvStartReader.isEnabled }
        return activity
    }

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun showsTheBook() {
        val a = open(101)
        assertEquals("剑破苍穹", a.mTvBookName.text)
        assertEquals("剑破苍穹", a.mTvTitle.text)
        assertEquals("顾漫漫 · 玄幻 · 完结", a.mTvAuthor.text)
        assertEquals("83.3万", a.mTvWordCount.text.toString())
        assertEquals("8.5", a.mTvScore.text)
        // The rating bar holds 4.25, half the 8.5 score shown as text.
        assertEquals(4.25f, a.mRatingBar.mark)
        assertEquals("5.6万", a.mTvPopularity.text.toString())
        // Either of two days is accepted, so the check does not pin one exact rendered day.
        assertTrue(a.mTvUpdateTime.text.matches(Regex("2023-11-2[12] 更新")))
        assertEquals(View.VISIBLE, a.mTvUpdateTime.visibility)
        // Each intro line becomes its own TextView, read here by child index.
        assertEquals(listOf("林凡的玄幻故事：剑破苍穹。", "主角：林凡"), (0..1).map { (a.mIntroView.getChildAt(it) as TextView).text })
        assertEquals(listOf("热血", "系统"), (0..1).map { (a.mTagsView.getChildAt(it) as TextView).text })
        assertEquals("目录 · 共3章", a.findViewById<TextView>(R.id.tv_catelog_label).text)
    }

    @Test
    @Config(qualifiers = "w320dp-h300dp")
    fun scrollingFadesTheToolbarAndTitle() {
        val a = open(101)
        val looper = shadowOf(Looper.getMainLooper())
        a.mScrollView.scrollTo(0, 10000)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(255, a.mFlToolbar.background.alpha)
        assertEquals(1f, a.mTvTitle.alpha)
        a.mScrollView.scrollTo(0, 0)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(0, a.mFlToolbar.background.alpha)
        assertEquals(0f, a.mTvTitle.alpha)
        // the icons' tint stays on this toolbar: other screens' back arrows are left untinted
        assertNotSame(a.mIbBack.drawable.constantState, ContextCompat.getDrawable(a, R.drawable.ic_back)!!.constantState)
    }

    @Test
    fun addsToAndRemovesFromTheShelf() {
        // Book 102 is used so this test's shelf changes stay apart from the other books.
        val a = open(102)
        a.mTvAddBookshelf.performClick()
        assertTrue(BookshelfHelper.isInShelf("102"))
        assertTrue(a.mTvAddBookshelf.isSelected)
        assertEquals("移除书架", a.mTvAddBookshelf.text)
        assertEquals("成功加入书架", ShadowToast.getTextOfLatestToast())
        a.mTvAddBookshelf.performClick()
        assertFalse(BookshelfHelper.isInShelf("102"))
        assertEquals("加入书架", a.mTvAddBookshelf.text)
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sharesTheBook() {
        val a = open(101)
        a.mIbShare.performClick()
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("《剑破苍穹》 顾漫漫 "))
    }

    @Test
    fun downloadsAfterANetworkCheckAndTheRewardVideoWhenAsked() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetworkInfo
        AppConfig.load()
        waitUntil { AppConfig.getAppConfig().isDownloadNeedVideo }
        val a = open(103)
        // With no active network, the click only shows the network error toast and no dialog
        // opens.
        shadowOf(cm).setActiveNetworkInfo(null)
        a.mTvDownload.performClick()
        assertEquals(a.getString(R.string.download_network_error_default_error_msg), ShadowToast.getTextOfLatestToast())
        assertEquals(null, ShadowDialog.getLatestDialog())

        shadowOf(cm).setActiveNetworkInfo(network)
        // Records the button text at each progress callback. The 3 chapters should read 1/3, 2/3
        // and 3/3.
        val labels = mutableListOf<String>()
        var done: BookDownload? = null
        findService(DownloadManager::class.java)!!.addListener(object : DownloadManager.Listener {
            override fun onProgress(bookDownload: BookDownload, currentChapterBean: BookChapterBean, type: Int, code: Int, network: Boolean) {
                labels += a.mTvDownload.text.toString()
            }
            override fun onComplete(bookDownload: BookDownload) { done = bookDownload }
            override fun onChanged() {}
        })
        a.mTvDownload.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("缓存小说需要观看视频,是否观看", dialog.findViewById<TextView>(R.id.tv_title).text)
        // Confirming runs the reward video. Download completion is then seen through onComplete,
        // which sets done.
        dialog.window!!.decorView.click(R.id.tv_positive)
        waitUntil { done != null }
        assertEquals(listOf("1/3", "2/3", "3/3"), labels)
        assertTrue(BookshelfHelper.isInShelf("103"))
        // Chapters are saved under filesDir as books/<id>/<chapter>.txt.
        assertTrue(File(a.filesDir, "books/103/2.txt").exists())
        waitUntil { a.mTvDownload.isEnabled }

        // With video no longer required and the book off the shelf, a click opens no new dialog,
        // disables the button and puts the book back on the shelf.
        AppConfig.getAppConfig().isDownloadNeedVideo = false
        BookshelfHelper.removeBook("103")
        a.mTvDownload.performClick()
        assertEquals(dialog, ShadowDialog.getLatestDialog())
        assertFalse(a.mTvDownload.isEnabled)
        assertTrue(BookshelfHelper.isInShelf("103"))
    }

    @Test
    fun catalogLabelOpensTheLibrary() {
        // The "from" extra given to the detail screen is expected to be passed on to the catalogue
        // intent.
        val a = open(101, "from" to "bookshelf")
        a.window.decorView.click(R.id.tv_catelog_label)
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept in
        // started.
        waitUntil { shadowOf(a).nextStartedActivity?.also { started = it } != null }
        assertEquals(BookCatelogActivity::class.java.name, started!!.component!!.className)
        assertEquals("剑破苍穹", started!!.getStringExtra("title"))
        assertEquals(101L, started!!.getLongExtra("book_id", 0))
        assertEquals("bookshelf", started!!.getStringExtra("from"))
    }

    @Test
    fun startReadingAsksForTheReaderOrGoesBackToIt() {
        val a = open(101)
        a.mTvStartReader.performClick()
        waitUntil { "/reader/detail" in LostRoutes.paths() }
        val extras = LostRoutes.last("/reader/detail").extras
        assertEquals(101L, extras.getLong("book_id"))
        assertEquals("剑破苍穹", (extras.getSerializable("coll_book") as CollBookBean).title)

        // Opened from the reader, start-reading finishes this screen instead of routing to the
        // reader again.
        val b = open(101, "from" to "reader")
        b.mTvStartReader.performClick()
        assertTrue(b.isFinishing)
    }

    @Test
    fun jumpModeForwardsOrFinishesOnError() {
        // In jump mode the detail stays INVISIBLE, the activity finishes, and the reader route
        // gets book_id as a String, not the Long the normal path sends.
        val a = open(102, "jump" to true, "book_chapter_id" to "102001")
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.ll_detail).visibility)
        waitUntil { a.isFinishing }
        waitUntil { "/reader/detail" in LostRoutes.paths() }
        val extras = LostRoutes.last("/reader/detail").extras
        assertEquals("102", extras.getString("book_id"))
        assertEquals("星河战神", (extras.getSerializable("coll_book") as CollBookBean).title)
        assertEquals("102001", extras.getString("book_chapter_id"))

        // With "to" set to 1, jump mode routes to the comment list and passes the loaded
        // NovelDetail.
        open(102, "jump" to true, "to" to 1)
        waitUntil { "/comment/list" in LostRoutes.paths() }
        assertEquals(102L, (LostRoutes.last("/comment/list").extras.getSerializable("book_detail") as NovelDetail).id)

        // A failed load in jump mode finishes the screen and shows the chapter-info error toast.
        val c = open(999, "jump" to true)
        waitUntil { c.isFinishing }
        assertEquals(c.getString(R.string.get_chapter_info_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reloadsOnLoginAndLogout() {
        val a = open(104)
        // The events are a login, a logout and an RxBus post tagged "login". The tags are cleared
        // before each one, so seeing 2 children again proves the page reloaded.
        for (event in listOf({ User.login(User().apply { userId = "u1001" }) }, { User.logout() }, { RxBus.get().post("login", "login") })) {
            a.mTagsView.removeAllViews()
            event()
            waitUntil { a.mTagsView.childCount == 2 }
        }
    }
}
