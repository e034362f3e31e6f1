package com.reader.index.skin

import androidx.fragment.app.FragmentActivity
import app.skin.SkinManager
import com.lanlatra.basic.util.doOnDestroy

/**
 * The skin by name, "light" or "night"; listeners are kept per activity and dropped when it is
 * destroyed.
 */
object SkinModeHelper {

    /**
     * Keyed by the activity itself; an entry lives until its destroy hook removes it.
     */
    private val listeners = HashMap<FragmentActivity, MutableList<SkinModeListener>>()

    fun getCurrentSkin(): String = SkinManager.getInstance().currentSkin.name

    /**
     * Switches SkinManager, which restyles everything registered with it, then tells every
     * listener.
     */
    fun switchSkin(name: String) {
        SkinManager.getInstance().switchSkin(name)
        // Listeners of every activity are told, not only the visible one's.
        for (listener in listeners.values.flatten()) {
            listener.onSkinModeChanged(name)
        }
    }

    fun addListener(activity: FragmentActivity?, listener: SkinModeListener) {
        activity ?: return
        // The destroy hook is added once, when the activity's first listener arrives.
        val list = listeners.getOrPut(activity) {
            activity.doOnDestroy { listeners.remove(activity) }
            mutableListOf()
        }
        // A listener added twice is kept once.
        if (listener !in list) list += listener
    }

    fun removeListener(activity: FragmentActivity?, listener: SkinModeListener) {
        listeners[activity]?.remove(listener)
    }
}

interface SkinModeListener {

    fun onSkinModeChanged(skin: String)
}
