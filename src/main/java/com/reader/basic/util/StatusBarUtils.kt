/*
 * Reads the status bar height in pixels from the platform's status_bar_height dimension, or 0 when
 * the context is null or the resource is absent.
 */
package com.reader.basic.util

import android.annotation.SuppressLint
import android.content.Context

object StatusBarUtils {

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
