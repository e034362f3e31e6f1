package app.ui.indicator

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * A title that, while selected, also turns bold ([isSelectedBold]) and takes [selectedTextSize];
 * sizes are in px, and 0 leaves the text size as it is.
 */
class TabTitleView(context: Context) : SimplePagerTitleView(context) {

    var isSelectedBold = false
    var selectedTextSize = 0f
    var normalTextSize = 0f

    override fun onSelected() {
        super.onSelected()
        if (isSelectedBold) typeface = Typeface.DEFAULT_BOLD
        // Sizes are in px; 0 leaves the current size.
        if (selectedTextSize > 0f) setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
    }

    override fun onDeselected() {
        super.onDeselected()
        // Deselecting always goes back to the default typeface, even when bold wasn't used.
        typeface = Typeface.DEFAULT
        if (normalTextSize > 0f) setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
    }
}
