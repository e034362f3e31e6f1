/*
 * Works through one book at a time. download() queues a Task, next() makes the queue head current
 * and fetches its chapter list, and store() and stored() then walk the chapters one by one through
 * repository callbacks. The walk ends when the list runs out or a chapter fails, and either way it
 * calls next() again. Listeners hear onChanged each time current changes or a book is queued
 * behind it.
 */
package app.service.download

import android.app.Activity
import app.service.api.DownloadManager
import app.service.api.DownloadManager.Companion.TYPE_FAILED
import app.service.api.DownloadManager.Companion.TYPE_STORED
import com.lanlatra.novel.sharebean.BookDownload
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.novel.sharebean.reader.CollBookBean
import com.lanlatra.repository.NovelRepository
import java.io.File

/** The app's [DownloadManager]: each chapter's text is stored in filesDir/books/<bookId>/<index>.txt. */
class BookDownloadManager : DownloadManager {

    private class Task(val download: BookDownload, val dir: File, val overwrite: Boolean)

    private val listeners = mutableListOf<DownloadManager.Listener>()
    private val queue = ArrayDeque<Task>()
    private var current: Task? = null

    override val currentDownload: BookDownload? get() = current?.download

    /**
     * current is checked before the queue, and books are matched by bookId.
     */
    override fun getDownload(bookId: String): BookDownload? =
        (listOfNotNull(current) + queue).firstOrNull { it.download.bookId == bookId }?.download

    override fun addListener(listener: DownloadManager.Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: DownloadManager.Listener) {
        listeners.remove(listener)
    }

    override fun download(overwrite: Boolean, activity: Activity, book: CollBookBean, onStart: () -> Unit) {
        // A book that is already current or queued is ignored, and onStart is not called for it.
        if (getDownload(book._id) != null) return
        val download = BookDownload(book._id, book.title, 0, book.chaptersCount)
        queue.add(Task(download, File(activity.filesDir, "books/${book._id}"), overwrite))
        onStart()
        // Only an idle manager starts the new task at once; otherwise the task waits and listeners
        // just hear of the change.
        if (current == null) next() else notifyListeners { onChanged() }
    }

    /** Starts the next queued book, if any; a book whose chapter list fails is dropped. */
    private fun next() {
        val task = queue.removeFirstOrNull()
        // current is set even when the queue is empty, so the manager goes idle and the next
        // download call starts right away.
        current = task
        notifyListeners { onChanged() }
        if (task == null) return
        NovelRepository.getChapters(task.download.bookId) { result ->
            result.onSuccess {
                // end becomes the fetched chapter count, replacing the chaptersCount set when the
                // book was queued.
                task.download.end = it.size
                store(task, it, 0)
            }.onFailure { next() }
        }
    }

    /** Stores chapter [index] and those after it, then reports completion and moves on. */
    private fun store(task: Task, chapters: List<BookChapterBean>, index: Int) {
        val chapter = chapters.getOrNull(index)
        if (chapter == null) {
            // For 3 chapters, stored sets progress to 0, 1 and 2 in turn; index 3 finds no
            // chapter, so progress becomes end, which is 3.
            task.download.progress = task.download.end
            notifyListeners { onComplete(task.download) }
            next()
            return
        }
        val file = File(task.dir, "${chapter.index}.txt")
        // With overwrite off, an existing file counts as stored without a network call and is
        // reported with network false.
        if (!task.overwrite && file.exists()) {
            stored(task, chapters, index, false)
            return
        }
        NovelRepository.getChapterText(task.download.bookId, chapter.index) { result ->
            result.mapCatching {
                // mkdirs and writeText run inside mapCatching, so a disk error is reported as a
                // failed chapter, just as a network error is.
                task.dir.mkdirs()
                file.writeText(it)
            }.onSuccess {
                stored(task, chapters, index, true)
            }.onFailure {
                notifyListeners { onProgress(task.download, chapter, TYPE_FAILED, -1, true) }
                // A failed chapter drops this book without onComplete and starts the next queued
                // one; files already written stay on disk.
                next()
            }
        }
    }

    private fun stored(task: Task, chapters: List<BookChapterBean>, index: Int, network: Boolean) {
        task.download.progress = index
        notifyListeners { onProgress(task.download, chapters[index], TYPE_STORED, 0, network) }
        store(task, chapters, index + 1)
    }

    private fun notifyListeners(event: DownloadManager.Listener.() -> Unit) {
        // Iterating over a copy lets a listener add or remove listeners while it is being
        // notified.
        listeners.toList().forEach(event)
    }
}
