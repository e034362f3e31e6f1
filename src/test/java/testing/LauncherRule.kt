package testing

import app.index.home.IndexActivity
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Starts the app's launcher when a test asks (with [LostRoutes] installed) and destroys it after the test. */
class LauncherRule : ExternalResource() {

    private var controller: ActivityController<IndexActivity>? = null

    /**
     * Installed after setup, so routes asked for while the launcher starts are not recorded.
     * Install also forgets earlier requests.
     */
    fun launch(): IndexActivity =
        Robolectric.buildActivity(IndexActivity::class.java).setup().also { controller = it; LostRoutes.install() }.get()

    override fun after() {
        // Does nothing if launch was never called.
        controller?.destroy()
    }
}
