package com.lanlatra.novel.sharebean

import com.lanlatra.novel.sharebean.reader.CollBookBean
import java.io.Serializable

/** A book's detail page; [updateTime] is in seconds, [status] 1 when completed. */
data class NovelDetail(
    var id: Long = 0,
    var title: String? = null,
    var author: String? = null,
    var cover: String? = null,
    var category: String? = null,
    var status: Int = 0,
    var wordCount: Int = 0,
    var score: Float = 0f,
    var intro: String? = null,
    var mainRole: String? = null,
    var popularity: Int = 0,
    var updateTime: Long = 0,
    var lastChapter: Int = 0,
    var showtime: Boolean = true,
    var tags: List<String>? = null
) : Serializable {

    /** The book as the shelf, the reader and the downloader keep it. */
    val collBook: CollBookBean
        get() = CollBookBean(id.toString(), title, author, cover, lastChapter)
}
