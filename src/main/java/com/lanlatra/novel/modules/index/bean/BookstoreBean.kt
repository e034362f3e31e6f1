package com.lanlatra.novel.modules.index.bean

import com.lanlatra.novel.sharebean.SimpleNovelBean

/** One gender's bookstore home: its banners and the books of its four columns. */
data class BookstoreBean(
    var banners: List<BookstoreBanner>? = null,
    var recommendsNovel: List<SimpleNovelBean>? = null,
    var newNovel: List<SimpleNovelBean>? = null,
    var classicNovel: List<SimpleNovelBean>? = null,
    var heatNovel: List<SimpleNovelBean>? = null
)
