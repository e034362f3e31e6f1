package app.basic.adapter

import cn.fxlcy.widget.SimpleRecyclerView

/**
 * Shows at most [maxCount] of [items] in [layoutId] rows: [itemUpdater] gets the rows shown,
 * [itemBinder] binds each. The adapter is made on the first bind and reused.
 */
fun <T> SimpleRecyclerView.bind(
    layoutId: Int,
    items: List<T>?,
    maxCount: Int,
    itemUpdater: (List<T>) -> Unit,
    itemBinder: (ViewHolder, T, Int) -> Unit
) {
    // An adapter of any other type is replaced. The cast to T is unchecked.
    @Suppress("UNCHECKED_CAST")
    val listAdapter = adapter as? SimpleAdapter<T> ?: SimpleAdapter<T>().also { adapter = it }
    listAdapter.layoutId = layoutId
    listAdapter.binder = itemBinder
    // Null items show no rows, and a negative maxCount throws.
    val shown = items.orEmpty().take(maxCount)
    // Gets the same list the rows are built from, before they are set.
    itemUpdater(shown)
    listAdapter.setData(shown)
}

private class SimpleAdapter<T> : BaseAdapter<T>() {
    var layoutId = 0
    var binder: (ViewHolder, T, Int) -> Unit = { _, _, _ -> }

    override fun getLayoutId(viewType: Int): Int = layoutId

    override fun convert(holder: ViewHolder, position: Int, item: T) = binder(holder, item, position)
}
