/*
 * Loads a drawable through ContextCompat; a null context or a missing drawable throws
 * NullPointerException.
 */
package com.reader.basic.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object ContextUtils {

    @JvmStatic
    fun getDrawableCompat(context: Context?, id: Int): Drawable = ContextCompat.getDrawable(context!!, id)!!
}
