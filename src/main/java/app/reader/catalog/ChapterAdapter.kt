/*
 * Binds the rows of a chapter catalog list, one BookChapterBean per row. While the loading flag is
 * set, binding is routed through the base class's onBindViewHolder and getBindDelay reports a 50
 * ms delay; otherwise bindChapter fills the row at once. Each row stores its position as a tag, so
 * a tap can hand that position to skipToChapter. A skin change asks every row to be bound again.
 */
package app.reader.catalog

import android.view.View
import android.widget.TextView
import app.bookshelf.BookshelfHelper
import app.reader.skin.SkinListener
import app.ui.adapter.BaseAdapter
import app.ui.adapter.ViewHolder
import com.lanlatra.novel.modules_reader.R
import com.lanlatra.novel.sharebean.reader.BookChapterBean

/**
 * skipToChapter runs with this adapter as its receiver and gets the tapped row's position.
 */
internal class ChapterAdapter(
    private val skipToChapter: ChapterAdapter.(Int) -> Unit
) : BaseAdapter<BookChapterBean>(), SkinListener {

    private val chapterClickListener = View.OnClickListener {
        // The tag is the Int position stored by setItemTag in bindChapter.
        skipToChapter(it.tag as Int)
    }

    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private var selectedPosition: Int = -1
    private var loading: Boolean = false

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun getItemLayout(itemViewType: Int): Int {
        return R.layout.item_reader_catelog_chapter
    }

    override fun getBindDelay(): Long {
        return if (loading) 50L else 0L
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (loading) {
            super.onBindViewHolder(holder, position)
        } else {
            bindChapter(holder, position)
        }
    }

    override fun bindChapter(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The first row hides its divider, so no line is drawn above the top item.
        holder.setVisibility(R.id.viewline, if (position == 0) View.GONE else View.VISIBLE)
        holder.setText(R.id.tv_chapter_name, item.title)
        val selected = BookshelfHelper.isSelected(item)
        // The activated state comes from BookshelfHelper and is separate from the selected state
        // set below from selectedPosition, so a row can show either state, both or neither.
        holder.setActivated(R.id.tv_chapter_name, selected)
        holder.setVisibility(R.id.iv_selected, if (selected) View.VISIBLE else View.GONE)
        holder.getView<TextView>(R.id.tv_chapter_name).isSelected = selectedPosition == position
        // the position is read back by the click listener
        holder.setItemTag(position)
        holder.setItemClickListener(chapterClickListener)
    }

    override fun onSkinChanged(skin: String) {
        notifyDataSetChanged()
    }
}
