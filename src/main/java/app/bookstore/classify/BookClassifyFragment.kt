/*
 * Hosts the bookstore classify screen as three swipeable tabs (category, heat and menu fragments)
 * under a MagicIndicator title strip. The fragment only owns the bound views, the lazily built
 * pager adapter and the presenter. initView hands off to presenter.onInitialize, and initData to
 * presenter.bindTabs, which attaches the adapter and the strip. A gender passed to newInstance
 * travels in the arguments bundle to the presenter and to every tab.
 */
package app.bookstore.classify

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.basic.adapter.FragmentPagerAdapterBase
import app.basic.fragment.BaseFragment
import app.viewbinding.bindView
import com.lanlatra.novel.modules_bookstore.R
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 书库/分类
 * */
class BookClassifyFragment : BaseFragment(R.layout.fragment_bookstore_classify) {

    val indicator: MagicIndicator by bindView(R.id.indicator)

    val viewPager: ViewPager by bindView(R.id.viewpager)

    /**
     * Built on first access without locking, so it must only be touched from one thread. The
     * gender becomes null both when there are no arguments and when the stored value is -1.
     */
    val presenter: BookClassifyPresenter by lazy(LazyThreadSafetyMode.NONE) {
        BookClassifyPresenter(this, arguments?.getInt(KEY_GENDER, -1)
            .takeIf { it != -1 })
    }

    val pagerAdapter: FragmentPagerAdapterBase by lazy(LazyThreadSafetyMode.NONE) {
        object : FragmentPagerAdapterBase(this) {
            override fun createFragment(position: Int): Fragment {
                val fragment = when (position) {
                    0 -> CategoryTagTabFragment()
                    1 -> HeatTagTabFragment()
                    2 -> ClassifyMenuTabFragment()
                    else -> null
                }
                // Every tab gets the same arguments bundle as this fragment, including the gender.
                fragment?.arguments = this@BookClassifyFragment.arguments
                // Positions outside 0..2 get an empty Fragment rather than null.
                return fragment ?: Fragment()
            }

            override fun fragmentCount(): Int {
                return 3
            }
        }
    }

    override fun getUiBinding(): Any {
        return presenter
    }

    override fun initView() {
        presenter.onInitialize()
    }

    override fun initData() {
        presenter.bindTabs()
    }

    override fun onAttachChildFragment(fragment: BaseFragment) {
    }

    /**
     * 设置title，此处不做处理
     * */
    fun setTitle(title: String?) {
    }

    companion object{

        private const val KEY_GENDER = "gender"

        fun newInstance(gender: Int): Fragment {
            val fragment = BookClassifyFragment()
            val bundle = Bundle()
            // Stored as given; the reader treats -1 as absent.
            bundle.putInt(KEY_GENDER, gender)
            fragment.arguments = bundle
            return fragment
        }
    }
}
