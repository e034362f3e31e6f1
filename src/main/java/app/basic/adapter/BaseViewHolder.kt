package app.basic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A row inflated from [layoutId]; rows with their own data override [bind] and [detach]. */
open class BaseViewHolder(parent: ViewGroup, layoutId: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

    open fun bind(position: Int) {}

    open fun detach(position: Int) {}

    /**
     * A missing id fails here with an exception rather than returning null.
     */
    fun findView(id: Int): View = itemView.findViewById(id)
}
