/*
 * Opens every activity in screens and checks that the first child of its content root carries the
 * expected tag. Then, by reflection, it calls each public method other than onCreate on those
 * activities and on DemoHelper and TimeUtils. Each result is checked by name prefix or return type
 * against what the method prints, throws or returns. Standard output is swapped for a buffer
 * around each call and restored in finally, so a throwing method cannot leave it redirected.
 */
package com.telmelia.pack

import android.app.Activity
import android.view.ViewGroup
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlainScreensTest {

    /**
     * Keys are class names under com.telmelia.pack, resolved to Class objects once. Values are the
     * tags expected on each layout's root view. Several tag values appear for two classes, one in
     * each package.
     */
    private val screens = mapOf(
        "jynkkr17.Hxpobsc70Activity" to "bs0", "jynkkr17.Ifynrgb32Activity" to "bs1",
        "jynkkr17.Ilznxyc76Activity" to "bs2", "jynkkr17.Ipiuja0Activity" to "bs3",
        "jynkkr17.Iplqgdc55Activity" to "bs4", "jynkkr17.Ixrnzlb37Activity" to "bs5",
        "jynkkr17.Jeovvyb50Activity" to "bs6", "jynkkr17.Jjfglrc69Activity" to "bs7",
        "jynkkr17.Kwjbxx23Activity" to "bs8", "jynkkr17.Leammoc66Activity" to "bs9",
        "jynkkr17.Lhdhnhc59Activity" to "bs_", "jynkkr17.Lmgqww22Activity" to "bsa",
        "kleqsl11.AlphaActivity" to "brw", "kleqsl11.BetaActivity" to "brx",
        "kleqsl11.DeltaActivity" to "brz", "kleqsl11.EpsilonActivity" to "bs0",
        "kleqsl11.EtaActivity" to "bs2", "kleqsl11.GammaActivity" to "bry",
        "kleqsl11.IotaActivity" to "bs4", "kleqsl11.KappaActivity" to "bs5",
        "kleqsl11.ThetaActivity" to "bs3", "kleqsl11.ZetaActivity" to "bs1"
    ).mapKeys { Class.forName("com.telmelia.pack." + it.key) }

    @Test
    fun eachScreenOpensWithItsLayout() {
        for ((cls, layout) in screens) {
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(cls as Class<Activity>).setup().get()
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            // The class name is the failure message, so a mismatch names the screen at fault.
            assertEquals(cls.name, layout, content.getChildAt(0).tag)
        }
    }

    /** Every helper of the screens, DemoHelper and TimeUtils prints, returns or throws as written. */
    @Test
    fun helpersPrintReturnOrThrow() {
        val lines = setOf("Time travelling, woo hoo!", "Time stood still!", "Ok, time still moving forward")
        val classes = screens.keys + listOf(
            com.telmelia.pack.jynkkr17.DemoHelper::class.java,
            com.telmelia.pack.kleqsl11.TimeUtils::class.java
        )
        val out = System.out
        for (cls in classes) {
            // Helper classes share one instance across their methods. Activity classes get a fresh
            // plain newInstance for each non-static method, not a Robolectric-built activity.
            val target = if (Activity::class.java.isAssignableFrom(cls)) null else cls.newInstance()
            for (m in cls.declaredMethods.filter { Modifier.isPublic(it.modifiers) && it.name != "onCreate" }) {
                val instance = if (Modifier.isStatic(m.modifiers)) null else target ?: cls.newInstance()
                val buffer = ByteArrayOutputStream()
                System.setOut(PrintStream(buffer, true))
                // Taken before the call, so a returned Date must not be earlier than this.
                val before = Date()
                val result = try {
                    // Every parameter is passed as null, one for each of parameterCount.
                    m.invoke(instance, *arrayOfNulls<Any>(m.parameterCount))
                } catch (e: InvocationTargetException) {
                    // An exception thrown inside the method is unwrapped and used as the result,
                    // so the throw branch can inspect it.
                    e.targetException
                } finally {
                    System.setOut(out)
                }
                val printed = buffer.toString().trim()
                val what = "${cls.simpleName}.${m.name}"
                // sayHello methods must print exactly "Hello", and checkTime methods one of the
                // three lines. throw methods must throw a RuntimeException whose cause has the
                // message "Failed". Date-returning methods must give a Date no earlier than before
                // and a different object on a second call. Any other method must print nothing.
                when {
                    m.name.startsWith("sayHello") -> assertEquals(what, "Hello", printed)
                    m.name.startsWith("checkTime") -> assertTrue(what, printed in lines)
                    m.name.startsWith("throw") -> {
                        assertTrue(what, result is RuntimeException)
                        assertEquals(what, "Failed", (result as Throwable).cause!!.message)
                    }
                    m.returnType == Date::class.java ->
                        assertTrue(what, !(result as Date).before(before) && result !== m.invoke(instance))
                    else -> assertEquals(what, "", printed)
                }
            }
        }
    }
}
