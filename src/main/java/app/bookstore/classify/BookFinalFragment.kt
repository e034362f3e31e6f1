/*
 * Shows a swipe-to-refresh list of completed-book categories for one gender. loadData asks the
 * presenter supplied through PresenterProvider to load. Results return through
 * showFinalCategoryNovels and failures through onLoadError; both stop the refresh spinner and
 * switch the StatusLayout between content, empty and error. initView sets everything up and starts
 * the first load, so it has to run before either callback. Subclasses can change the layout, the
 * view wrapped by the status layout and where the gender comes from.
 */
package app.bookstore.classify

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.basic.fragment.BaseFragment
import app.basic.presenter.BindPresenter
import app.basic.presenter.PresenterProvider
import app.bookstore.adapter.FinalCategoryAdapter
import app.bookstore.contract.BookDetailView
import app.bookstore.contract.BookStoreBinding
import app.bookstore.contract.ClassifyPresenter
import app.viewbinding.bindView
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.novel.modules.bookstore.bean.FinalCategoryNovel
import com.lanlatra.novel.modules_bookstore.R

@BindPresenter(BookStoreBinding::class)
open class BookFinalFragment(@LayoutRes layoutId: Int = R.layout.fragment_book_final) :
    BaseFragment(layoutId), BookDetailView {

    /**
     * 性别
     * */
    open val gender: Int by lazy(LazyThreadSafetyMode.NONE) { arguments!!.getInt(KEY_GENDER) }

    val presenter: ClassifyPresenter by PresenterProvider.provide(this)

    open val normalView: View? get() = swipeRefreshLayout

    /**
     * Created in initView; reaching it earlier throws.
     */
    private lateinit var statusLayout: StatusLayout

    val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.srl)

    val recyclerView: RecyclerView by bindView(R.id.rv_final)

    private val adapter = FinalCategoryAdapter()

    /**
     * 加载数据
     * */
    fun loadData() {
        // The lazily read gender is fixed after the first load, while a subclass that overrides it
        // with a getter has it re-read on each load.
        presenter.loadFinalCategoryNovels(gender)
    }

    override fun showFinalCategoryNovels(finalCategoryNovels: List<FinalCategoryNovel>) {
        adapter.setData(finalCategoryNovels)
        swipeRefreshLayout.isRefreshing = false
        if (allBooksEmpty(finalCategoryNovels)) {
            statusLayout.showEmpty()
        } else {
            statusLayout.showContent()
        }
    }

    /**
     * Stops at the first category holding any book; two categories with null and empty books count
     * as empty, as does an empty list.
     */
    fun allBooksEmpty(list: List<FinalCategoryNovel>): Boolean {
        if (list.isEmpty()) {
            return true
        }
        list.forEach {
            if (!it.books.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }

    override fun initView() {
        // Must come before loadData below, because the load callbacks use statusLayout.
        statusLayout = StatusLayout.createDefaultStatusLayout(normalView)
        statusLayout.setRetryOnClickListener { loadData() }
        swipeRefreshLayout.setColorSchemeResources(
            R.color.colorMainForeground, R.color.colorMainForegroundDark
        )
        swipeRefreshLayout.setOnRefreshListener { loadData() }
        recyclerView.adapter = adapter
        loadData()
    }

    override fun onLoadError(throwable: Throwable?, tag: Any?) {
        statusLayout.showError()
        swipeRefreshLayout.isRefreshing = false
    }

    companion object {

        private const val KEY_GENDER = "gender"

        /**
         * Instances created any other way need arguments, since gender reads them with !!.
         */
        fun newInstance(gender: Int): BookFinalFragment {
            val bookFinalFragment = BookFinalFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_GENDER, gender)
            bookFinalFragment.arguments = bundle
            return bookFinalFragment
        }
    }

}
