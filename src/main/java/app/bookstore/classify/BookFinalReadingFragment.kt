/*
 * Completed-books list that takes its gender from the global ReadingPref rather than the
 * arguments, and reloads whenever that pref changes.
 */
package app.bookstore.classify

import android.view.View
import app.basic.presenter.BindPresenter
import app.bookstore.contract.BookStoreBinding
import com.lanlatra.basic.global.observe
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.ReadingPref
import com.reader.basic.config.Global

/**
 * 完结根据阅读习惯
 * */
@BindPresenter(BookStoreBinding::class)
class BookFinalReadingFragment : BookFinalFragment(R.layout.fragment_book_final2) {

    override val normalView: View
        get() = recyclerView

    /**
     * Re-read on every load; a missing pref or a gender of 0 falls back to 1.
     */
    override val gender: Int
        get() = Global.getInstance().get(ReadingPref::class.java)?.gender
            .takeIf { it != 0 } ?: 1

    override fun initView() {
        super.initView()
        observe(ReadingPref::class.java, Global.Listener { loadData() }, false)
    }
}
