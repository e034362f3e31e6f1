// Stand-in for the ad service (app.ad), which can't be had here: its reward video reports, on the
// main thread, loaded, completed, reward verified and closed, in that order. No ad is shown.
package app.ad

import android.content.Context
import android.os.Handler
import android.os.Looper

class AdError(val code: Int, val message: String?)

interface AdListener {
    abstract class Callback {
        abstract fun onError(error: AdError)
        abstract fun onAdLoaded()
        abstract fun onVideoComplete()
        abstract fun onRewardVerify()
        abstract fun onAdClose()
    }
}

class AdManager private constructor() {

    class RewardVideo {
        fun show(context: Context, codeId: String, callback: AdListener.Callback) {
            val handler = Handler(Looper.getMainLooper())
            handler.post { callback.onAdLoaded() }
            handler.post { callback.onVideoComplete() }
            handler.post { callback.onRewardVerify() }
            handler.post { callback.onAdClose() }
        }
    }

    fun rewardVideo() = RewardVideo()

    companion object {
        private val instance = AdManager()

        /** The ad network of [channel]; this stand-in serves every channel alike. */
        @JvmStatic
        fun get(channel: String?): AdManager = instance
    }
}
