package com.reader.base.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * now() is in seconds but formatTime takes milliseconds; multiply by 1000 first.
 */
object TimeUtils {

    /** Now, in seconds. */
    @JvmStatic
    fun now(): Long = System.currentTimeMillis() / 1000

    /** [millis] as a date, e.g. 2024-05-01. */
    @JvmStatic
    fun formatTime(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(millis))
}
