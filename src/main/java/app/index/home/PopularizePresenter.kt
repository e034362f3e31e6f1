/*
 * Links the invite fragment to its model. It forwards load results to the fragment and throttles
 * reloads: a reload made with the staleness check runs only when the last one is more than ten
 * minutes old.
 */
package app.index.home

import app.base.mvp.BasePresenter
import com.lanlatra.novel.modules.index.bean.PopularizeAward
import com.lanlatra.novel.modules.index.bean.PopularizeBean
import com.reader.novel.module.index.contract.PopularizeContract

class PopularizePresenter(private val fragment: PopularizeFragment) :
    BasePresenter<PopularizeFragment>(fragment), PopularizeContract {

    /** 上次同步时间（毫秒） */
    private var lastSyncTime = 0L

    override fun showPopularize(data: PopularizeBean) {
        fragment.showPopularize(data)
    }

    override fun onAwardUpdated(data: PopularizeAward) {
        fragment.updateInviteAward()
    }

    fun refreshIfStale(checkStale: Boolean) {
        if (checkStale) {
            // Only refresh if enough time has passed since last sync
            val elapsed = System.currentTimeMillis() - lastSyncTime
            // Example: if the last sync was 300000 ms ago, the reload is skipped, since the
            // threshold is 600000 ms.
            if (elapsed > STALE_THRESHOLD_MS) {
                refresh()
            }
        } else {
            refresh()
        }
    }

    private fun refresh() {
        startLoading()
        fragment.model.load()
        // The time is recorded after the load has been asked for, so a load that fails still
        // counts as a sync.
        lastSyncTime = System.currentTimeMillis()
    }

    fun stopLoading() {
        fragment.model.stop()
    }

    override fun startLoading() {
        fragment.model.loadPage(true)
    }

    override fun release() {
    }

    companion object {
        /** 数据过期时间阈值（10分钟） */
        private const val STALE_THRESHOLD_MS = 10L * 60 * 1000
    }
}
