package com.lanlatra.novel.sharebean

/** The channel the app was published through, carried on shared and web links. */
data class ChannelInfo(val channel: String) {
    companion object {
        /**
         * One shared instance; every link carries the channel "official".
         */
        private val instance = ChannelInfo("official")

        @JvmStatic
        fun getInstance(): ChannelInfo = instance
    }
}
