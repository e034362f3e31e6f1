package app.basic.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

/** Pages of a fragment's ViewPager; only the current page is resumed. */
abstract class FragmentPagerAdapterBase(fragment: Fragment) :
    FragmentPagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    abstract fun createFragment(position: Int): Fragment

    abstract fun fragmentCount(): Int

    /**
     * Called only when no fragment exists yet for this position. A page restored by the manager is
     * reused without calling this.
     */
    override fun getItem(position: Int): Fragment = createFragment(position)

    override fun getCount(): Int = fragmentCount()
}
