package com.lanlatra.novel.sharebean

/** A book's download: chapter [progress] (from 0) of [end]. */
data class BookDownload(
    var bookId: String = "",
    var title: String? = null,
    var progress: Int = 0,
    var end: Int = 0
)
