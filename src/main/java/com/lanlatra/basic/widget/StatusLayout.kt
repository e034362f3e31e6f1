/*
 * A frame that holds content and can swap it for one lazily added TextView. showStatus hides every
 * child and shows that text; showContent makes every child visible and then hides the text view
 * again. Only the error state passes the retry listener, so it has to be set before showError to
 * apply on that call.
 */
package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.lanlatra.basic.R

/**
 * Shows its content, or instead of it a loading, empty or error state; a tap on the error state
 * calls the retry listener.
 */
class StatusLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var retryListener: OnClickListener? = null

    /**
     * Created on first use and added as the last child, so it is drawn above the content and fills
     * the layout.
     */
    private val statusView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        TextView(context).apply {
            id = R.id.status_view
            gravity = Gravity.CENTER
            setTextColor(0xFF999999.toInt())
            this@StatusLayout.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun showLoading() = showStatus("加载中…", null)

    fun showEmpty() = showStatus("暂无内容", null)

    fun showError() = showStatus("加载失败，点击重试", retryListener)

    fun showContent() {
        // This loop also makes the status view visible, and the next line hides it; reading
        // statusView here creates it even if no status was ever shown.
        for (i in 0 until childCount) getChildAt(i).visibility = View.VISIBLE
        statusView.visibility = View.GONE
    }

    fun setRetryOnClickListener(listener: OnClickListener) {
        retryListener = listener
    }

    private fun showStatus(text: String, click: OnClickListener?) {
        // Children become INVISIBLE, not GONE, so the content keeps its size; the status view, if
        // already added, is hidden here and shown again below.
        for (i in 0 until childCount) getChildAt(i).visibility = View.INVISIBLE
        statusView.text = text
        statusView.setOnClickListener(click)
        // setOnClickListener(null) does not clear clickable, so it is set from click; loading and
        // empty states then take no taps.
        statusView.isClickable = click != null
        statusView.visibility = View.VISIBLE
    }

    companion object {

        /** Puts a StatusLayout in [view]'s place in its parent, holding [view]. */
        @JvmStatic
        fun createDefaultStatusLayout(view: View?): StatusLayout {
            // A null view throws here, and a view whose parent is not a ViewGroup fails the cast.
            val content = requireNotNull(view)
            val parent = content.parent as ViewGroup
            val index = parent.indexOfChild(content)
            val params = content.layoutParams
            parent.removeViewAt(index)
            val layout = StatusLayout(content.context)
            layout.addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            // The layout takes the view's old index and layout params, so the parent lays out as
            // before, while the view itself now fills the layout.
            parent.addView(layout, index, params)
            return layout
        }
    }
}
