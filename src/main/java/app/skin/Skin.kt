package app.skin

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.lanlatra.basic.app.App
import com.lanlatra.novel.modules_index.R

/**
 * One of the app's two skins, "light" and "night".
 */
class Skin private constructor(val name: String) {

    /**
     * Only LIGHT and NIGHT exist because the constructor is private, so identity decides.
     */
    fun isLight(): Boolean = this === LIGHT

    /**
     * Index 1 is the skin's main colour: colorMainForeground in light, white in night.
     */
    fun getColor(index: Int): Int {
        // Only index 1 exists; any other index throws.
        require(index == 1) { "no skin colour $index" }
        return if (isLight()) ContextCompat.getColor(App.getInstance(), R.color.colorMainForeground) else Color.WHITE
    }

    companion object {
        internal val LIGHT = Skin("light")
        internal val NIGHT = Skin("night")

        /**
         * Any name other than "light" or "night" throws.
         */
        internal fun named(name: String): Skin = when (name) {
            LIGHT.name -> LIGHT
            NIGHT.name -> NIGHT
            else -> throw IllegalArgumentException("no skin $name")
        }
    }
}

/**
 * Something that restyles itself for a skin.
 */
interface SkinSupportable {

    fun applySkin(skin: Skin)
}

/**
 * Restyles for a skin what a [SkinView] was created with; [target] is the value given to
 * [SkinView.create].
 */
interface SkinChangeListener<T> {

    fun onSkinChanged(skinView: SkinView?, target: T?, skin: Skin)
}

object NightModeUtils {

    /**
     * Night is any current skin that isn't LIGHT.
     */
    @JvmStatic
    fun isNight(): Boolean = !SkinManager.getInstance().currentSkin.isLight()
}
