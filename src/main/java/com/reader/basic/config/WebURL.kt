package com.reader.basic.config

/** The novel server's address, the one setting every url starts from. */
object WebURL {

    /** From the system property "novel.server" when set; tests point it at the stub server. */
    @JvmStatic
    var baseUrl: String = System.getProperty("novel.server").orEmpty()

    /**
     * Built on each read, so it follows later changes to baseUrl.
     */
    val URL_ABOUT: String get() = "$baseUrl/about"
}
