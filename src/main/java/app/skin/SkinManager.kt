package app.skin

import androidx.lifecycle.LifecycleOwner
import com.lanlatra.basic.util.doOnDestroy

/**
 * Holds the current skin and applies every switch to what is registered: skin views while their
 * view is attached to a window, owner-bound listeners until their owner is destroyed.
 */
class SkinManager private constructor() {

    var currentSkin: Skin = Skin.LIGHT
        private set

    /**
     * A set ignores a second registration and applies the skin in registration order.
     */
    private val registered = LinkedHashSet<SkinSupportable>()

    /**
     * Keeps [skinView] registered while its view is attached to a window; a view coming back gets
     * the skin it missed.
     */
    fun add(skinView: SkinView) {
        // The attach listener stays on the view. The view is registered now only if it is
        // attached, otherwise when it is attached.
        skinView.view.addOnAttachStateChangeListener(skinView)
        if (skinView.view.isAttachedToWindow) registered += skinView
    }

    fun addListener(listener: SkinSupportable) {
        registered += listener
    }

    fun removeListener(listener: SkinSupportable) {
        registered -= listener
    }

    /**
     * Switches to the skin named "light" or "night" and applies it to everything registered.
     */
    fun switchSkin(name: String) {
        // An unknown name throws before the current skin changes.
        currentSkin = Skin.named(name)
        // A copy is used, since applying the skin may add or remove registrations.
        for (skinSupportable in registered.toList()) {
            skinSupportable.applySkin(currentSkin)
        }
    }

    companion object {
        private val instance = SkinManager()

        @JvmStatic
        fun getInstance(): SkinManager = instance
    }
}

/**
 * Tells [listener] about every skin switch until this owner is destroyed; [applyNow] applies the
 * current skin at once.
 */
fun LifecycleOwner.registerSkin(listener: SkinSupportable, applyNow: Boolean) {
    val manager = SkinManager.getInstance()
    manager.addListener(listener)
    if (applyNow) listener.applySkin(manager.currentSkin)
    // The listener stays registered until the owner's destroy event.
    doOnDestroy { manager.removeListener(listener) }
}
