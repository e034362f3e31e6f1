/*
 * Inflates view_default_title_bar into itself, finds its title text and wires its back button;
 * setTitle changes only the text.
 */
package com.lanlatra.novel.skin.skin2.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.lanlatra.novel.modules_bookstore.R

/** A screen's title bar: a back button that closes the screen and the title. */
class DefaultTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val titleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_default_title_bar, this, true)
        titleView = findViewById(R.id.tv_title)
        // Back goes through the hosting Activity's onBackPressed; if the context is not an
        // Activity, for example a wrapped context, the click does nothing.
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { (context as? Activity)?.onBackPressed() }
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }
}
