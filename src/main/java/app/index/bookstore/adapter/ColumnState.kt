package app.index.bookstore.adapter

import android.view.View
import app.basic.adapter.ViewHolder
import app.basic.util.applyDefaults
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.SimpleNovelBean

/**
 * A book row list of the home ("new" books): keeps the books shown and binds each row, the row
 * carrying its book as tag and handing taps to [onClick].
 */
open class ColumnState(private val onClick: View.OnClickListener) {

    var items: List<SimpleNovelBean> = emptyList()
        private set

    /**
     * Gets the same list the rows are built from.
     */
    fun onItemUpdate(items: List<SimpleNovelBean>) {
        this.items = items
    }

    fun bindItem(holder: ViewHolder, item: SimpleNovelBean) {
        holder.setImage(R.id.iv_cover, item.cover) { applyDefaults(holder.itemView.context) }
        holder.setText(R.id.tv_name, item.name)
        bindText(holder, item)
        // Set before the listener, so a tap can read the book from the row's tag.
        holder.item = item
        holder.setOnClickListener(onClick)
    }

    /**
     * Subclasses replace this line with their own text.
     */
    protected open fun bindText(holder: ViewHolder, item: SimpleNovelBean) {
        holder.setText(R.id.tv_author, item.author)
    }
}

/** The classic (completed) books: their intro under the name. */
class ClassicListHolder(onClick: View.OnClickListener) : ColumnState(onClick) {
    override fun bindText(holder: ViewHolder, item: SimpleNovelBean) {
        holder.setText(R.id.tv_intro, item.intro)
    }
}

/** The hot books: category and author under the name. */
class HeatListHolder(onClick: View.OnClickListener) : ColumnState(onClick) {
    override fun bindText(holder: ViewHolder, item: SimpleNovelBean) {
        // The category and the author, joined by a middle dot.
        holder.setText(R.id.tv_author, "${item.category} · ${item.author}")
    }
}
