package com.lanlatra.basic.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.SimpleDateFormat
import java.util.Locale

/** A time in seconds, read from a number of seconds or a "yyyy-MM-dd HH:mm:ss" string (null or empty: 0). */
class TimeTypeAdapter : TypeAdapter<Long>() {

    override fun write(out: JsonWriter, value: Long?) {
        // A null time is written as 0.
        out.value(value ?: 0)
    }

    override fun read(reader: JsonReader): Long = when (reader.peek()) {
        JsonToken.NULL -> 0L.also { reader.nextNull() }
        JsonToken.NUMBER -> reader.nextLong()
        else -> reader.nextString().let {
            // Parsed in the device's time zone, then turned from milliseconds to seconds. An
            // unparsable string throws.
            if (it.isEmpty()) 0 else SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(it)!!.time / 1000
        }
    }
}
