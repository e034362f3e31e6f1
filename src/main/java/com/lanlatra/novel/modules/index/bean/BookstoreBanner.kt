package com.lanlatra.novel.modules.index.bean

/** A banner of the bookstore home: [image] is a cover-style path, [bookId] the book it opens. */
data class BookstoreBanner(
    var id: Int = 0,
    var image: String? = null,
    var bookId: Long = 0,
    var title: String? = null
)
