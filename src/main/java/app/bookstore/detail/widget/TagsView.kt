/*
 * Rebuilds its children on each setTags call, one padded TextView per tag.
 */
package app.bookstore.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A book's tags in a row. */
class TagsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setTags(tags: List<String>?) {
        // Clearing first keeps repeated calls from stacking old tags; a null list leaves the row
        // empty.
        removeAllViews()
        val padding = (6 * resources.displayMetrics.density).toInt()
        tags.orEmpty().forEach {
            addView(TextView(context).apply {
                text = it
                setPadding(padding, padding, padding, padding)
            })
        }
    }
}
