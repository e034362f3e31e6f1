/*
 * Appends query parameters to URLs through Uri.Builder: the platform and installed version, the
 * channel, or an invite code. The result is returned as a new string.
 */
package com.reader.basic.config

import android.net.Uri
import com.lanlatra.basic.app.App
import com.lanlatra.novel.sharebean.ChannelInfo

object UrlUtils {

    /** Adds the app's platform and version. */
    @JvmStatic
    fun appendCommonParams(url: String?): String {
        val app = App.getInstance()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        return append(append(url, "platform", "android"), "version", version)
    }

    @JvmStatic
    fun appendChannelInfo(url: String?, info: ChannelInfo): String = append(url, "channel", info.channel)

    @JvmStatic
    fun appendInviteCode(url: String?, code: String?): String = append(url, "invite_code", code)

    /**
     * A null url or value becomes empty; Uri.parse("a?b=1") with version 1.0 gives
     * "a?b=1&version=1.0".
     */
    private fun append(url: String?, key: String, value: String?): String =
        Uri.parse(url.orEmpty()).buildUpon().appendQueryParameter(key, value.orEmpty()).build().toString()
}
