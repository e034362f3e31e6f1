/*
 * Holds an invite time parsed from JSON through TimeTypeAdapter and writes it to the global
 * key-value store under a single key.
 */
package com.lanlatra.novel.modules.index.bean

import com.google.gson.annotations.JsonAdapter
import com.lanlatra.basic.gson.TimeTypeAdapter
import com.settings.android.storage.kv.core.KvStore

data class PopularizeAward(
        @JsonAdapter(TimeTypeAdapter::class)
        var inviteTime: Long = 0
) {
    // Stores -1 when no invite time is set
    fun saveInviteTime() {
        // Only exactly 0 maps to -1; any other value, negatives included, is stored as is.
        if (inviteTime == 0L) {
            KvStore.global.putLong("invite_award_long", -1)
        } else {
            KvStore.global.putLong("invite_award_long", inviteTime)
        }
    }
}
