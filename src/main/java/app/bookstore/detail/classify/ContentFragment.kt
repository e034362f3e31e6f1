/*
 * Shows the catalog label with the chapter count. updateDetail may arrive before or after the view
 * exists, so the detail is stored and reapplied once the view is created.
 */
package app.bookstore.detail.classify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.NovelDetail

/** The detail page's contents entry: the catalog label with the book's chapter count. */
class ContentFragment : Fragment() {

    private var detail: NovelDetail? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_book_detail_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        detail?.let { updateDetail(it) }
    }

    fun updateDetail(detail: NovelDetail) {
        this.detail = detail
        // Before the view exists, this only stores the detail; a count of 0 or less shows the bare
        // label.
        view?.findViewById<TextView>(R.id.tv_catelog_label)?.text =
            if (detail.lastChapter > 0) "目录 · 共${detail.lastChapter}章" else "目录"
    }
}
