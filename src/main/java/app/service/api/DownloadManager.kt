package app.service.api

import android.app.Activity
import com.lanlatra.novel.sharebean.BookDownload
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.novel.sharebean.reader.CollBookBean

/** Downloads books' chapters to the device, one book at a time, the others queued. */
interface DownloadManager {

    /**
     * The manager holds each listener until removeListener, so remove it when its screen goes.
     */
    interface Listener {
        /**
         * A chapter of [bookDownload] is done: [type] is [TYPE_STORED] or [TYPE_FAILED] (the download then
         * stops), [code] 0 when stored, else -1; [network] whether its text came over the network (false
         * when it was already on the device).
         */
        fun onProgress(bookDownload: BookDownload, currentChapterBean: BookChapterBean, type: Int, code: Int, network: Boolean)

        /** Every chapter is stored; [BookDownload.progress] is then [BookDownload.end]. */
        fun onComplete(bookDownload: BookDownload)

        /** The current download or the queue changed. */
        fun onChanged()
    }

    /** The book being downloaded, or null. */
    val currentDownload: BookDownload?

    /** The current or a queued download of [bookId], or null. */
    fun getDownload(bookId: String): BookDownload?

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    /**
     * Queues [book] (unless it is already current or queued) and calls [onStart]. With [overwrite] false,
     * chapters already on the device are kept, otherwise fetched again; [activity] is the screen that asked.
     */
    fun download(overwrite: Boolean, activity: Activity, book: CollBookBean, onStart: () -> Unit)

    /**
     * Values for Listener.onProgress's type.
     */
    companion object {
        const val TYPE_STORED = 0
        const val TYPE_FAILED = 1
    }
}
