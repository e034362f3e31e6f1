/*
 * Ties Global listeners to a lifecycle: they are registered at once and unregistered when the
 * owner is destroyed.
 */
package com.lanlatra.basic.global

import androidx.lifecycle.LifecycleOwner
import com.lanlatra.basic.util.doOnDestroy
import com.reader.basic.config.Global

/** Registers [listener] with Global until the owner is destroyed. */
fun <T> LifecycleOwner.observe(cls: Class<T>, listener: Global.Listener<in T>, notifyNow: Boolean = true) {
    // notifyNow is passed through to Global.register and defaults to true.
    Global.getInstance().register(cls, listener, notifyNow)
    doOnDestroy { Global.getInstance().unregister(cls, listener) }
}

/**
 * Same as observe with notifyNow true.
 */
fun <T> LifecycleOwner.addGlobalListener(cls: Class<T>, listener: Global.Listener<in T>) =
    observe(cls, listener, true)
