/*
 * Context extension that asks ARouter to open the "/user/login" route.
 */
package com.reader.base.util

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

/** Opens the sign-in screen. */
fun Context.start() {
    ARouter.getInstance().build("/user/login").navigation(this)
}
