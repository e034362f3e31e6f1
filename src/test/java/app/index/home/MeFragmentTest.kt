/*
 * Robolectric tests of MeFragment, the third bottom tab of IndexActivity. Taps are checked through
 * the paths that LostRoutes records. The header follows User.login and User.logout live, without
 * reopening the tab. The tests also cover the sign-in gate on comments, the reading preference
 * returned as an activity result, the night-mode toggle and the message badge. @After logs out and
 * resets the preference and the skin, since all three are global.
 */
package app.index.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.shape.WrapperDrawable
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ReadingPref
import com.reader.basic.config.Global
import com.reader.basic.config.WebURL
import com.reader.index.skin.SkinModeHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.LauncherRule
import testing.LostRoutes
import testing.StubServerRule
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {

    @get:Rule
    val stub = StubServerRule()

    @get:Rule
    val launcher = LauncherRule()

    private lateinit var activity: IndexActivity

    @After
    fun reset() {
        User.logout()
        Global.getInstance().set(ReadingPref::class.java, null)
        SkinModeHelper.switchSkin("light")
    }

    private fun openTab(): MeFragment {
        activity = launcher.launch()
        activity.findViewById<ViewGroup>(R.id.ll_tabs).getChildAt(2).performClick()
        waitUntil { true }
        // The fragment at index 2 of the manager is the one the third bottom tab shows.
        return activity.supportFragmentManager.fragments[2] as MeFragment
    }

    private fun MeFragment.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MeFragment.click(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick() }

    @Test
    fun headerFollowsTheUserAndEachRowAsksForItsRoute() {
        val me = openTab()
        val head = me.findViewById<ImageView>(R.id.iv_head_image)
        // Signed out, the header shows the sign-in prompt and a WrapperDrawable placeholder
        // avatar.
        assertEquals("立即登录", me.text(R.id.tv_nickname))
        assertTrue(head.drawable is WrapperDrawable)
        // Signed out, the comments row only shows a toast and records no route.
        me.click(R.id.tv_my_comment)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), LostRoutes.paths())

        User.login(User().apply {
            id = 1001; userId = "u1001"
            userInfo = User.UserInfo().apply { nickname = "书友"; avatar = "/covers/101.png" }
        })
        // The header updates as soon as the login call returns. The ID line is formatted as "ID:"
        // plus the numeric id.
        assertEquals("书友", me.text(R.id.tv_nickname))
        assertEquals("ID:1001", me.text(R.id.tv_user_id))
        // The avatar loads afterwards and replaces the placeholder drawable.
        waitUntil { head.drawable != null && head.drawable !is WrapperDrawable }

        me.click(R.id.bg_userinfo, R.id.fl_message, R.id.bg_download, R.id.bg_history, R.id.tv_my_comment,
            R.id.tv_skin_change, R.id.tv_find_book, R.id.tv_help, R.id.tv_about, R.id.tv_setting)
        // Each tap records exactly one route, in the order tapped.
        assertEquals(
            listOf("/user/info", "/user/message_center", "/bookshelf/book_download_manger", "/bookshelf/book_read_history",
                "/comment/book_review", "/common/skin", "/search/add_findbook", "/user/help", "/webbrowser/main", "/common/setting"),
            LostRoutes.paths()
        )
        // The review route is given the string userId, not the numeric id.
        assertEquals("u1001", LostRoutes.last("/comment/book_review").extras.getString("user_id"))
        // The about page URL is WebURL.baseUrl plus /about with channel, platform and version
        // query parameters.
        assertEquals("${WebURL.baseUrl}/about?channel=official&platform=android&version=1.0",
            LostRoutes.last("/webbrowser/main").extras.getString("url"))

        User.logout()
        assertEquals("立即登录", me.text(R.id.tv_nickname))
        me.click(R.id.bg_userinfo)
        // After logout, the user-info row routes to login instead of /user/info.
        assertEquals("/user/login", LostRoutes.paths().last())
    }

    @Test
    fun switchesSkinTakesTheReadingPreferenceAndShowsTheBadge() {
        Global.getInstance().set(ReadingPref::class.java, ReadingPref(2))
        val me = openTab()
        assertEquals("女生", me.text(R.id.tv_read_pref_gender))
        me.click(R.id.fl_read_pref)
        assertEquals("/user/reading_pref", LostRoutes.paths().single())
        // The preference result arrives with request code 100 and gender 1, and the label switches
        // to 男生.
        shadowOf(activity).callOnActivityResult(100, Activity.RESULT_OK, Intent().putExtra("gender", 1))
        assertEquals("男生", me.text(R.id.tv_read_pref_gender))

        val night = me.findViewById<ImageView>(R.id.iv_night_mode)
        // Each tap toggles between the night and light skins, and the icon's selected state
        // follows.
        me.click(R.id.iv_night_mode)
        assertEquals("night" to true, SkinModeHelper.getCurrentSkin() to night.isSelected)
        me.click(R.id.iv_night_mode)
        assertEquals("light" to false, SkinModeHelper.getCurrentSkin() to night.isSelected)

        val badge = me.findViewById<View>(R.id.tv_notify_num)
        // The badge is visible for a positive count and GONE for zero.
        me.showNotifyNum(3)
        assertEquals(View.VISIBLE, badge.visibility)
        me.showNotifyNum(0)
        assertEquals(View.GONE, badge.visibility)
    }
}
