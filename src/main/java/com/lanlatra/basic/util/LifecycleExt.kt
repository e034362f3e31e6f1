package com.lanlatra.basic.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Runs [action] once this owner is destroyed. */
fun LifecycleOwner.doOnDestroy(action: () -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        // The action runs with the owner's destroy event.
        override fun onDestroy(owner: LifecycleOwner) = action()
    })
}
