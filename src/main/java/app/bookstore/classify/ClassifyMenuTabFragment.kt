/*
 * Lists ranking menus parsed from a bundled raw JSON resource rather than from a presenter, so it
 * has no loading, retry or error path. initView resolves the gender, parses the list, fills the
 * adapter and shows content straight away. Each row picks its cover by gender. A tap opens the
 * ranking list route with the gender and the menu's order and title.
 */
package app.bookstore.classify

import androidx.recyclerview.widget.RecyclerView
import app.basic.adapter.BaseAdapter
import app.basic.adapter.ViewHolder
import app.basic.fragment.BaseFragment
import app.basic.util.JsonUtils
import app.basic.util.applyDefaults
import app.viewbinding.bindView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.novel.modules.bookstore.bean.BookStoreClassifyMenu
import com.lanlatra.novel.modules_bookstore.R

class ClassifyMenuTabFragment: BaseFragment(R.layout.fragment_bookstore_classify_tab3) {

    private val recyclerView: RecyclerView by bindView(R.id.rv_classify)
    private val statusLayout: StatusLayout by bindView(R.id.sl)

    private val adapter: BaseAdapter<BookStoreClassifyMenu> = ClassifyMenuAdapter(
            R.layout.item_bookstore_classify_tag)

    private var gender: Int = 1

    override fun initView() {
        // Falls back to 1 when no gender argument was passed
        val gender = arguments?.getInt("gender", -1)
        // A missing key (-1) or absent arguments (null) give 1, and any other passed value is kept
        // as is.
        this.gender = if (gender == null || gender == -1) 1 else gender

        recyclerView.adapter = adapter
        // The anonymous TypeToken subclass keeps List<BookStoreClassifyMenu> at runtime, so Gson
        // can build the right element type instead of generic maps.
        val menus: List<BookStoreClassifyMenu> = JsonUtils.fromJson(context,
                R.raw.bookstore_ranking_order, object: TypeToken<List<BookStoreClassifyMenu>>() {}.type)
        adapter.setData(menus)
        // Content is shown whatever the parsed list holds, even when it is empty.
        statusLayout.showContent()
    }

    private inner class ClassifyMenuAdapter(private val layoutId: Int):
            BaseAdapter<BookStoreClassifyMenu>() {

        override fun getLayoutId(viewType: Int): Int = layoutId

        override fun convert(holder: ViewHolder, position: Int, item: BookStoreClassifyMenu) {
            holder.setText(R.id.tv_name, item.title)
            // Only gender 2 selects girlCover, and the default 1 or any other value uses boyCover.
            holder.setImage(R.id.iv_cover, if (gender == 2) item.girlCover else item.boyCover) {
                applyDefaults(this@ClassifyMenuTabFragment.context)
            }

            holder.setOnClickListener {
                // The ranking screen gets the same gender that chose the cover, so the list it
                // opens matches the row's image.
                ARouter.getInstance().build("/bookstore/book_ranking_list")
                        .withInt("gender", gender)
                        .withInt("order", item.order)
                        .withString("title", item.title)
                        .navigation(this@ClassifyMenuTabFragment.context)
            }
        }

    }

}
