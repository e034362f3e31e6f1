/*
 * Returns the app's label from its application info, as text.
 */
package com.reader.base.util

import android.content.Context

object AppUtils {

    @JvmStatic
    fun appName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
