/*
 * Base activity that inflates the layout given to its constructor in onCreate, then calls
 * initView, an empty hook for subclasses.
 */
package app.novel.base.ui

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity(@LayoutRes private val layoutId: Int) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initView()
    }

    open fun initView() {}
}
