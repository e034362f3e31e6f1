/*
 * Checks that StatusLayout.createDefaultStatusLayout takes the content view's place in its parent.
 * It keeps the same index and layout params and holds the content as its first child. The test
 * then checks how showError, showEmpty and showContent switch the content and the status view, and
 * that only the error state runs the retry listener.
 */
package com.lanlatra.basic.widget

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.lanlatra.basic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatusLayoutTest {

    @Test
    fun wrapsAViewInPlaceAndSwitchesStates() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val before = View(parent.context)
        val content = View(parent.context)
        parent.addView(before)
        parent.addView(content, FrameLayout.LayoutParams(10, 20))
        // Counts retry clicks. It should rise only while the error state is shown.
        var retries = 0

        val layout = StatusLayout.createDefaultStatusLayout(content)
        layout.setRetryOnClickListener { retries++ }

        assertSame(layout, parent.getChildAt(1))
        assertEquals(20, layout.layoutParams.height)
        assertSame(content, layout.getChildAt(0))

        // The error state hides the content with INVISIBLE rather than GONE, and it shows
        // status_view, whose click runs the retry listener.
        layout.showError()
        val status = layout.findViewById<TextView>(R.id.status_view)
        assertEquals(View.INVISIBLE, content.visibility)
        assertEquals(View.VISIBLE, status.visibility)
        status.performClick()
        assertEquals(1, retries)

        layout.showEmpty()
        status.performClick()
        assertEquals("the empty state has no retry", 1, retries)

        // Back in the content state, the status view is GONE and the content is visible again.
        layout.showContent()
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(View.GONE, status.visibility)
    }
}
