package com.settings.android.storage.kv.core

import android.content.Context
import android.content.SharedPreferences
import com.lanlatra.basic.app.App

/** Values kept on the device by key. */
class KvStore(private val prefs: SharedPreferences) {

    /** The value under [key], 0 when absent. */
    fun getLong(key: String): Long = prefs.getLong(key, 0)

    fun putLong(key: String, value: Long) {
        // apply writes in the background, but a read right after already sees the value.
        prefs.edit().putLong(key, value).apply()
    }

    /**
     * Each access builds a new KvStore over the same "global" preferences file.
     */
    companion object {
        /** The app-wide store. */
        val global: KvStore
            get() = KvStore(App.getInstance().getSharedPreferences("global", Context.MODE_PRIVATE))
    }
}
