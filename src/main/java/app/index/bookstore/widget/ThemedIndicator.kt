package app.index.bookstore.widget

import android.content.Context
import com.youth.banner.indicator.CircleIndicator

/** The home banner's dots; its selected colour follows the skin. */
class ThemedIndicator(context: Context) : CircleIndicator(context)
