/*
 * Checks the two MagicIndicator builders, initDefaultIndicator and initBoldTitleIndicator, with
 * the same steps. Each builder gets a fresh indicator above a ViewPager of three blank pages, and
 * the indicator is bound to the pager. The pager then moves to page 2, and the test checks title
 * colours, bold styling, and the line's position and width. A tap on a title must report its index
 * through the builder's callback.
 */
package app.ui.indicator

import android.graphics.RectF
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanlatra.basic.app.App
import com.lanlatra.novel.modules_index.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class IndicatorBindingTest {

    @Test
    fun titlesAndCurveFollowTheBoundPagerAndTapsReportTheirIndex() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mainColor = ContextCompat.getColor(activity, R.color.colorMainForeground)
        // Each builder takes the indicator, the titles and a tap callback, and returns the
        // navigator whose children are checked below.
        for (build in listOf(MagicIndicator::initDefaultIndicator, MagicIndicator::initBoldTitleIndicator)) {
            val indicator = MagicIndicator(activity)
            val pager = ViewPager(activity).apply { adapter = ViewsAdapter() }
            activity.setContentView(LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                // Fixed heights give both views a real size, so layout produces the title
                // positions that the line rect is compared against.
                addView(indicator, ViewGroup.LayoutParams.MATCH_PARENT, 60)
                addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, 300)
            })
            // Starting at -1 makes a missing callback fail the check against index 1.
            var tapped = -1
            val navigator = build(indicator, listOf("男生", "女生", "完结")) { tapped = it }
            indicator.bindViewPager(pager)
            shadowOf(Looper.getMainLooper()).idle()

            pager.setCurrentItem(2, false)
            shadowOf(Looper.getMainLooper()).idle()

            // The navigator's child 0 holds the title views, and child 1 is the line indicator.
            val titles = navigator.getChildAt(0) as ViewGroup
            val selected = titles.getChildAt(2) as TextView
            assertEquals(mainColor, selected.currentTextColor)
            assertEquals(0xff666666.toInt(), (titles.getChildAt(0) as TextView).currentTextColor)
            // The bold typeface and the selected text size are checked only when the title is a
            // TabTitleView.
            if (selected is TabTitleView) {
                assertEquals(Typeface.DEFAULT_BOLD, selected.typeface)
                assertEquals(selected.selectedTextSize, selected.textSize)
            }
            val line = navigator.getChildAt(1) as SkinLineIndicator
            // mLineRect is private, so it is read through reflection. The line must be centred
            // under the selected title and span lineWidth, each within half a pixel.
            val rect = LinePagerIndicator::class.java.getDeclaredField("mLineRect")
                .apply { isAccessible = true }[line] as RectF
            assertEquals((selected.left + selected.right) / 2f, rect.centerX(), 0.5f)
            assertEquals(line.lineWidth, rect.width(), 0.5f)

            titles.getChildAt(1).performClick()
            assertEquals(1, tapped)
        }
    }

    /**
     * Supplies three empty pages. Each page's key object is its own view, which isViewFromObject
     * compares by identity.
     */
    private class ViewsAdapter : PagerAdapter() {
        override fun getCount() = 3
        override fun isViewFromObject(view: View, obj: Any) = view === obj
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            View(container.context).also { container.addView(it) }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
            container.removeView(obj as View)
    }
}
