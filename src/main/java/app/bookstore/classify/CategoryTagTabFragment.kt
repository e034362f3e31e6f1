/*
 * Shows the category tags for one gender, loaded through ClassifyPresenter, in a RecyclerView
 * wrapped by a StatusLayout. initView reads the gender, attaches the adapter and asks the
 * presenter for tags. The presenter answers through showCategoryTags or showError, which switch
 * the StatusLayout between content, empty and error states. Tapping a row opens the category
 * screen through ARouter and passes the whole tag as a Serializable extra.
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
import com.lanlatra.novel.modules.bookstore.bean.CategoryTag
import com.lanlatra.novel.modules_bookstore.R

@BindPresenter(BookStoreBinding::class)
class CategoryTagTabFragment : BaseFragment(R.layout.fragment_bookstore_classify_tab1),
        BookDetailView {
    /**
     * The class-level BindPresenter annotation names BookStoreBinding, and the presenter is
     * fetched lazily when loadData first uses it.
     */
    private val presenter: ClassifyPresenter by PresenterProvider.provide(this)
    private val recyclerView: RecyclerView by bindView(R.id.rv_classify)
    private val statusLayout: StatusLayout by bindView(R.id.sl)

    private val adapter: BaseAdapter<CategoryTag> = CategoryTagAdapter(
            R.layout.item_bookstore_classify_tag)

    private var gender: Int = 1

    override fun initView() {
        // Falls back to 1 when no gender argument was passed
        val gender = arguments?.getInt("gender", -1)
        // Example: a bundle without the key gives -1, and null arguments give null, so both end as
        // 1, while a passed 2 stays 2.
        this.gender = if (gender == null || gender == -1) 1 else gender

        recyclerView.adapter = adapter

        // Retry sends the same request again with the stored gender, so a failed load can be
        // repeated without recreating the fragment.
        statusLayout.setRetryOnClickListener {
            loadData()
        }

        loadData()
    }

    private fun loadData() {
        presenter.getCategoryTags(gender)
    }

    override fun showCategoryTags(tags: List<CategoryTag>) {
        // The adapter gets the list even when it is empty, and only the StatusLayout state depends
        // on its size.
        adapter.setData(tags)

        if (tags.isEmpty()) {
            statusLayout.showEmpty()
        } else {
            statusLayout.showContent()
        }
    }

    override fun showError(throwable: Throwable?, tag: Any?) {
        statusLayout.showError()
    }

    override fun showContent(tag: Any?) {
        statusLayout.showLoading()
    }

    private inner class CategoryTagAdapter(private val layoutId: Int):
            BaseAdapter<CategoryTag>() {

        override fun getLayoutId(viewType: Int): Int = layoutId

        override fun convert(holder: ViewHolder, position: Int, item: CategoryTag) {
            holder.setText(R.id.tv_name, item.name)
            holder.setImage(R.id.iv_cover, item.cover) {
                // Image defaults take the outer fragment's context, which the inner adapter
                // reaches through its qualified this.
                applyDefaults(this@CategoryTagTabFragment.context)
            }

            holder.setOnClickListener {
                // The route receives the tag object itself, so CategoryTag must stay Serializable
                // for this extra.
                ARouter.getInstance().build("/bookstore/book_category")
                        .withSerializable("category", item)
                        .navigation(this@CategoryTagTabFragment.context)
            }
        }

    }

}
