package app.index.home

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.basic.fragment.BaseFragment
import app.viewbinding.bindView
import com.lanlatra.novel.modules_index.R
import com.lanlatra.repository.NovelRepository
import com.reader.index.ui.main.adapter.BookstoreAdapter
import okhttp3.Call
import app.index.bookstore.adapter.BookstoreAdapter as BookstoreListAdapter

/** A gender's page of the home: its banners, picks and book rows, pulled to refresh. */
class ListFragment : BaseFragment(R.layout.fragment_index_bookstore_list) {

    /**
     * Read only on the main thread, so no lock. The gender comes from the arguments set by
     * newInstance; requireArguments throws if there are none.
     */
    private val gender by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getInt(KEY_GENDER) }

    val recyclerView: RecyclerView by bindView(R.id.rv_list)

    val refreshLayout: SwipeRefreshLayout by bindView(R.id.srl)

    /** True once the list and refresh views are set up. */
    var isInitialized = false
        private set

    /** The home pager this page is in. */
    val adapter: BookstoreAdapter
        get() = (requireParentFragment() as BookstoreFragment).bookstoreAdapter

    val currentPosition: Int get() = adapter.positionOf(this)

    private var listAdapter: BookstoreListAdapter? = null

    private var call: Call? = null

    /**
     * listAdapter is set before load runs, so the first result has a list to fill. isInitialized
     * turns true only once the views are wired.
     */
    override fun initView() {
        val list = BookstoreListAdapter(requireContext(), gender) {}
        listAdapter = list
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = list
        refreshLayout.setOnRefreshListener { load() }
        isInitialized = true
        load()
    }

    /** Loads the gender's bookstore; a failure keeps what is shown. */
    fun load() {
        // A refresh replaces any request still in flight, which is cancelled first.
        call?.cancel()
        call = NovelRepository.getBookstore(gender) { result ->
            refreshLayout.isRefreshing = false
            result.onSuccess { listAdapter?.bookstore = it }
        }
    }

    /**
     * The request is cancelled with the view. isInitialized stays false until initView runs again
     * for a new view.
     */
    override fun onDestroyView() {
        call?.cancel()
        isInitialized = false
        super.onDestroyView()
    }

    companion object {
        private const val KEY_GENDER = "gender"

        /**
         * The gender is kept in the arguments, so it survives the fragment being recreated.
         */
        fun newInstance(gender: Int) = ListFragment().apply {
            arguments = Bundle().apply { putInt(KEY_GENDER, gender) }
        }
    }
}
