package com.reader.novel.module.index.contract

import com.lanlatra.novel.modules.index.bean.PopularizeAward
import com.lanlatra.novel.modules.index.bean.PopularizeBean

/** What the invite tab's model reports to. */
interface PopularizeContract {
    /**
     * Called on the main thread with the invite page's data.
     */
    fun showPopularize(data: PopularizeBean)
    fun onAwardUpdated(data: PopularizeAward)
    fun startLoading()
    fun release()
}
