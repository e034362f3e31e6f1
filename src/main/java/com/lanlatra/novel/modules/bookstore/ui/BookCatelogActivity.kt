/*
 * Shows a catalog screen: it takes its title, source tag and book id from the launch intent, keeps
 * the order button disabled, and places a BookClassifyFragment in the container.
 */
package com.lanlatra.novel.modules.bookstore.ui

import android.widget.ImageView
import app.bookstore.classify.BookClassifyFragment
import app.viewbinding.bindView
import app.novel.base.ui.BaseActivity
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.skin.skin2.widget.DefaultTitleBar

class BookCatelogActivity : BaseActivity(R.layout.activity_book_catelog) {

    /**
     * Read once on first access; falls back to "normal" when the intent has no "from" extra.
     */
    val from by lazy(LazyThreadSafetyMode.NONE) { intent.getStringExtra("from") ?: "normal" }
    var bookId = 0L
        private set
    private val titleBar: DefaultTitleBar by bindView(R.id.titlebar)
    private val orderView: ImageView by bindView(R.id.iv_order)

    override fun initView() {
        titleBar.setTitle(intent.getStringExtra("title"))
        // Defaults to 0 when the extra is absent; only this activity can write it.
        bookId = intent.getLongExtra("book_id", 0)
        orderView.isEnabled = false
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, BookClassifyFragment()).commit()
    }

}
