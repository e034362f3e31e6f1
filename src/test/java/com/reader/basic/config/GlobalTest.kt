/*
 * Checks Global's store keyed by class and its lifecycle-bound observe on a FragmentActivity. The
 * listener hears the current value when added and hears each later set. It stops hearing once the
 * activity is destroyed, while the stored value keeps changing.
 */
package com.reader.basic.config

import com.lanlatra.basic.global.observe
import com.lanlatra.novel.sharebean.ReadingPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Robolectric
import androidx.fragment.app.FragmentActivity

@RunWith(RobolectricTestRunner::class)
class GlobalTest {

    /**
     * Clears the ReadingPref entry after each test so the singleton's value does not leak into the
     * next test.
     */
    @After
    fun clear() = Global.getInstance().set(ReadingPref::class.java, null)

    @Test
    fun observersHearChangesUntilTheirOwnerIsDestroyed() {
        val seen = mutableListOf<Int?>()
        Global.getInstance().set(ReadingPref::class.java, ReadingPref(1))
        val controller: ActivityController<FragmentActivity> =
            Robolectric.buildActivity(FragmentActivity::class.java).setup()

        controller.get().observe(ReadingPref::class.java, Global.Listener { seen.add(it?.gender) })
        Global.getInstance().set(ReadingPref::class.java, ReadingPref(2))
        controller.destroy()
        Global.getInstance().set(ReadingPref::class.java, ReadingPref(1))

        // The 1 arrives on registration and the 2 from the set. The set after destroy is not
        // heard, although get still returns it.
        assertEquals(listOf<Int?>(1, 2), seen)
        assertEquals(1, Global.getInstance().get(ReadingPref::class.java)!!.gender)
    }
}
