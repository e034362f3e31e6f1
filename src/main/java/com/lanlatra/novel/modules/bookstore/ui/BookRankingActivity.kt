/*
 * Shows a paged, pull-to-refresh list of novels for one gender and ranking order taken from the
 * intent extras. requestData sets the shared refreshing flag and page state, then asks the
 * presenter for 20 items. The presenter answers through onNovelsLoaded, which reads that same flag
 * to decide whether to replace or append the items. The first load and retry restart at page 1, a
 * swipe refresh always asks for page 1, and scrolling to the end asks for the current page.
 */
package com.lanlatra.novel.modules.bookstore.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.lanlatra.novel.skin.skin2.widget.DefaultTitleBar
import app.viewbinding.bindView
import app.novel.base.ui.BaseActivity
import app.base.util.showToast
import app.basic.presenter.BindPresenter
import app.basic.presenter.PresenterProvider
import app.novel.feature.modules.bookstore.adapter.BookAdapter
import app.bookstore.contract.BookDetailView
import app.bookstore.contract.BookStoreBinding
import app.bookstore.contract.ClassifyPresenter

@BindPresenter(BookStoreBinding::class)
class BookRankingActivity : BaseActivity(R.layout.activity_book_ranking), BookDetailView {

    private val refreshLayout: SwipeRefreshLayout by bindView(R.id.srl)
    private lateinit var statusLayout: StatusLayout
    private val bookList: RecyclerView by bindView(R.id.rv_book_list)
    private val bookAdapter = BookAdapter()
    private val presenter: ClassifyPresenter by PresenterProvider.provide(this)
    private val order by lazy(LazyThreadSafetyMode.NONE) { intent.getIntExtra("order", 0) }
    private val gender by lazy(LazyThreadSafetyMode.NONE) { intent.getIntExtra("gender", 1) }
    private val rankingTitle by lazy(LazyThreadSafetyMode.NONE) { intent.getStringExtra("title") }
    /**
     * True while the latest request came from a swipe refresh, so onNovelsLoaded replaces the
     * items instead of appending them.
     */
    private var refreshing = false
    private val titleBar: DefaultTitleBar by bindView(R.id.titlebar)

    /**
     * The next page load-more will request; it stays one past the last page loaded.
     */
    private var page = 1
    override fun initView() {
        titleBar.setTitle(rankingTitle)
        refreshLayout.setColorSchemeResources(R.color.colorMainForeground, R.color.colorMainForegroundDark)
        refreshLayout.setOnRefreshListener { requestData(false, true) }
        statusLayout = StatusLayout.createDefaultStatusLayout(refreshLayout)
        statusLayout.setRetryOnClickListener { requestData(true) }
        bookList.adapter = bookAdapter
        bookAdapter.loadMoreModule().attach(refreshLayout)
        bookAdapter.setOnLoadMoreListener { requestData(false) }
        requestData(true)
    }

    /**
     * The code treats refresh as the success flag: true handles a delivered list, false handles a
     * failed request.
     */
    override fun onNovelsLoaded(list: List<SimpleNovelBean>?, refresh: Boolean) {
        if (refresh) {
            if (refreshing) {
                refreshLayout.isRefreshing = false
                // A refresh loaded page 1, so the next load-more asks for page 2.
                page = 2
                statusLayout.showContent()
                bookAdapter.setData(list!!)
            } else {
                // After the first load of page 1 this becomes 2; each load-more then moves it on
                // by one.
                page++
                statusLayout.showContent()
                bookAdapter.addData(list!!)
            }
            // A full page means more items may follow
            if (list.isNotEmpty() && list.size >= 20) {
                // For example, 20 items keep load-more open and 12 items end it.
                bookAdapter.loadMoreModule().loadMoreComplete()
            } else {
                bookAdapter.loadMoreModule().loadMoreEnd()
            }
            // Checked after the update, so an empty first page shows the empty view instead of
            // blank content.
            if (bookAdapter.isDataEmpty) {
                statusLayout.showEmpty()
            }
        } else {
            // With no items shown, the error view replaces the screen, and its retry restarts from
            // page 1.
            if (bookAdapter.isDataEmpty) {
                statusLayout.showError()
            } else {
                // Existing items stay; only the spinner or the load-more footer reports the
                // failure.
                if (refreshing) {
                    refreshLayout.isRefreshing = false
                    showToast("刷新失败")
                } else {
                    bookAdapter.loadMoreModule().loadMoreFail()
                }
            }
        }
    }

    /**
     * The flag stored here is read when the answer arrives, so a newer call made before then
     * changes how that answer is applied.
     */
    private fun requestData(reset: Boolean, refresh: Boolean = false) {
        this.refreshing = refresh
        if (!refresh) {
            refreshLayout.isRefreshing = false
        } else {
            bookAdapter.loadMoreModule().startLoading()
        }
        if (reset) {
            page = 1
            bookAdapter.clearData()
            refreshLayout.isEnabled = true
            bookAdapter.loadMoreModule().startLoading()
        }
        // The full-screen loader appears only when the list is empty, so refresh and load-more
        // keep items visible.
        if (bookAdapter.isDataEmpty) {
            statusLayout.showLoading()
        }
        // A pull-to-refresh always requests the first page
        presenter.requestNovels(gender, order, if (refreshing) 1 else page, 20)
    }
}
