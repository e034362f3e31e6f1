package com.lanlatra.novel.modules.bookstore.bean

import com.lanlatra.novel.sharebean.SimpleNovelBean

/** A category's completed books. */
data class FinalCategoryNovel(
    var category: String? = null,
    var books: List<SimpleNovelBean>? = null
)
