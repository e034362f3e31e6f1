/*
 * Reads PopularizeAward.inviteTime through Gson. A JSON number is kept as seconds, and a
 * "yyyy-MM-dd HH:mm:ss" string is parsed in the default time zone and turned into seconds. An
 * empty string or null gives 0, and writing gives a bare number of seconds.
 */
package com.lanlatra.basic.gson

import com.google.gson.Gson
import com.lanlatra.novel.modules.index.bean.PopularizeAward
import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat

class TimeTypeAdapterTest {

    private fun parse(json: String) = Gson().fromJson("""{"inviteTime":$json}""", PopularizeAward::class.java).inviteTime

    @Test
    fun readsSecondsOrDateStringsAndWritesSeconds() {
        // The expected value uses the same pattern and zone, with milliseconds divided by 1000.
        val seconds = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-06-01 20:00:00")!!.time / 1000
        assertEquals(1700000000L, parse("1700000000"))
        assertEquals(seconds, parse("\"2030-06-01 20:00:00\""))
        assertEquals(0L, parse("\"\""))
        assertEquals(0L, parse("null"))
        assertEquals("""{"inviteTime":$seconds}""", Gson().toJson(PopularizeAward(seconds)))
    }
}
