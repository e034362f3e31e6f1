package app.skin

import android.view.View

/**
 * A view restyled on every skin switch: by itself when it is [SkinSupportable] and [applySelf],
 * and by its listeners. [SkinManager.add] registers it while the view is attached to a window.
 */
class SkinView internal constructor(
    val view: View,
    private val applySelf: Boolean,
    private val notifyListeners: (SkinView, Skin) -> Unit
) : SkinSupportable, View.OnAttachStateChangeListener {

    /**
     * The skin the view last took, so a reattached view is restyled only if a switch came while it
     * was away.
     */
    private var appliedSkin: Skin? = null

    internal fun start(applyNow: Boolean) {
        val skin = SkinManager.getInstance().currentSkin
        // Without applyNow, the view is taken to already show the current skin, so attaching won't
        // restyle it.
        if (applyNow) applySkin(skin) else appliedSkin = skin
    }

    override fun applySkin(skin: Skin) {
        appliedSkin = skin
        // applySelf is true only for a SkinSupportable view (see registerSkin); otherwise this
        // cast would throw.
        if (applySelf) (view as SkinSupportable).applySkin(skin)
        notifyListeners(this, skin)
    }

    override fun onViewAttachedToWindow(v: View) {
        val manager = SkinManager.getInstance()
        // Adding again is harmless, since the manager keeps a set.
        manager.addListener(this)
        if (appliedSkin != manager.currentSkin) applySkin(manager.currentSkin)
    }

    override fun onViewDetachedFromWindow(v: View) {
        // A detached view gets no switches; it catches up when attached again.
        SkinManager.getInstance().removeListener(this)
    }

    companion object {

        /**
         * A skin view telling each of [listeners] about a skin, with [target]; [applyNow] applies
         * the current skin at once.
         */
        @JvmStatic
        fun <T> create(view: View, target: T?, listeners: List<SkinChangeListener<T>>, applyNow: Boolean): SkinView =
            SkinView(view, false) { skinView, skin -> listeners.forEach { it.onSkinChanged(skinView, target, skin) } }
                .also { it.start(applyNow) }
    }
}

/**
 * Registers this view with [SkinManager]; [applySelf] lets a [SkinSupportable] view restyle
 * itself, [applyNow] applies the current skin at once.
 */
fun View.registerSkin(applySelf: Boolean, applyNow: Boolean): SkinView =
    SkinView(this, applySelf && this is SkinSupportable) { _, _ -> }
        .also { it.start(applyNow) }
        .also { SkinManager.getInstance().add(it) }

/**
 * Restyles this view through [listeners]: now when [applyNow], on every switch when [register].
 */
fun <T> View.applySkin(listeners: List<SkinChangeListener<T>>, applyNow: Boolean, register: Boolean): SkinView =
    SkinView.create(this, null, listeners, applyNow)
        .also { if (register) SkinManager.getInstance().add(it) }
