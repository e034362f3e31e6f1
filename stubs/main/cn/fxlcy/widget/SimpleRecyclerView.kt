// Stand-in for cn.fxlcy.widget.SimpleRecyclerView, which no registry serves: a plain RecyclerView
// that the home list declares in its layouts; app.basic.adapter.bind fills it.
package cn.fxlcy.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class SimpleRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs)
