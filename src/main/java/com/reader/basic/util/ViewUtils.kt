/*
 * Reads the top padding or replaces one side of a view's padding, passing the other three current
 * values back unchanged to setPadding.
 */
package com.reader.basic.util

import android.view.View

object ViewUtils {

    @JvmStatic
    fun getPaddingTop(view: View): Int = view.paddingTop

    @JvmStatic
    fun setPaddingTop(view: View, px: Int) = view.setPadding(view.paddingLeft, px, view.paddingRight, view.paddingBottom)

    @JvmStatic
    fun setPaddingLeft(view: View, px: Int) = view.setPadding(px, view.paddingTop, view.paddingRight, view.paddingBottom)

    @JvmStatic
    fun setPaddingRight(view: View, px: Int) = view.setPadding(view.paddingLeft, view.paddingTop, px, view.paddingBottom)
}
