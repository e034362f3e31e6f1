/*
 * Serializable category tag with an id, name, cover and gender.
 */
package com.lanlatra.novel.modules.bookstore.bean

import java.io.Serializable

data class CategoryTag(
    var id: Int = 0,
    var name: String? = null,
    var cover: String? = null,
    var gender: Int = 0
) : Serializable
