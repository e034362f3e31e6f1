package com.lanlatra.novel.modules.bookstore.ui

import android.widget.ImageView
import app.novel.feature.modules.bookstore.ui.classify.ClassifyFragment
import c.j.a.a.a_2
import app.novel.base.ui.BaseActivity
import app.novel.base.util.lazyValue
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.skin.skin2.widget.DefaultTitleBar

class BookCatelogActivity : BaseActivity(R.layout.activity_book_catelog) {

    /**
     * Falls back to "normal" when the launching intent carries no "from" extra; read once, on
     * first access.
     */
    val from by lazyValue { intent.getStringExtra("from") ?: "normal" }
    var bookId = 0L
        private set
    private val titleBar: DefaultTitleBar by a_2.a(this, R.id.titlebar)
    private val orderView: ImageView by a_2.a(this, R.id.iv_order)

    override fun initView() {
        titleBar.setTitle(intent.getStringExtra("title"))
        // Stays 0 when the intent has no "book_id" extra.
        bookId = intent.getLongExtra("book_id", 0)
        // The order toggle is shown but cannot be pressed on this screen.
        orderView.isEnabled = false
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, ClassifyFragment()).commit()
    }

}
