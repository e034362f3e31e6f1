/*
 * Holds a list of items for a RecyclerView, inflates one layout per view type and passes each
 * bound row with its item to the subclass's convert. On attach it supplies a layout manager only
 * when the list has none: a grid of getSpanCount columns if that is more than 1, otherwise a
 * vertical list.
 */
package app.basic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A list of [T] shown with one item layout; a list without a layout manager gets one of [getSpanCount] columns. */
abstract class BaseAdapter<T> : RecyclerView.Adapter<ViewHolder>() {

    protected val items = mutableListOf<T>()

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun convert(holder: ViewHolder, position: Int, item: T)

    open fun getSpanCount(): Int = 1

    /**
     * Replaces the whole list and redraws every row; a null list empties the adapter.
     */
    fun setData(data: List<T>?) {
        items.clear()
        if (data != null) items.addAll(data)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager == null) {
            val span = getSpanCount()
            recyclerView.layoutManager = if (span > 1) GridLayoutManager(recyclerView.context, span)
            else LinearLayoutManager(recyclerView.context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView binds only positions below getItemCount, so the index is in range.
        convert(holder, position, items[position])
    }
}
