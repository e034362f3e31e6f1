// Stands in for the novel server, which can't be had here: answers only the endpoints the app's
// com.lanlatra.repository.NovelRepository calls, each computed from the seed catalogue in catalogue.json.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** The novel server on the loopback address; covers (/covers/...) all get one placeholder PNG. */
class NovelServer {

    private class Chapter(val title: String, val text: String)
    private class Book(
        val id: Long, val name: String, val author: String, val gender: Int, val category: String,
        val tags: List<String>, val status: Int, val score: Float, val popularity: Int, val updateTime: Long,
        val wordCount: Int, val intro: String, val mainRole: String, val chapters: List<Chapter>
    )
    private class Banner(val id: Int, val bookId: Long, val title: String)
    private class Tag(val id: Int, val name: String)
    private class Invite(val invitCode: String, val invitNum: Int, val awardTime: String?)
    private class Seed(
        val books: List<Book>, val banners: List<Banner>, val categoryTags: Map<Int, List<Tag>>,
        val hotTags: Map<Int, List<Tag>>, val invites: Map<String, Invite>, val config: JsonObject
    )

    private val gson = Gson()
    private val seed = javaClass.getResourceAsStream("catalogue.json")!!.reader().use { gson.fromJson(it, Seed::class.java) }
    private val cover = javaClass.getResourceAsStream("cover.png")!!.use { it.readBytes() }
    private var server: HttpServer? = null

    val port: Int get() = server!!.address.port

    /** Starts on [port], 0 for a free one. */
    fun start(port: Int = 0): NovelServer = apply {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { ex ->
                try {
                    answer(ex)
                } finally {
                    ex.close()
                }
            }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(ex: HttpExchange) {
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val gender = query["gender"]?.toIntOrNull() ?: 0
        val books = seed.books.filter { it.gender == gender }
        val path = ex.requestURI.path.trim('/').split('/')
        val book = if (path[0] == "books") seed.books.find { it.id.toString() == path.getOrNull(1) } else null
        val invite = query["userId"]?.let { seed.invites[it] }
        val body: Any? = when (path.joinToString("/") { if (it.any(Char::isDigit)) "#" else it }) {
            "bookstore" -> mapOf(
                "banners" to seed.banners.filter { b -> books.any { it.id == b.bookId } }.map {
                    mapOf("id" to it.id, "image" to "/covers/banner_${it.id}.png", "bookId" to it.bookId, "title" to it.title)
                },
                "recommendsNovel" to books.sortedByDescending { it.score }.take(6).map(::simple),
                "newNovel" to books.sortedByDescending { it.updateTime }.take(6).map(::simple),
                "classicNovel" to books.filter { it.status == 1 }.sortedByDescending { it.score }.take(6).map(::simple),
                "heatNovel" to books.filter { it.status == 0 }.sortedByDescending { it.popularity }.take(4).map(::simple)
            )
            "ranking" -> ranking(books, query["order"], query["page"]?.toIntOrNull() ?: 1, query["size"]?.toIntOrNull() ?: 20)
            "final" -> books.filter { it.status == 1 }.groupBy { it.category }.map { (category, list) ->
                mapOf("category" to category, "books" to list.map(::simple))
            }
            "tags/category" -> seed.categoryTags[gender].orEmpty().map { tag(it) + ("gender" to gender) }
            "tags/heat" -> seed.hotTags[gender].orEmpty().map(::tag)
            "books/#" -> book?.let(::detail)
            "books/#/chapters" -> book?.chapters?.mapIndexed { i, c ->
                mapOf("id" to book.id * 1000 + i, "bookId" to "${book.id}", "index" to i, "title" to c.title)
            }
            "books/#/chapters/#" -> return send(ex, book?.chapters?.getOrNull(path[3].toIntOrNull() ?: -1)?.text, "text/plain")
            "config" -> seed.config.deepCopy().apply {
                addProperty("share_url", "http://" + ex.requestHeaders.getFirst("Host") + get("share_url").asString)
            }
            "popularize" -> invite?.let { mapOf("invitCode" to it.invitCode, "invitNum" to it.invitNum) }
            "popularize/award" -> invite?.let { mapOf("inviteTime" to it.awardTime) }
            else -> return if (path[0] == "covers") send(ex, cover, "image/png") else send(ex, null, "")
        }
        send(ex, body?.let { gson.toJson(it) }, "application/json")
    }

    /** A page (from 1) of [books] by order code: 1 popularity, 2 score, 3 update time, 4 word count. */
    private fun ranking(books: List<Book>, order: String?, page: Int, size: Int): List<Any>? {
        val key: (Book) -> Comparable<*> = when (order) {
            "1" -> { b -> b.popularity }
            "2" -> { b -> b.score }
            "3" -> { b -> b.updateTime }
            "4" -> { b -> b.wordCount }
            else -> return null
        }
        return books.sortedWith(compareByDescending(key).thenBy { it.id })
            .drop((page - 1) * size).take(size).map(::simple)
    }

    private fun simple(b: Book) = mapOf(
        "id" to b.id, "name" to b.name, "author" to b.author, "cover" to "/covers/${b.id}.png", "intro" to b.intro,
        "category" to b.category, "score" to b.score, "wordCount" to b.wordCount, "status" to b.status
    )

    private fun detail(b: Book) = simple(b) - "name" + mapOf(
        "title" to b.name, "mainRole" to b.mainRole, "popularity" to b.popularity, "updateTime" to b.updateTime,
        "lastChapter" to b.chapters.size, "showtime" to true, "tags" to b.tags
    )

    private fun tag(t: Tag) = mapOf("id" to t.id, "name" to t.name, "cover" to "/covers/tag_${t.id}.png")

    /** Sends [body] (a String or bytes), or 404 when it is null. */
    private fun send(ex: HttpExchange, body: Any?, type: String) {
        val bytes = (body as? ByteArray) ?: body?.toString()?.toByteArray()
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
        bytes?.let { ex.responseBody.write(it) }
    }
}
