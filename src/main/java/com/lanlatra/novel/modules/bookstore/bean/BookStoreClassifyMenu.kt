package com.lanlatra.novel.modules.bookstore.bean

/** A ranking in the library's menu: its covers for boys and girls and its order code. */
data class BookStoreClassifyMenu(
    var title: String? = null,
    var boyCover: String? = null,
    var girlCover: String? = null,
    var order: Int = 0
)
