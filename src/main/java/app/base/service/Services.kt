package app.base.service

import android.util.Log

/**
 * Keyed by the exact class. Registering the same class again replaces the earlier service. Not
 * synchronized.
 */
private val services = HashMap<Class<*>, Any>()

/** Makes [impl] the app's [cls] service. */
fun <T : Any> registerService(cls: Class<T>, impl: T) {
    services[cls] = impl
}

/** The registered [cls] service, or null. */
fun <T> findService(cls: Class<T>): T? = cls.cast(services[cls])

/** Runs [block] with the [cls] service when there is one. */
fun <T> withService(cls: Class<T>, block: (T) -> Unit) {
    findService(cls)?.let(block)
}

/** Runs [block] on [target], logging and swallowing what it throws. */
fun <T> runSafely(target: T, block: T.() -> Unit) {
    try {
        target.block()
    } catch (e: Exception) {
        // Only Exception is caught; an Error still propagates.
        Log.w("runSafely", e)
    }
}
