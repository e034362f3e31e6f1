package lib.app.event

import androidx.lifecycle.LifecycleOwner
import com.lanlatra.basic.util.doOnDestroy

fun interface EventListener {
    fun onEvent(event: Any)
}

/** App events for listeners bound to an owner's lifetime; a sticky observer gets the last event at once. */
object EventBus {

    private val listeners = mutableListOf<EventListener>()
    /**
     * Only the latest event is kept, of any type, for sticky observers.
     */
    private var last: Any? = null

    fun observe(owner: LifecycleOwner, listener: EventListener, sticky: Boolean) {
        listeners.add(listener)
        owner.doOnDestroy { listeners.remove(listener) }
        if (sticky) last?.let { listener.onEvent(it) }
    }

    fun post(event: Any) {
        last = event
        // Copied so a listener may be removed while events are being delivered.
        listeners.toList().forEach { it.onEvent(event) }
    }
}
