package com.reader.basic.config

/** The novel server's address, the one setting every url starts from. */
object WebURL {

    /** Set at start from the app's setting; tests point it at the stub server. */
    @JvmStatic
    var baseUrl: String = ""

    val URL_ABOUT: String get() = "$baseUrl/about"
}
