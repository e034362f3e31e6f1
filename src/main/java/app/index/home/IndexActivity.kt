package app.index.home

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.lanlatra.novel.modules_index.R

/** The launcher: the bookstore, invite and me tabs over a bottom tab bar; only the shown tab is resumed. */
class IndexActivity : AppCompatActivity() {

    /**
     * Each tab's index here matches its child index in the tab bar.
     */
    private val tabs = listOf(BookstoreFragment(), PopularizeFragment(), MeFragment())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEach { transaction.add(R.id.fl_main, it) }
        // setMaxLifecycle in select throws for a fragment not yet added, so the adds must finish
        // first.
        transaction.commitNow()
        val bar = findViewById<ViewGroup>(R.id.ll_tabs)
        // The tab bar's first children must be the tabs, in this order.
        for (i in tabs.indices) bar.getChildAt(i).setOnClickListener { select(i) }
        select(0)
    }

    /** The tabs open screens for a result through the router on this activity; the result is theirs. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result comes back to this activity, so every tab gets it and each keeps its own.
        tabs.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    private fun select(index: Int) {
        val bar = findViewById<ViewGroup>(R.id.ll_tabs)
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { i, tab ->
            bar.getChildAt(i).isSelected = i == index
            if (i == index) transaction.show(tab) else transaction.hide(tab)
            // Hidden tabs are held at STARTED, so their onResume runs only when they are selected.
            transaction.setMaxLifecycle(tab, if (i == index) Lifecycle.State.RESUMED else Lifecycle.State.STARTED)
        }
        // Runs asynchronously, so the tabs change after this returns.
        transaction.commit()
    }
}
