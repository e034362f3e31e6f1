package app.bookstore.detail

import app.bookstore.contract.BookDetailView
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.repository.NovelRepository
import okhttp3.Call

/** The detail screen's requests: the book's detail, and the book to download. */
class BookDetailNetPresenter(private val view: BookDetailView) {

    private var detail: NovelDetail? = null
    private var call: Call? = null

    /** Loads book [bookId]; a failure reaches the view's onError when [showError]. */
    fun getNovelDetail(bookId: Long, chapterId: String?, from: String, showError: Boolean) {
        // Only one request runs at a time: a new load cancels the previous one.
        call?.cancel()
        call = NovelRepository.getNovelDetail(bookId) { result ->
            result.onSuccess {
                detail = it
                view.showNovelDetail(it)
            }.onFailure {
                // [from] is passed as the error's tag so the view can tell callers apart.
                if (showError) view.onError(it, from)
            }
        }
    }

    /** Hands the loaded book on to be downloaded. */
    fun downloadBook() {
        // Does nothing until a detail has loaded.
        detail?.let { view.onCollBookLoaded(it.collBook) }
    }

    fun release() {
        // Cancels the pending detail request, if any.
        call?.cancel()
    }
}
