package com.reader.novel.module.index.contract

import com.lanlatra.basic.bean.User
import com.lanlatra.repository.NovelRepository
import okhttp3.Call

/**
 * Loads the signed-in user's invite data from the server and reports it to [contract]; the award
 * is stored (PopularizeAward.saveInviteTime) before it is reported. Signed out, nothing loads.
 */
class PopularizeView(private val contract: PopularizeContract) : PopularizeModel {

    private var pageCall: Call? = null
    private var awardCall: Call? = null

    override fun loadPage(refresh: Boolean) {
        // Signed out, this returns without cancelling a load already running.
        val user = User.getInstance() ?: return
        // A new load cancels the one in flight, so only the latest answer reports.
        pageCall?.cancel()
        pageCall = NovelRepository.getPopularize(user.userId) { result ->
            pageCall = null
            // A failure reports nothing, so the page keeps what it showed.
            result.onSuccess { contract.showPopularize(it) }
        }
    }

    override fun load() {
        val user = User.getInstance() ?: return
        awardCall?.cancel()
        awardCall = NovelRepository.getPopularizeAward(user.userId) { result ->
            awardCall = null
            result.onSuccess {
                it.saveInviteTime()
                contract.onAwardUpdated(it)
            }
        }
    }

    override fun stop() {
        pageCall?.cancel()
        awardCall?.cancel()
        // Cleared so a later load does not cancel a finished call again.
        pageCall = null
        awardCall = null
    }
}
