/*
 * Lists the available book sources, each with its name, chapter count, author, last update time
 * and initial letter. The row whose id matches the current source, which is fetched on every bind,
 * is marked selected and made unclickable. Tapping any other row passes its BookSource to
 * onSourceSelected.
 */
package app.reader.catalog

import android.view.View
import app.ui.adapter.BaseAdapter
import app.ui.adapter.ViewHolder
import app.ui.util.TimeUtils
import com.lanlatra.novel.modules_reader.R
import com.lanlatra.novel.sharebean.BookSource

/**
 * currentSource is called again for each bound row, so the highlight follows the latest current
 * source.
 */
internal class SourceAdapter(
    private val currentSource: () -> BookSource?,
    private val onSourceSelected: BookSource.() -> Unit
) : BaseAdapter<BookSource>() {

    private val clickListener = View.OnClickListener {
        // The tag is the BookSource set on ll_container during binding.
        val source = it.tag as BookSource
        onSourceSelected(source)
    }

    override fun getItemLayout(itemViewType: Int): Int {
        return R.layout.item_reader_select_source
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val source = getItem(position)
        val name = source.name
        holder.setText(R.id.tv_source_name, name)
        holder.setText(R.id.tv_chapter_count, getContext().getString(R.string.chapter_sum_n_num, source.chapterCount))
        holder.setText(R.id.tv_author, source.author)
        // updateTime is multiplied by 1000 before formatting, so a stored value of 1 is passed as
        // 1000.
        holder.setText(R.id.tv_last_update, getContext().getString(R.string.n_update, TimeUtils.formatTime(source.updateTime * 1000)))
        holder.setText(R.id.tv_start_big, name[0].toString())
        holder.setTag(R.id.ll_container, source)

        val current = currentSource()
        var isCurrentSource = false
        // With no current source, no row is marked selected.
        if (current == null) {
            holder.setSelected(R.id.ll_container, false)
        } else {
            isCurrentSource = source.id == current.id
            holder.setSelected(R.id.ll_container, isCurrentSource)
        }
        // The current source's row gets no click listener, so picking it again does nothing.
        if (isCurrentSource) {
            holder.getView<View>(R.id.ll_container).isClickable = false
        } else {
            holder.setOnClickListener(R.id.ll_container, clickListener)
        }
    }
}
