/*
 * Hosts a book's detail page and hands the work to two presenters. BookDetailPresenter gets this
 * activity, and BookDetailNetPresenter wraps that same presenter. initView reads the book id,
 * hides the content in jump mode, then starts the presenter. onDestroy tears both down before the
 * activity goes. The presenter reaches the views through the public fields and loading toggles.
 */
package com.lanlatra.novel.modules.bookstore.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.bookstore.detail.BookDetailNetPresenter
import app.bookstore.detail.BookDetailPresenter
import app.bookstore.detail.widget.BookIntroView
import app.bookstore.detail.widget.TagsView
import app.novel.base.ui.BaseActivity
import app.viewbinding.bindView
import com.hwangjr.rxbus.RxBus
import com.lanlatra.basic.widget.Star
import com.lanlatra.novel.modules_bookstore.R

/**
 * A book's detail page, opened with "book_id". In jump mode ("jump") it only loads the book and
 * forwards ("to": 0 the reader, 1 the comments); "from" says who opened it ("reader" when the
 * reader did).
 */
class BookDetailActivity : BaseActivity(R.layout.activity_book_detail) {

    val context: Context get() = this

    /**
     * Stays 0 until initView reads "book_id", and also when that extra is absent; after that only
     * updateBookId changes it.
     */
    var bookId = 0L
        private set
    /**
     * Read from the intent on first access; "normal" when the extra is missing.
     */
    val from: String by lazy(LazyThreadSafetyMode.NONE) { intent.getStringExtra("from") ?: "normal" }
    val isJumpMode: Boolean by lazy(LazyThreadSafetyMode.NONE) { intent.getBooleanExtra("jump", false) }
    /**
     * Recomputed on each read, so it always agrees with from.
     */
    val isFromReader: Boolean get() = from == "reader"
    /**
     * Null when the intent carries no "book_id"-style chapter extra.
     */
    val bookChapterId: String? by lazy(LazyThreadSafetyMode.NONE) { intent.getStringExtra("book_chapter_id") }

    val mFlToolbar: FrameLayout by bindView(R.id.fl_toolbar)
    val mIbBack: ImageButton by bindView(R.id.ib_back)
    val mIbShare: ImageButton by bindView(R.id.ib_share)
    val mTvTitle: TextView by bindView(R.id.tv_title)
    val mScrollView: NestedScrollView by bindView(R.id.sv_detail)
    val mHeader: View by bindView(R.id.fl_header)
    val mIvCover: ImageView by bindView(R.id.iv_cover)
    val mIvCoverBg: ImageView by bindView(R.id.iv_cover_bg)
    val mTvBookName: TextView by bindView(R.id.tv_book_name)
    val mTvAuthor: TextView by bindView(R.id.tv_author)
    val mTvWordCount: TextView by bindView(R.id.tv_word_count)
    val mTvScore: TextView by bindView(R.id.tv_score)
    val mRatingBar: Star by bindView(R.id.rating_bar)
    val mTvPopularity: TextView by bindView(R.id.tv_popularity)
    val mTvUpdateTime: TextView by bindView(R.id.tv_update_time)
    val mIntroView: BookIntroView by bindView(R.id.intro_view)
    val mTagsView: TagsView by bindView(R.id.tags_view)
    val mTvAddBookshelf: TextView by bindView(R.id.tv_add_bookshelf)
    val mTvStartReader: TextView by bindView(R.id.tv_start_reader)
    val mTvDownload: TextView by bindView(R.id.tv_download)
    /**
     * Private, so loading is shown or hidden only through showLoading and dismissLoading.
     */
    private val loadingView: View by bindView(R.id.pb_loading)

    /**
     * Created on first use, which initView triggers before the first reload.
     */
    private val detailPresenter by lazy(LazyThreadSafetyMode.NONE) { BookDetailPresenter(this) }

    /**
     * First access also creates detailPresenter; if nothing touched it before onDestroy, release
     * creates it there just to release it.
     */
    val mPresenter by lazy(LazyThreadSafetyMode.NONE) { BookDetailNetPresenter(detailPresenter) }

    override fun initView() {
        bookId = intent.getLongExtra("book_id", 0)
        if (isJumpMode) {
            // INVISIBLE, not GONE, so the layout keeps its size while the content stays hidden.
            findViewById<View>(R.id.ll_detail).visibility = View.INVISIBLE
            mFlToolbar.visibility = View.INVISIBLE
        }
        // initView runs before reload, so the presenter's setup comes before its first load.
        detailPresenter.initView()
        detailPresenter.reload()
    }

    fun updateBookId(id: Long) {
        bookId = id
    }

    fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    fun dismissLoading() {
        loadingView.visibility = View.GONE
    }

    override fun onDestroy() {
        // The wrapping net presenter is released before the presenter it wraps.
        mPresenter.release()
        detailPresenter.release()
        // runCatching keeps a failing unregister from skipping super.onDestroy.
        runCatching { RxBus.get().unregister(detailPresenter) }
        super.onDestroy()
    }
}
