/*
 * Hosts the bookstore tab, which is a ViewPager fed by BookstoreAdapter, a MagicIndicator and a
 * search bar, and exposes them through getters so BookstorePresenter can wire them together. The
 * presenter is built lazily on the first getPresenter() call, which initView makes.
 * presenterCreated records whether that has happened, so scrollToTop and onDestroy use an existing
 * presenter but never create one.
 */
package app.index.home

import android.os.Build
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.basic.fragment.BaseFragment
import app.skin.SkinManager
import app.viewbinding.bindView
import com.lanlatra.novel.modules_index.R
import com.reader.basic.util.StatusBarUtils
import com.reader.basic.util.ViewUtils
import com.reader.index.ui.main.adapter.BookstoreAdapter
import net.lucode.hackware.magicindicator.MagicIndicator

class BookstoreFragment : BaseFragment(R.layout.fragment_index_bookstore) {

    private var presenterCreated = false

    private val viewPagerView: ViewPager by bindView(R.id.viewpager)
    private val searchBarView: View by bindView(R.id.tv_search)
    /**
     * Public because BookstorePresenter binds it to the ViewPager, asks it for the current page
     * and tells it to refresh its fragments.
     */
    val bookstoreAdapter by lazy(LazyThreadSafetyMode.NONE) { BookstoreAdapter(this) }
    private val indicatorView: MagicIndicator by bindView(R.id.indicator)
    /**
     * The initializer sets presenterCreated before constructing, so callers can check for an
     * existing presenter without forcing one into being.
     */
    private val bookstorePresenter by lazy(LazyThreadSafetyMode.NONE) { presenterCreated = true; BookstorePresenter(this) }

    fun getIndicator(): MagicIndicator = indicatorView

    override fun isImmersive(): Boolean {
        // Evaluated on every call, so the result follows whatever skin is current at that moment.
        return SkinManager.getInstance().currentSkin.isLight()
    }

    fun getSearchView(): View = searchBarView

    fun getPresenter(): BookstorePresenter = bookstorePresenter

    fun getViewPager(): ViewPager = viewPagerView

    fun scrollToTop() {
        // Does nothing before initView, because no presenter exists yet.
        if (presenterCreated) getPresenter().scrollToTopOrRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenterCreated) getPresenter().unregisterPrefListener()
    }

    override fun initView() {
        super.initView()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
            val view = getSearchView()
            // Adds the status bar height to the search bar's current top padding, so the bar sits
            // below the status bar.
            ViewUtils.setPaddingTop(view, ViewUtils.getPaddingTop(view) + statusBarHeight)
        }
        // Calling the presenter here creates it, which also sets presenterCreated to true.
        getPresenter().onInitialize()
    }

}
