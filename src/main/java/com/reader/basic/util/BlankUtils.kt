package com.reader.basic.util

import android.content.Context
import android.widget.Toast

/** What a signed-out user sees for a page that needs signing in. */
object BlankUtils {

    @JvmStatic
    fun show(context: Context?) {
        // A null context, e.g. after a fragment is detached, shows nothing.
        context ?: return
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show()
    }
}
