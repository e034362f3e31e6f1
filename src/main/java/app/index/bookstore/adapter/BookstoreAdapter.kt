/*
 * Builds the bookstore home page as a single RecyclerView whose rows come from a layout array
 * resource: each position's view type is the layout ID stored at that position, and
 * onCreateViewHolder picks a holder class from that ID. Assigning bookstore triggers a full
 * rebind, and every row then reads its own slice (banners, recommendations, new, classic or heat
 * novels) from that one shared property. Holders remember what they last bound and skip rebuilding
 * when the data is equal, only restarting banner autoplay. Banner rows stop autoplay through
 * detach when they leave the window. Their indicators recolor themselves through the skin
 * listeners declared here.
 */
package app.index.bookstore.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.use
import androidx.recyclerview.widget.RecyclerView
import app.basic.adapter.BaseAdapter
import app.basic.adapter.BaseViewHolder
import app.basic.adapter.ViewHolder
import app.basic.adapter.bind
import app.basic.util.ColorUtils
import app.basic.util.ListUtils
import app.basic.util.applyDefaults
import app.index.bookstore.widget.ThemedIndicator
import app.skin.Skin
import app.skin.SkinChangeListener
import app.skin.SkinManager
import app.skin.SkinView
import app.skin.applySkin
import app.viewbinding.bindView
import cn.fxlcy.widget.SimpleRecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.basic.widget.Star
import com.lanlatra.novel.modules.index.bean.BookstoreBanner
import com.lanlatra.novel.modules.index.bean.BookstoreBean
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.BookStoreColumn
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.youth.banner.Banner
import com.youth.banner.indicator.Indicator
import com.youth.banner.indicator.RectangleIndicator

class BookstoreAdapter(
    private val context: Context,//性别
    private val gender: Int, classifyJumper: (String) -> Unit
) : RecyclerView.Adapter<BaseViewHolder>(), View.OnClickListener {

    /**
     * Computed once from gender at construction and never refreshed, so title rows can cache their
     * text per position.
     */
    private val columns = BookStoreColumn.columnsFor(gender)

    //子项布局
    private val childLayouts = context.resources.obtainTypedArray(
        R.array.fragment_index_boostore_child_layouts
    ).use { a ->
        (0 until a.length()).map { a.getResourceIdOrThrow(it) }.toTypedArray()
    }

    /**
     * A rebind happens only when the new value differs by equals. Assigning the same or an equal
     * bean does nothing, and assigning null after data clears every row's source on the next bind.
     */
    var bookstore: BookstoreBean? = null
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun getItemCount(): Int {
        return childLayouts.size
    }

    /**
     * The view type is the layout resource ID itself, so onCreateViewHolder and onBindViewHolder
     * can switch directly on R.layout constants.
     */
    override fun getItemViewType(position: Int): Int {
        return childLayouts[position]
    }

    /**
     * Only views with id cl_recommend react, and their tag must hold a SimpleNovelBean or the cast
     * throws. The id and the whole bean are both passed to the detail route.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_recommend -> {
                val book = v.tag as SimpleNovelBean
                //跳转到详情页
                val postcard = ARouter.getInstance().build("/bookstore/book_detail")
                postcard.withLong("book_id", book.id)
                postcard.withSerializable("book_detail", book)
                postcard.navigation(context)
            }
        }
    }

    //根据布局创建视图holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Layouts with no dedicated holder, such as the new, classic and heat lists, get a plain
        // BaseViewHolder and are filled in directly in onBindViewHolder.
        return when (viewType) {
            //轮播图
            R.layout.item_index_bookstore_child_banner -> BookstoreBannerHolder(
                parent,
                viewType
            )
            //推荐列表
            R.layout.item_index_bookstore_child_rv_recommend -> RecommendListHolder(
                parent,
                viewType
            )
            R.layout.item_index_bookstore_child_menu_new -> MenuHolder(
                parent,
                viewType
            )
            //带更多的标题
            R.layout.item_index_bookstore_child_title_with_more -> TitleWithMoreHolder(
                parent,
                viewType
            )
            //轮播
            R.layout.item_index_bookstore_child_recommend_banner -> RecommendBannerHolder(
                parent,
                viewType
            )
            else -> BaseViewHolder(parent, viewType)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // adapterPosition can be RecyclerView.NO_POSITION here. The banner holders ignore the
        // position and only stop autoplay.
        holder.detach(holder.adapterPosition)
    }

    //绑定holder数据
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_index_bookstore_child_banner -> {
                holder.bind(position)
            }
            // The menu row has nothing to bind from bookstore, so its holder's bind is not called
            // at all.
            R.layout.item_index_bookstore_child_menu_new -> {}
            R.layout.item_index_bookstore_child_rv_recommend -> {
                holder.bind(position)
            }
            //最新推出
            R.layout.item_index_bookstore_child_rv_new -> {
                val recyclerView = holder.itemView as SimpleRecyclerView
                // The list callback is cached in the RecyclerView's tag, so one instance is
                // created per view and reused on every rebind and recycle. Before data arrives,
                // bookstore?.newNovel passes null.
                val listCallback = recyclerView.tag as? ColumnState
                    ?: ColumnState(this).also {
                        recyclerView.tag = it
                    }
                recyclerView.bind(
                    R.layout.item_index_bookstore_new,
                    bookstore?.newNovel,
                    6,
                    itemUpdater = { listCallback.onItemUpdate(it) },
                    itemBinder = { h, item, _ -> listCallback.bindItem(h, item) }
                )
            }
            //经典
            R.layout.item_index_bookstore_child_rv_final -> {
                // Same tag-cached callback pattern as the new-novel row, with the classic list and
                // a count of 6.
                val recyclerView = holder.itemView as SimpleRecyclerView
                val listCallback = recyclerView.tag as? ClassicListHolder
                    ?: ClassicListHolder(this).also {
                        recyclerView.tag = it
                    }
                recyclerView.bind(
                    R.layout.item_index_bookstore_final,
                    bookstore?.classicNovel,
                    6,
                    itemUpdater = { listCallback.onItemUpdate(it) },
                    itemBinder = { h, item, _ -> listCallback.bindItem(h, item) }
                )
            }
            //热门
            R.layout.item_index_bookstore_child_rv_heat -> {
                // Unlike the two rows above, the list here is a child view (rv_heat) inside the
                // row rather than the row itself, and it is bound with a count of 4.
                val recyclerView = holder.findView(R.id.rv_heat) as SimpleRecyclerView
                val listCallback = recyclerView.tag as? HeatListHolder
                    ?: HeatListHolder(this).also {
                        recyclerView.tag = it
                    }
                recyclerView.bind(
                    R.layout.item_index_bookstore_heat,
                    bookstore?.heatNovel,
                    4,
                    itemUpdater = { listCallback.onItemUpdate(it) },
                    itemBinder = { h, item, _ -> listCallback.bindItem(h, item) }
                )
            }
            //推荐标题
            R.layout.item_index_bookstore_child_recommend_title -> {
                val titleView = holder.findView(R.id.tv_title) as TextView
                // Always uses the first column. If columns has no entry, the title is set to null
                // and shows empty.
                titleView.text = ListUtils.getOrNull(columns, 0)?.title
            }
            else -> {
                holder.bind(position)
            }
        }
    }


    /**
     * Shows a column title and a "more" link for the title rows. The column index is derived from
     * the adapter position.
     */
    internal inner class TitleWithMoreHolder(parent: ViewGroup, viewType: Int) :
        BaseViewHolder(parent, viewType) {

        //标题
        val titleView = findView(R.id.tv_title) as TextView
        //更多
        val moreView = findView(R.id.tv_more) as TextView

        /**
         * The title depends only on position and the fixed columns list, so rebinding at the same
         * position is skipped. A recycled holder moved to another position updates.
         */
        private var lastPosition = -1
        override fun bind(position: Int) {
            if (lastPosition != position) {
                /**
                 * 根据位置获取 column 的 index
                 * 角标
                 */
                val index = when (position) {
                    // For example, position 5 maps to index 2: the title is columns[2].title and
                    // "more" opens the ordered list with index 2. Positions other than 2, 5 and 7
                    // fall back to index 0.
                    2 -> 1
                    5 -> 2
                    7 -> 3
                    else -> 0
                }

                val item = ListUtils.getOrNull(columns, index)
                titleView.text = item?.title
                // The listener is replaced on each position change, so it always carries the
                // current index together with the adapter's gender.
                moreView.setOnClickListener {
                    val postcard = ARouter.getInstance().build("/bookstore/book_by_order_list")
                    postcard.withInt("index", index)
                    postcard.withInt("gender", gender)
                    postcard.navigation(context)
                }
                lastPosition = position
            }
        }
    }

    /**
     * 轮播图
     */
    internal inner class BookstoreBannerHolder(parent: ViewGroup, viewType: Int) :
        BaseViewHolder(parent, viewType) {

        /**
         * The row's root view is the Banner itself.
         */
        val banner = itemView as Banner<BookstoreBanner, BookstoreBannerAdapter>
        var banners: List<BookstoreBanner>? = null

        override fun bind(position: Int) {
            val banners = bookstore?.banners
            // Lists are compared element by element through contentEquals. A new list with equal
            // banners keeps the existing adapter and only restarts autoplay, as does null data.
            if (banners != null &&
                !banners.toTypedArray().contentEquals(this.banners?.toTypedArray())
            ) {
                this.banners = banners
                // Every changed list creates a fresh ThemedIndicator and registers it with
                // SkinManager, with this holder's listener attached.
                val indicator = ThemedIndicator(context)
                banner.setAdapter(BookstoreBannerAdapter(banners))
                    .setIndicator(indicator)
                    .start()
                SkinManager.getInstance().add(
                    SkinView.create(
                        indicator, null, listOf(BookstoreBannerSkinListener(indicator)), true
                    )
                )
            } else {
                banner.start()
            }
        }

        override fun detach(position: Int) {
            if (banners != null) {
                // Re-selects the current page without animation before stopping autoplay. This is
                // skipped when nothing was ever bound.
                banner.setCurrentItem(banner.currentItem, false)
            }
            banner.stop()
        }
    }

    internal inner class BookstoreBannerSkinListener(private val indicator: ThemedIndicator) :
        SkinChangeListener<ThemedIndicator> {
        override fun onSkinChanged(
            skinView: SkinView?,
            target: ThemedIndicator?,
            skin: Skin
        ) {
            // Colors only the selected dot, using the captured indicator rather than the target
            // argument, and then redraws it.
            indicator.indicatorConfig.selectedColor = skin.getColor(1)
            indicator.invalidate()
        }

    }

    internal inner class RecommendBannerSkinListener(private val indicator: Indicator) :
        SkinChangeListener<RectangleIndicator> {
        override fun onSkinChanged(
            skinView: SkinView?,
            target: RectangleIndicator?,
            skin: Skin
        ) {
            val color = skin.getColor(1)

            // The unselected dots reuse the skin color with reduced alpha, so both states follow
            // the skin.
            indicator.indicatorConfig.normalColor = ColorUtils.withAlpha(color, 40)
            indicator.indicatorConfig.selectedColor = color

            (indicator as View).invalidate()
        }

    }

    /**
     * 焦点轮播图
     */
    internal inner class RecommendBannerHolder(parent: ViewGroup, viewType: Int) :
        BaseViewHolder(parent, viewType) {
        /**
         * 轮播图标
         */
        private var indicator: Indicator? = null
        //轮播
        private val banner: Banner<SimpleNovelBean, RecommendBannerAdapter> =
            findView(R.id.banner) as Banner<SimpleNovelBean, RecommendBannerAdapter>
        //轮播图信息
        private var recommends: List<SimpleNovelBean>? = null

        override fun bind(position: Int) {
            //轮播数据
            val recommends = bookstore?.recommendsNovel
            if (recommends != null &&
                !recommends.toTypedArray().contentEquals(this.recommends?.toTypedArray())
            ) {
                this.recommends = recommends
                // Remembered before creation so that the skin registration below runs once per
                // holder, not on every data change.
                val isNewIndicator = indicator == null
                if (isNewIndicator) {
                    indicator = RectangleIndicator(context)
                }
                // A non-null local copy of the field, used for the adapter chain and the skin
                // listener.
                val indicator = indicator!!
                banner.setAdapter(RecommendBannerAdapter(gender, recommends))
                    .setIndicator(indicator)
                    .start()
                if (isNewIndicator) {
                    (indicator as View).applySkin(
                        listeners = listOf(RecommendBannerSkinListener(indicator)),
                        applyNow = true,
                        register = true
                    )
                }
            } else {
                banner.start()
            }
        }

        override fun detach(position: Int) {
            // Mirrors the detach in BookstoreBannerHolder: re-select the current page without
            // animation only when data was bound, then stop.
            if (this.recommends != null) {
                banner.setCurrentItem(banner.currentItem, false)
            }
            banner.stop()
        }
    }

    private inner class MenuHolder(parent: ViewGroup, viewType: Int) :
        BaseViewHolder(parent, viewType) {
        private var bound = false

        /**
         * Only sets a flag and binds no data.
         */
        override fun bind(position: Int) {
            if (!bound) {
                bound = true
            }
        }
    }

    private inner class RecommendListHolder(parent: ViewGroup, viewType: Int) :
        BaseViewHolder(parent, viewType) {

        /**
         * Holds the same recommendsNovel list that RecommendBannerHolder uses. Here it is compared
         * with List equality, which is also element-wise.
         */
        private var recommends: List<SimpleNovelBean>? = null

        val recyclerView: RecyclerView by bindView(R.id.rv_recommend)

        /**
         * Expects the clicked view's tag to hold the SimpleNovelBean. It opens the same detail
         * route as onClick.
         */
        private val clickListener = View.OnClickListener {
            val book = it.tag as SimpleNovelBean
            val postcard = ARouter.getInstance().build("/bookstore/book_detail")
            postcard.withLong("book_id", book.id)
            postcard.withSerializable("book_detail", book)
            postcard.navigation(context)
        }

        private val adapter = RecommendListAdapter()

        /**
         * The inner adapter is attached once at construction, and later binds only swap its data.
         */
        init {
            recyclerView.adapter = adapter
        }

        /**
         * Leaves the previous list displayed when bookstore or its recommendations are null.
         */
        override fun bind(position: Int) {
            val recommends = bookstore?.recommendsNovel
            if (recommends != null && recommends != this.recommends) {
                this.recommends = recommends
                adapter.setData(recommends)
            }
        }

        /**
         * 精选推荐
         */
        private inner class RecommendListAdapter : BaseAdapter<SimpleNovelBean>() {
            override fun getSpanCount(): Int {
                return 3
            }

            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_index_bookstore_recommend
            }

            override fun convert(
                holder: ViewHolder,
                position: Int,
                item: SimpleNovelBean
            ) {
                // Loads the cover with applyDefaults applied to the image request.
                holder.setImage(R.id.iv_cover, item.cover) {
                    applyDefaults(context)
                }
                holder.setText(R.id.tv_name, item.name)
                holder.setText(R.id.tv_author, "作者:" + item.author)
                // The star mark is half the score, so a score of 9 shows 4.5.
                holder.getView<Star>(R.id.star).setMark(item.score / 2F)
                holder.setText(R.id.tv_score, item.score.toString())
                holder.setText(R.id.tv_intro, item.intro)
                holder.item = item
                holder.setOnClickListener(clickListener)
            }
        }
    }
}
