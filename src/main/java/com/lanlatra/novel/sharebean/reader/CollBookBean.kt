package com.lanlatra.novel.sharebean.reader

import java.io.Serializable

/** A book on the shelf; [chaptersCount] is its number of chapters. */
data class CollBookBean(
    var _id: String = "",
    var title: String? = null,
    var author: String? = null,
    var cover: String? = null,
    var chaptersCount: Int = 0
) : Serializable
