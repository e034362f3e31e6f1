package com.reader.index.ui.main.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.basic.adapter.FragmentPagerAdapterBase
import app.bookstore.classify.BookFinalReadingFragment
import app.index.home.BookstoreFragment
import app.index.home.ListFragment
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ReadingPref
import com.reader.basic.config.Global

/**
 * The home's pages, following book_store_tab_titles, or book_store_tab_titles_reversal when the
 * reading preference's gender is 2: a [ListFragment] for each gender, BookFinalReadingFragment
 * for 完结. A page keeps its fragment when the order changes; only its position moves.
 */
class BookstoreAdapter(private val fragment: BookstoreFragment) : FragmentPagerAdapterBase(fragment) {

    private val normalTitles = fragment.resources.getStringArray(R.array.book_store_tab_titles).toList()
    private var titles = currentTitles()
    private val pages = HashMap<Int, Fragment>()
    private var current: Fragment? = null

    private fun currentTitles(): List<String> {
        // A gender other than 2, or no preference yet, keeps the normal order.
        val reversed = Global.getInstance().get(ReadingPref::class.java)?.gender == 2
        return fragment.resources.getStringArray(
            if (reversed) R.array.book_store_tab_titles_reversal else R.array.book_store_tab_titles
        ).toList()
    }

    /**
     * Matched by title text, so both arrays must use the same boys and girl strings.
     */
    override fun createFragment(position: Int): Fragment = when (titles[position]) {
        fragment.getString(R.string.boys) -> ListFragment.newInstance(1)
        fragment.getString(R.string.girl) -> ListFragment.newInstance(2)
        else -> BookFinalReadingFragment()
    }

    override fun fragmentCount(): Int = titles.size

    /** A page is known by its title, so reordering moves pages instead of rebuilding them. */
    override fun getItemId(position: Int): Long = normalTitles.indexOf(titles[position]).toLong()

    /**
     * Makes the pager recheck every page on notifyDataSetChanged, so reordered pages move by their
     * ids.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    /**
     * Records each position's fragment for positionOf and refreshPage.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { pages[position] = it as Fragment }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        current = obj as Fragment
    }

    fun getCurrentFragment(): Fragment? = current

    /**
     * -1 when the fragment is not a page this adapter has instantiated.
     */
    fun positionOf(page: Fragment): Int = pages.entries.firstOrNull { it.value === page }?.key ?: -1

    /** Re-reads the order of the pages from the reading preference. */
    fun refreshFragments() {
        titles = currentTitles()
        // Old positions no longer hold after reordering; instantiateItem fills the map again.
        pages.clear()
        notifyDataSetChanged()
    }

    /** Reloads the page at [position]. */
    fun refreshPage(position: Int) {
        (pages[position] as? ListFragment)?.load()
    }
}
