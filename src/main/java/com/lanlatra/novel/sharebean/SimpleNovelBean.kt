package com.lanlatra.novel.sharebean

import java.io.Serializable

/** A book as lists show it. */
data class SimpleNovelBean(
    var id: Long = 0,
    var name: String? = null,
    var author: String? = null,
    var cover: String? = null,
    var intro: String? = null,
    var category: String? = null,
    var score: Float = 0f,
    var wordCount: Int = 0,
    var status: Int = 0
) : Serializable
