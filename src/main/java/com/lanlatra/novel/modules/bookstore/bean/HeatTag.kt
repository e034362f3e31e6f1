/*
 * Serializable popularity tag with an id, name and cover image.
 */
package com.lanlatra.novel.modules.bookstore.bean

import java.io.Serializable

data class HeatTag(
    var id: Int = 0,
    var name: String? = null,
    var cover: String? = null
) : Serializable
