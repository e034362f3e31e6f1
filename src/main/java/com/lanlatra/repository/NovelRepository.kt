/*
 * Builds each request URL from WebURL.baseUrl, adding path segments and query parameters. One
 * OkHttpClient enqueues the request, and the body is parsed on OkHttp's worker thread. The Gson
 * type is either a class or a List type from listType. The result, success or failure, is posted
 * to the main looper, and it is dropped if the Call was cancelled by then. Every public method
 * returns its Call, so callers such as PopularizeView can cancel a pending load.
 */
package com.lanlatra.repository

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.lanlatra.novel.modules.bookstore.bean.CategoryTag
import com.lanlatra.novel.modules.bookstore.bean.FinalCategoryNovel
import com.lanlatra.novel.modules.bookstore.bean.HeatTag
import com.lanlatra.novel.modules.index.bean.BookstoreBean
import com.lanlatra.novel.modules.index.bean.PopularizeAward
import com.lanlatra.novel.modules.index.bean.PopularizeBean
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.repository.bean.AppConfig
import com.reader.basic.config.WebURL
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type

/**
 * The novel server's client, at [WebURL.baseUrl]. Each call runs off the main thread and reports on
 * it, an HTTP or parse failure as a failed [Result]; a cancelled call reports nothing.
 */
object NovelRepository {

    /**
     * One client shared by all calls, so they share its connection pool and dispatcher.
     */
    private val client = OkHttpClient()
    private val gson = Gson()
    /**
     * Every callback goes through this handler, so callers always run on the main thread.
     */
    private val main = Handler(Looper.getMainLooper())

    fun getBookstore(gender: Int, callback: (Result<BookstoreBean>) -> Unit): Call =
        get(url("bookstore").gender(gender), BookstoreBean::class.java, callback)

    /** A page (from 1) of a gender's ranking by [order]: 1 popularity, 2 score, 3 update time, 4 word count. */
    fun getRanking(gender: Int, order: Int, page: Int, size: Int, callback: (Result<List<SimpleNovelBean>>) -> Unit): Call =
        get(url("ranking").gender(gender).query("order", order).query("page", page).query("size", size),
            listType(SimpleNovelBean::class.java), callback)

    fun getFinalCategoryNovels(gender: Int, callback: (Result<List<FinalCategoryNovel>>) -> Unit): Call =
        get(url("final").gender(gender), listType(FinalCategoryNovel::class.java), callback)

    fun getCategoryTags(gender: Int, callback: (Result<List<CategoryTag>>) -> Unit): Call =
        get(url("tags", "category").gender(gender), listType(CategoryTag::class.java), callback)

    fun getHeatTags(gender: Int, callback: (Result<List<HeatTag>>) -> Unit): Call =
        get(url("tags", "heat").gender(gender), listType(HeatTag::class.java), callback)

    fun getNovelDetail(bookId: Long, callback: (Result<NovelDetail>) -> Unit): Call =
        get(url("books", bookId), NovelDetail::class.java, callback)

    fun getChapters(bookId: String, callback: (Result<List<BookChapterBean>>) -> Unit): Call =
        get(url("books", bookId, "chapters"), listType(BookChapterBean::class.java), callback)

    /** The text of chapter [index] (from 0). */
    fun getChapterText(bookId: String, index: Int, callback: (Result<String>) -> Unit): Call =
        request(url("books", bookId, "chapters", index), callback) { it }

    fun getAppConfig(callback: (Result<AppConfig>) -> Unit): Call =
        get(url("config"), AppConfig::class.java, callback)

    fun getPopularize(userId: String, callback: (Result<PopularizeBean>) -> Unit): Call =
        get(url("popularize").query("userId", userId), PopularizeBean::class.java, callback)

    fun getPopularizeAward(userId: String, callback: (Result<PopularizeAward>) -> Unit): Call =
        get(url("popularize", "award").query("userId", userId), PopularizeAward::class.java, callback)

    /**
     * Each segment is added with toString and encoded by addPathSegment, so ("books", 42,
     * "chapters") gives base/books/42/chapters. An empty or invalid baseUrl makes toHttpUrl throw
     * in the caller's thread, before anything is enqueued.
     */
    private fun url(vararg segments: Any): HttpUrl.Builder =
        WebURL.baseUrl.toHttpUrl().newBuilder().apply { segments.forEach { addPathSegment(it.toString()) } }

    /**
     * Values are turned into text, so page 2 adds page=2.
     */
    private fun HttpUrl.Builder.query(name: String, value: Any) = addQueryParameter(name, value.toString())

    private fun HttpUrl.Builder.gender(gender: Int) = query("gender", gender)

    /**
     * Gson needs the full generic type, such as List<SimpleNovelBean>, to build typed items.
     */
    private fun listType(item: Class<*>): Type = TypeToken.getParameterized(List::class.java, item).type

    /**
     * Gson returns null for an empty body, so this throw turns it into a failed Result instead of
     * a null success.
     */
    private fun <T> get(url: HttpUrl.Builder, type: Type, callback: (Result<T>) -> Unit): Call =
        request(url, callback) { gson.fromJson<T>(it, type) ?: throw JsonParseException("empty answer") }

    private fun <T> request(url: HttpUrl.Builder, callback: (Result<T>) -> Unit, parse: (String) -> T): Call {
        val call = client.newCall(Request.Builder().url(url.build()).build())
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = report(call, Result.failure(e), callback)

            override fun onResponse(call: Call, response: Response) {
                // HTTP errors and parse exceptions both end up as failures here instead of
                // escaping the worker thread.
                val result = runCatching {
                    // use closes the response even when the status check or the parse throws.
                    response.use {
                        // Any non-2xx status fails with its code and URL, for example "HTTP 404
                        // for …".
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code} for ${it.request.url}")
                        parse(it.body!!.string())
                    }
                }
                report(call, result, callback)
            }
        })
        // Returned at once, before any answer, so the caller can cancel it later.
        return call
    }

    private fun <T> report(call: Call, result: Result<T>, callback: (Result<T>) -> Unit) {
        // Checked when the post runs, so a cancel made after the answer arrived still stops the
        // callback.
        main.post { if (!call.isCanceled()) callback(result) }
    }
}
