package app.basic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Inflates [layoutId]; once the view exists (on the first resume when [isLazyLoad]) it runs
 * [onInitStatusBar] for immersive pages, then [initView] and [initData], once per view.
 */
open class BaseFragment(@LayoutRes private val layoutId: Int) : Fragment() {

    /**
     * Reset with each new view, so a view recreated from the back stack is initialised again.
     */
    private var initialized = false

    val rootView: View get() = requireView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per instance, so every BaseFragment child attached later reaches
        // onAttachChildFragment.
        childFragmentManager.addFragmentOnAttachListener { _, child ->
            if (child is BaseFragment) onAttachChildFragment(child)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A page that is not lazy initialises here, so the onResume that follows finds it done.
        initialized = false
        if (!isLazyLoad()) init()
    }

    override fun onResume() {
        super.onResume()
        // A lazy page initialises on its first resume after the view is made. A page its parent
        // holds at STARTED waits until it is resumed.
        if (!initialized) init()
    }

    private fun init() {
        initialized = true
        if (isImmersive()) onInitStatusBar()
        initView()
        initData()
    }

    open fun initView() {}

    open fun initData() {}

    /** Immersive pages draw under the status bar and make room for it here. */
    open fun onInitStatusBar() {}

    open fun isImmersive(): Boolean = false

    open fun isLazyLoad(): Boolean = true

    /**
     * A fragment held below RESUMED by its parent counts as not visible, even while it is shown.
     */
    open fun isPageVisible(): Boolean = isResumed && !isHidden

    /** What a presenter bound with @BindPresenter reports to. */
    open fun getUiBinding(): Any = this

    open fun onAttachChildFragment(fragment: BaseFragment) {}

    fun setOnClickListener(id: Int, listener: View.OnClickListener) {
        findViewById<View>(id).setOnClickListener(listener)
    }

    /**
     * requireView throws before onCreateView and after onDestroyView.
     */
    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)
}
