/*
 * Shows each category of completed books as a title over a nested list of its books.
 */
package app.bookstore.adapter

import app.basic.adapter.BaseAdapter
import app.basic.adapter.ViewHolder
import app.basic.adapter.bind
import app.novel.feature.modules.bookstore.adapter.BookAdapter
import cn.fxlcy.widget.SimpleRecyclerView
import com.lanlatra.novel.modules.bookstore.bean.FinalCategoryNovel
import com.lanlatra.novel.modules_bookstore.R

/** Completed books by category: the category's name over its books. */
class FinalCategoryAdapter : BaseAdapter<FinalCategoryNovel>() {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_book_final_category

    override fun convert(holder: ViewHolder, position: Int, item: FinalCategoryNovel) {
        holder.setText(R.id.tv_title, item.category)
        // Int.MAX_VALUE shows every book, and the no-op updater means the shown list is not kept;
        // BookAdapter.bindBook binds each book row.
        holder.getView<SimpleRecyclerView>(R.id.rv_books).bind(
            R.layout.item_book, item.books, Int.MAX_VALUE,
            itemUpdater = {},
            itemBinder = { h, book, _ -> BookAdapter.bindBook(h, book) }
        )
    }
}
