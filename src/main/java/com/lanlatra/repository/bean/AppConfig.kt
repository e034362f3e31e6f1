package com.lanlatra.repository.bean

import com.lanlatra.repository.NovelRepository
import com.reader.basic.config.WebURL
import lib.app.event.EventBus

/** The app's settings from the server; defaults until the first load arrives. */
data class AppConfig(
    var share_url: String? = null,
    var popularizeTitleDesc: String? = null,
    var popularizeInfos: List<PopularizeInfo>? = null,
    var isDownloadNeedVideo: Boolean = false,
    var adChannel: String = ""
) {
    /** One step of the invite tab's how-to. */
    data class PopularizeInfo(var title: String? = null, var content: String? = null)

    companion object {
        /**
         * Replaced only by a successful load that differs; written on the main thread, where
         * results arrive.
         */
        private var current = AppConfig()

        @JvmStatic
        fun getAppConfig(): AppConfig = current

        /** Loads the config when a server is set; a new one is posted to [EventBus], a failure keeps the current. */
        fun load() {
            // An empty address would make the url builder throw.
            if (WebURL.baseUrl.isEmpty()) return
            NovelRepository.getAppConfig { result ->
                result.onSuccess {
                    // Data-class equality: an unchanged config posts no event.
                    if (it != current) {
                        current = it
                        EventBus.post(it)
                    }
                }
            }
        }
    }
}
