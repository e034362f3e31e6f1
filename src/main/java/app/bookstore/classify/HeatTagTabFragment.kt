/*
 * Shows popular tags for one gender in a RecyclerView inside a StatusLayout, fetched through
 * ClassifyPresenter. Both initView and the retry button go through loadData, which starts the
 * request and sets the loading state. The presenter later calls showHeatTags or showError to move
 * the layout to content, empty or error. A tapped tag opens the tag book list with the tag's name
 * as the title and its numeric id.
 */
package app.bookstore.classify

import androidx.recyclerview.widget.RecyclerView
import app.basic.adapter.BaseAdapter
import app.basic.adapter.ViewHolder
import app.basic.fragment.BaseFragment
import app.basic.presenter.BindPresenter
import app.basic.presenter.PresenterProvider
import app.basic.util.applyDefaults
import app.bookstore.contract.BookDetailView
import app.bookstore.contract.BookStoreBinding
import app.bookstore.contract.ClassifyPresenter
import app.viewbinding.bindView
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.novel.modules.bookstore.bean.HeatTag
import com.lanlatra.novel.modules_bookstore.R

@BindPresenter(BookStoreBinding::class)
class HeatTagTabFragment : BaseFragment(R.layout.fragment_bookstore_classify_tab2),
        BookDetailView {
    private val presenter: ClassifyPresenter by PresenterProvider.provide(this)
    private val recyclerView: RecyclerView by bindView(R.id.rv_classify)
    private val statusLayout: StatusLayout by bindView(R.id.sl)

    private val adapter: BaseAdapter<HeatTag> = HeatTagAdapter(R.layout.item_bookstore_classify_tag)

    private var gender: Int = 1

    override fun initView() {
        // Falls back to 1 when no gender argument was passed
        val gender = arguments?.getInt("gender", -1)
        // Example: no argument bundle or no key leaves gender at 1, and an explicit 2 is used as
        // given.
        this.gender = if (gender == null || gender == -1) 1 else gender

        recyclerView.adapter = adapter

        // Retry reuses loadData, so it shows loading again and requests with the stored gender.
        statusLayout.setRetryOnClickListener {
            loadData()
        }

        loadData()
    }

    private fun loadData() {
        presenter.getHeatTags(gender)
        // Loading is set just after the request is issued, and the result callbacks then replace
        // it, which depends on them arriving after this line.
        statusLayout.showLoading()
    }

    override fun showHeatTags(tags: List<HeatTag>) {
        // An empty list still reaches the adapter, and then the empty state is chosen instead of
        // content.
        adapter.setData(tags)

        if (tags.isEmpty()) {
            statusLayout.showEmpty()
        } else {
            statusLayout.showContent()
        }
    }

    override fun showError() {
        statusLayout.showError()
    }

    private inner class HeatTagAdapter(private val layoutId: Int): BaseAdapter<HeatTag>() {

        override fun getLayoutId(viewType: Int): Int = layoutId

        override fun convert(holder: ViewHolder, position: Int, item: HeatTag) {
            holder.setText(R.id.tv_name, item.name)
            holder.setImage(R.id.iv_cover, item.cover) {
                applyDefaults(this@HeatTagTabFragment.context)
            }

            holder.setOnClickListener {
                // Only the tag's name and id travel to the tag list, and the cover is not passed
                // on.
                ARouter.getInstance().build("/bookstore/tag_book_list")
                        .withString("title", item.name)
                        .withInt("tag_id", item.id)
                        .navigation(this@HeatTagTabFragment.context)
            }
        }

    }

}
