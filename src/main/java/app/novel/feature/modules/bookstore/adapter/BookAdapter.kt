package app.novel.feature.modules.bookstore.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.basic.adapter.BaseAdapter
import app.basic.adapter.ViewHolder
import app.basic.util.applyDefaults
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.SimpleNovelBean

/** A list of books with a load-more row at its end (see [LoadMoreModule]). */
class BookAdapter : BaseAdapter<SimpleNovelBean>() {

    private val loadMore = LoadMoreModule()

    val isDataEmpty: Boolean get() = items.isEmpty()

    fun loadMoreModule(): LoadMoreModule = loadMore

    fun setOnLoadMoreListener(listener: () -> Unit) {
        loadMore.listener = listener
    }

    fun addData(data: List<SimpleNovelBean>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun clearData() = setData(null)

    override fun getLayoutId(viewType: Int): Int = R.layout.item_book

    override fun convert(holder: ViewHolder, position: Int, item: SimpleNovelBean) = bindBook(holder, item)

    /**
     * The footer takes one extra row while the load-more state isn't hidden. For example, 20 books
     * give 21 rows, with the footer at position 20.
     */
    override fun getItemCount(): Int = items.size + if (loadMore.visible) 1 else 0

    /**
     * Position items.size exists only while the footer is counted. Book rows are type 0.
     */
    override fun getItemViewType(position: Int): Int = if (position == items.size) FOOTER else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        if (viewType == FOOTER) ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_load_more, parent, false))
        else super.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == FOOTER) loadMore.bind(holder.itemView as TextView)
        else super.onBindViewHolder(holder, position)
    }

    /**
     * The load-more row: after a complete page it asks for the next as soon as it is shown; it
     * says when the list has ended, and after a failure a tap asks again. While a page loads
     * the attached refresh layout can't be pulled.
     */
    inner class LoadMoreModule {
        internal var listener: (() -> Unit)? = null
        private var state = HIDDEN
        private var refreshLayout: SwipeRefreshLayout? = null

        internal val visible get() = state != HIDDEN

        fun attach(refreshLayout: SwipeRefreshLayout) {
            this.refreshLayout = refreshLayout
        }

        /** A first page or a refresh is loading: no load-more row until it is in. */
        fun startLoading() = setState(HIDDEN)

        fun loadMoreComplete() = setState(COMPLETE)

        fun loadMoreEnd() = setState(END)

        fun loadMoreFail() = setState(FAIL)

        internal fun bind(view: TextView) {
            // Holders are reused, so the previous state's click is cleared first.
            view.setOnClickListener(null)
            when (state) {
                COMPLETE -> {
                    view.text = "加载中…"
                    // The request is posted out of the bind pass, because setState calls
                    // notifyDataSetChanged. It is skipped if the state changed before it runs.
                    view.post { if (state == COMPLETE) request() }
                }
                LOADING -> view.text = "加载中…"
                END -> view.text = "没有更多了"
                FAIL -> {
                    view.text = "加载失败，点击重试"
                    view.setOnClickListener { request() }
                }
            }
        }

        private fun request() {
            // LOADING is set before the listener runs, so a listener that finishes at once can
            // still set the final state.
            setState(LOADING)
            refreshLayout?.isEnabled = false
            listener?.invoke()
        }

        private fun setState(state: Int) {
            this.state = state
            // Pull-to-refresh is re-enabled on every state except LOADING.
            if (state != LOADING) refreshLayout?.isEnabled = true
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * This is a view type, compared only with view types, not with the states below.
         */
        private const val FOOTER = 1
        private const val HIDDEN = 0
        private const val COMPLETE = 1
        private const val LOADING = 2
        private const val END = 3
        private const val FAIL = 4

        /** A book row: cover, name, author with category, and intro. */
        fun bindBook(holder: ViewHolder, item: SimpleNovelBean) {
            holder.setImage(R.id.iv_cover, item.cover) { applyDefaults(holder.itemView.context) }
            holder.setText(R.id.tv_name, item.name)
            holder.setText(R.id.tv_author, "${item.author} · ${item.category}")
            holder.setText(R.id.tv_intro, item.intro)
        }
    }
}
