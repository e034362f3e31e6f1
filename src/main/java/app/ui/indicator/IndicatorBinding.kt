/*
 * Extension helpers that tie a MagicIndicator to a ViewPager and build CommonNavigator tab strips
 * styled from the current skin. bindViewPager forwards all three ViewPager callbacks so the
 * indicator follows paging and scrolling. Both init functions build a navigator whose adapter
 * makes one title per entry in titles plus a SkinLineIndicator underline, install it on the
 * indicator and return it. Light skins color the underline and selected title with skin color 1,
 * and other skins use white. A tab click only calls selectedListener with its index, so switching
 * the page is up to the caller.
 */
package app.ui.indicator

import android.content.Context
import android.graphics.Color
import androidx.viewpager.widget.ViewPager
import app.base.util.dp
import app.base.util.sp
import app.skin.SkinManager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView


fun MagicIndicator.bindViewPager(viewPager: ViewPager) {
    // Each call adds a new listener, so binding the same pair twice forwards every event twice.
    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            this@bindViewPager.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            this@bindViewPager.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            this@bindViewPager.onPageSelected(position)
        }
    })
}

fun MagicIndicator.initBoldTitleIndicator(
    titles: List<String>,
    selectedListener: (position: Int) -> Unit
): CommonNavigator {
    return CommonNavigator(context).apply {
        adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context): IPagerIndicator =
                SkinLineIndicator(context).apply {
                    lineWidth = this@initBoldTitleIndicator.dp(14f)
                    lineHeight = this@initBoldTitleIndicator.dp(4f)
                    roundRadius = this@initBoldTitleIndicator.dp(1.5f)
                    // The SkinLineIndicator constructor has already applied the current skin.
                    // These colors overwrite that, using skin color 1 instead of the color
                    // resource in light skins.
                    if (SkinManager.getInstance().currentSkin.isLight()) {
                        setColors(SkinManager.getInstance().currentSkin.getColor(1))
                    } else {
                        setColors(Color.WHITE)
                    }
                    // Set last so it overrides anything the constructor set; the constructor also
                    // uses MODE_EXACTLY.
                    mode = LinePagerIndicator.MODE_EXACTLY
                }

            // An empty titles list gives no tabs, and every index passed to getTitleView lies in 0
            // until titles.size.
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                TabTitleView(context).apply {
                    isSelectedBold = true
                    includeFontPadding = false
                    text = titles[index]
                    // Sizes are converted with sp against the indicator's context, so the selected
                    // title is 19sp and the others are 15sp.
                    selectedTextSize = this@initBoldTitleIndicator.sp(19f)
                    normalTextSize = this@initBoldTitleIndicator.sp(15f)
                    if (SkinManager.getInstance().currentSkin.isLight()) {
                        // 0xff666666 is a Long literal because it exceeds Int.MAX_VALUE; toInt
                        // keeps the low 32 bits, giving the opaque gray ARGB value as a negative
                        // Int.
                        setNormalColor(0xff666666.toInt())
                        setSelectedColor(SkinManager.getInstance().currentSkin.getColor(1))
                    } else {
                        setNormalColor(Color.WHITE)
                        setSelectedColor(Color.WHITE)
                    }
                    // Each click listener captures its own index, so tapping the third title calls
                    // selectedListener(2).
                    setOnClickListener { selectedListener.invoke(index) }
                }
        }
        // Inside apply, this is the new CommonNavigator and navigator resolves to the enclosing
        // MagicIndicator's property. This line attaches the navigator to the indicator.
        navigator = this
    }
}


fun MagicIndicator.initDefaultIndicator(
    titles: List<String>,
    selectedListener: (position: Int) -> Unit
): CommonNavigator {
    return CommonNavigator(context).apply {
        // Adjust mode spreads the titles across the full indicator width instead of letting them
        // scroll.
        isAdjustMode = true
        adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context): IPagerIndicator =
                SkinLineIndicator(context).apply {
                    lineWidth = this@initDefaultIndicator.dp(14f)
                    lineHeight = this@initDefaultIndicator.dp(4f)
                    roundRadius = this@initDefaultIndicator.dp(1.5f)
                    if (SkinManager.getInstance().currentSkin.isLight()) {
                        setColors(SkinManager.getInstance().currentSkin.getColor(1))
                    } else {
                        setColors(Color.WHITE)
                    }
                    mode = LinePagerIndicator.MODE_EXACTLY
                }

            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                (if (SkinManager.getInstance().currentSkin.isLight()) ColorTransitionPagerTitleView(context) else SimplePagerTitleView(
                    context
                )
                    ).apply {
                    includeFontPadding = false
                    text = titles[index]
                    // TextView.textSize is taken in sp, so no conversion is needed here, unlike
                    // the bold variant.
                    textSize = 15f
                    if (SkinManager.getInstance().currentSkin.isLight()) {
                        setNormalColor(0xff666666.toInt())
                        setSelectedColor(SkinManager.getInstance().currentSkin.getColor(1))
                    } else {
                        setNormalColor(Color.WHITE)
                        setSelectedColor(Color.WHITE)
                    }
                    setOnClickListener { selectedListener.invoke(index) }
                }
        }
        navigator = this
    }
}
