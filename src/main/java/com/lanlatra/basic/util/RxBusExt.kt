package com.lanlatra.basic.util

import androidx.lifecycle.LifecycleOwner
import com.hwangjr.rxbus.Bus

/** Registers [owner] with the bus until it is destroyed. */
fun Bus.registerWithLifecycle(owner: LifecycleOwner) {
    safeRegister(owner)
    // Unregistering a target that isn't registered throws, so that error is ignored.
    owner.doOnDestroy { runCatching { unregister(owner) } }
}

/** Registers [target], ignoring a second registration. */
fun Bus.safeRegister(target: Any) {
    // A second register throws; the error is ignored.
    runCatching { register(target) }
}
