package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.index.home.IndexActivity
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.NovelServer
import testing.waitUntil

/**
 * The app's start, run by the README's start command (not a test: surefire runs it only when
 * asked by name). It starts the stub server before the app, points the app's server setting
 * ("novel.server") at it, launches the launcher, prints the visible views with their ids and
 * texts, and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        private lateinit var server: NovelServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = NovelServer().start()
            System.setProperty("novel.server", "http://localhost:${server.port}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        val root = activity.window.decorView
        // The start.wait system property, in seconds, defaults to 3.
        val seconds = System.getProperty("start.wait", "3").toLong()
        // The condition never holds, so this idles the main looper for the whole wait. runCatching
        // swallows the timeout failure at the end.
        runCatching { waitUntil(seconds * 1000) { false } }
        // Measured and laid out again at the decor's size after the wait, so views added meanwhile
        // are sized before printing and drawing.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, root.width, root.height)
        print(root, 0)
        // createBitmap throws if the decor has zero width or height.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        // The path is relative to the working directory.
        val file = File("target/start.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    private fun print(view: View, depth: Int) {
        // Views that are not visible are skipped along with their whole subtree.
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for ids that have no resource name, so those views print
        // without one.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
