package com.reader.basic.config

/** App-wide state by type, telling its listeners when a value changes. */
class Global private constructor() {

    fun interface Listener<T> {
        fun onChanged(value: T?)
    }

    private val values = HashMap<Class<*>, Any>()
    private val listeners = HashMap<Class<*>, MutableList<Listener<*>>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(cls: Class<T>): T? = values[cls] as T?

    /** Stores [value] under [cls] (null removes it) and tells the listeners of [cls]. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> set(cls: Class<T>, value: T?) {
        if (value == null) values.remove(cls) else values[cls] = value
        // Copied first, so a listener may unregister itself while being told.
        listeners[cls]?.toList()?.forEach { (it as Listener<T>).onChanged(value) }
    }

    fun <T> register(cls: Class<T>, listener: Listener<in T>, notifyNow: Boolean) {
        listeners.getOrPut(cls) { mutableListOf() }.add(listener)
        // notifyNow hands over the current value, null when none is set.
        if (notifyNow) listener.onChanged(get(cls))
    }

    fun <T> unregister(cls: Class<T>, listener: Listener<in T>) {
        // Removing a listener that was never registered does nothing.
        listeners[cls]?.remove(listener)
    }

    companion object {
        private val instance = Global()

        @JvmStatic
        fun getInstance(): Global = instance
    }
}
