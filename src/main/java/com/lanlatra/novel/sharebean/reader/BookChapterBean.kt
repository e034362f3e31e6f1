package com.lanlatra.novel.sharebean.reader

import java.io.Serializable

/** One chapter of a book, [index] counting from 0. */
data class BookChapterBean(
    var id: Long = 0,
    var bookId: String = "",
    var index: Int = 0,
    var title: String? = null
) : Serializable
