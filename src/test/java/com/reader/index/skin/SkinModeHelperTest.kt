/*
 * Checks SkinModeHelper.switchSkin on an AppCompatActivity that holds a SkinLineIndicator and
 * several skin listeners, with App as the application class. The indicator's paint turns white for
 * "night" and goes back to colorMainForeground for "light". Each switch reaches, in order, the
 * view listeners still attached, the SkinSupportable registered on the activity, and the mode
 * listeners.
 */
package com.reader.index.skin

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.skin.Skin
import app.skin.SkinChangeListener
import app.skin.SkinSupportable
import app.skin.SkinView
import app.skin.applySkin
import app.skin.registerSkin
import app.ui.indicator.SkinLineIndicator
import com.lanlatra.basic.app.App
import com.lanlatra.novel.modules_index.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SkinModeHelperTest {

    @Test
    fun switchingRecoloursTheIndicatorAndTellsEveryListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val line = SkinLineIndicator(activity).also { root.addView(it) }
        val seen = mutableListOf<String>()
        val viewListener = object : SkinChangeListener<View> {
            override fun onSkinChanged(skinView: SkinView?, target: View?, skin: Skin) {
                // Records whatever colour the skin returns for 1. The expected list pairs it with
                // white for night and the main foreground colour for light.
                seen += "view ${skin.getColor(1)}"
            }
        }
        // applyNow = false, so nothing is recorded at registration. register = true keeps the
        // listener for later switches.
        View(activity).also { root.addView(it) }.applySkin(listOf(viewListener), applyNow = false, register = true)
        // A view gone from the window is no longer told.
        View(activity).also { root.addView(it) }.apply { applySkin(listOf(viewListener), false, true) }
            .also { root.removeView(it) }
        // Records isLight: false after "night" and true after "light".
        activity.registerSkin(object : SkinSupportable {
            override fun applySkin(skin: Skin) {
                seen += "owner ${skin.isLight()}"
            }
        }, applyNow = false)
        SkinModeHelper.addListener(activity, object : SkinModeListener {
            override fun onSkinModeChanged(skin: String) {
                seen += "mode $skin"
            }
        })
        val mainColor = ContextCompat.getColor(activity, R.color.colorMainForeground)
        // Before any switch, the indicator already paints in the main foreground colour.
        assertEquals(mainColor, line.paint.color)

        SkinModeHelper.switchSkin("night")
        assertEquals(Color.WHITE, line.paint.color)
        assertEquals("night", SkinModeHelper.getCurrentSkin())
        SkinModeHelper.switchSkin("light")
        assertEquals(mainColor, line.paint.color)

        // Only one "view" entry per switch shows that the view removed from the window was not
        // told.
        assertEquals(
            listOf("view ${Color.WHITE}", "owner false", "mode night", "view $mainColor", "owner true", "mode light"),
            seen
        )
    }
}
