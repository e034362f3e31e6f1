package com.reader.base.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A new SimpleDateFormat each call, so calls on different threads share no formatter.
 */
object DateUtils {

    /** [millis] in [pattern], e.g. "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun format(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis))
}
