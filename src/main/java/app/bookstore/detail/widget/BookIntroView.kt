/*
 * Stacks an intro line over a main-role line, both built in code; the role line stays hidden until
 * a non-empty role is set.
 */
package app.bookstore.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A book's intro and, when it has one, its main role. */
class BookIntroView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val introView = TextView(context)
    private val roleView = TextView(context)

    init {
        orientation = VERTICAL
        // 12dp in pixels, truncated, e.g. 36 at density 3; there is no bottom padding.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, 0)
        addView(introView)
        addView(roleView)
        roleView.visibility = GONE
    }

    fun setIntro(intro: String?) {
        introView.text = intro
    }

    fun setMainRole(role: String?) {
        roleView.text = if (role.isNullOrEmpty()) null else "主角：$role"
        // A null or empty role hides the line and clears its text.
        roleView.visibility = if (role.isNullOrEmpty()) GONE else VISIBLE
    }
}
