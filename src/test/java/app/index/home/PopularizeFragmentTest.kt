/*
 * Robolectric tests of PopularizeFragment, the invite tab at bottom position 1. The QR image is
 * decoded with ZXing to read the link it encodes. Signed out, the tab shows placeholders and a
 * share link without an invite code. Signed in, it shows the stub server's invite data for that
 * user, and it refreshes on returning to the tab only when the last sync is over ten minutes old.
 * The share dialog's copy and save actions are checked through the clipboard, the pictures folder
 * and toasts.
 */
package app.index.home

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.modules_index.R
import com.lanlatra.repository.bean.AppConfig
import com.reader.basic.config.WebURL
import com.settings.android.storage.kv.core.KvStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.LauncherRule
import testing.LostRoutes
import testing.StubServerRule
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PopularizeFragmentTest {

    @get:Rule
    val stub = StubServerRule()

    @get:Rule
    val launcher = LauncherRule()

    private lateinit var activity: IndexActivity

    @After
    fun signOut() = User.logout()

    /** Opens the invite tab; the config arrives after it, as it does at the app's start. */
    private fun openTab(): View {
        activity = launcher.launch()
        tab(1)
        AppConfig.load()
        return activity.supportFragmentManager.fragments[1].requireView()
    }

    /**
     * Taps bottom tab i, then waits for the tap's effects.
     */
    private fun tab(i: Int) {
        activity.findViewById<ViewGroup>(R.id.ll_tabs).getChildAt(i).performClick()
        waitUntil { true }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Copies the ARGB pixels of the QR drawable into ZXing's luminance source and decodes it.
     * ZXing's decode throws when no QR code is found.
     */
    private fun View.qrCode(): String {
        val bmp = (findViewById<ImageView>(R.id.iv_qrcode).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        val source = RGBLuminanceSource(bmp.width, bmp.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    /**
     * Signs in a user whose userId is "u" followed by the numeric id.
     */
    private fun login(id: Long) = User.login(User().apply { this.id = id; userId = "u$id" })

    @Test
    fun signedOutShowsPlaceholdersAndTheShareLinkAndAsksForSignIn() {
        val root = openTab()
        waitUntil { root.qrCode().startsWith("${WebURL.baseUrl}/share?") }
        // Signed out, the link has only the channel, platform and version parameters, with no
        // invite code.
        assertEquals("${WebURL.baseUrl}/share?channel=official&platform=android&version=1.0", root.qrCode())
        assertEquals("0人", root.text(R.id.tv_popularize_people))
        assertEquals("登录获取", root.text(R.id.tv_invite_code))
        assertEquals(View.INVISIBLE, root.findViewById<View>(R.id.tv_invite_award).visibility)
        root.findViewById<View>(R.id.tv_invite).performClick()
        // Signed out, the invite button routes to login.
        assertEquals(listOf("/user/login"), LostRoutes.paths())
    }

    @Test
    fun signedInShowsInviteDataAndAwardAndRefreshesOnlyWhenStale() {
        KvStore.global.putLong("invite_award_long", 1_600_000_000)
        val root = openTab()
        login(1001)
        // Right after sign-in, the award stays hidden until the server's reply arrives.
        assertEquals(View.INVISIBLE, root.findViewById<View>(R.id.tv_invite_award).visibility)
        // For user 1001 the stub gives an award expiry, three invitees and code RW8H2K. The code
        // is then appended to the QR link.
        waitUntil { root.text(R.id.tv_invite_award) == "免广告至：2030-06-01 20:00:00" && root.text(R.id.tv_popularize_people) == "3人" }
        assertEquals("RW8H2K", root.text(R.id.tv_invite_code))
        waitUntil { root.qrCode().endsWith("&invite_code=RW8H2K") }

        // Changing user refreshes at once despite the ten-minute rule. User 1002 has a permanent
        // award and no invitees.
        login(1002)
        waitUntil { root.text(R.id.tv_invite_award) == "免广告至：永久" && root.text(R.id.tv_invite_code) == "QX5M7P" }
        assertEquals("0人", root.text(R.id.tv_popularize_people))

        // Back on the tab within ten minutes: no refresh.
        root.findViewById<TextView>(R.id.tv_popularize_people).text = "-"
        tab(0); tab(1)
        // The sleep and flush give any refresh time to land. The unchanged "-" shows that none
        // ran.
        Thread.sleep(300); waitUntil { true }
        assertEquals("-", root.text(R.id.tv_popularize_people))
        // Over ten minutes later: a refresh.
        val presenter = (activity.supportFragmentManager.fragments[1] as PopularizeFragment).getUiBinding()
        PopularizePresenter::class.java.getDeclaredField("lastSyncTime").apply { isAccessible = true }
            .setLong(presenter, System.currentTimeMillis() - 11 * 60_000)
        tab(0); tab(1)
        waitUntil { root.text(R.id.tv_popularize_people) == "0人" }

        // Tapping the invitee count opens the invitee list route.
        root.findViewById<View>(R.id.tv_popularize_people).performClick()
        assertEquals("/popular/userlist", LostRoutes.paths().last())
    }

    @Test
    fun shareDialogCopiesTheLinkAndSavesThePoster() {
        val root = openTab()
        login(1001)
        waitUntil { root.text(R.id.tv_invite_code) == "RW8H2K" && root.qrCode().startsWith(WebURL.baseUrl) }
        root.findViewById<View>(R.id.tv_invite).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_copy_link).performClick()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        // The copied link equals the link encoded in the QR code, invite code included.
        assertEquals(root.qrCode(), clip)
        assertTrue(clip.endsWith("&invite_code=RW8H2K"))
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())

        // The pictures folder starts empty, so the single PNG found afterwards must be the poster
        // just saved.
        val pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        assertFalse(pictures.listFiles().orEmpty().any())
        root.findViewById<View>(R.id.tv_invite).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_save_poster).performClick()
        val poster = pictures.listFiles()!!.single()
        assertTrue(poster.name.endsWith(".png") && poster.length() > 0)
        assertEquals("推广二维码 已经保存至 相册", ShadowToast.getTextOfLatestToast())
    }
}
