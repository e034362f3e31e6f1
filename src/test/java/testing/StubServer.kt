package testing

import android.os.Looper
import com.reader.basic.config.WebURL
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubs.server.NovelServer

/** Runs the stub novel server on a free port for each test, with [WebURL.baseUrl] pointing at it. */
class StubServerRule : ExternalResource() {

    lateinit var server: NovelServer

    override fun before() {
        server = NovelServer().start()
        // The port changes with each test, so the base URL is reset every time.
        WebURL.baseUrl = "http://localhost:${server.port}"
    }

    override fun after() {
        server.stop()
    }
}

/** Idles the main looper until [condition] holds, failing after [timeoutMs]. */
fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Runs posted main-thread work before each check. The sleep below gives background threads
        // time.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // Checked after the condition, so a condition met right at the deadline still passes.
        if (System.currentTimeMillis() > end) fail("condition not met within $timeoutMs ms")
        Thread.sleep(10)
    }
}
