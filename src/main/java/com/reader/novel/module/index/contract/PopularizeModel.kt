package com.reader.novel.module.index.contract

/** The invite tab's data: [loadPage] the invite code and count, [load] the award, [stop] both. */
interface PopularizeModel {
    fun loadPage(refresh: Boolean)
    fun load()
    /**
     * Cancels both loads; neither reports afterwards.
     */
    fun stop()
}
