/*
 * Keeps the bookshelf in a local SQLite table keyed by book id. After each add or remove it
 * re-reads the full shelf from the table and passes it to every registered listener. The database
 * helper is reopened whenever the Application instance changes, so all reads and writes go through
 * the db getter. Listeners are called on the thread that made the change.
 */
package app.bookshelf

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lanlatra.basic.app.App
import com.lanlatra.novel.sharebean.reader.CollBookBean

/** The bookshelf, kept on the device; listeners are told the whole shelf after each change. */
object BookshelfHelper {

    private val listeners = mutableListOf<(List<CollBookBean>) -> Unit>()
    private var helper: ShelfOpenHelper? = null

    /** The shelf's database, opened once per Application (a test host makes one per test). */
    private val db: SQLiteDatabase
        get() {
            val app = App.getInstance()
            // A cached helper is reused only while it belongs to the current Application;
            // otherwise a new one replaces it.
            val h = helper?.takeIf { it.app === app } ?: ShelfOpenHelper(app).also { helper = it }
            return h.writableDatabase
        }

    fun isInShelf(bookId: String): Boolean =
        DatabaseUtils.queryNumEntries(db, TABLE, "id = ?", arrayOf(bookId)) > 0

    fun addBook(book: CollBookBean) {
        val values = ContentValues().apply {
            put("id", book._id)
            put("title", book.title)
            put("author", book.author)
            put("cover", book.cover)
            put("chapters_count", book.chaptersCount)
        }
        // CONFLICT_REPLACE means adding a book already on the shelf overwrites its row. Because
        // the row is deleted and reinserted with a new rowid, the book also moves to the top of
        // the latest-first order.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        notifyChanged()
    }

    fun removeBook(bookId: String) {
        db.delete(TABLE, "id = ?", arrayOf(bookId))
        notifyChanged()
    }

    /** Adds [listener], telling it the shelf at once when [notifyNow]. */
    fun addOnChangedListener(listener: (List<CollBookBean>) -> Unit, notifyNow: Boolean) {
        listeners.add(listener)
        if (notifyNow) listener(books())
    }

    fun removeOnChangedListener(listener: (List<CollBookBean>) -> Unit) {
        listeners.remove(listener)
    }

    /** The shelf, latest added first. */
    private fun books(): List<CollBookBean> =
        db.query(TABLE, null, null, null, null, null, "rowid DESC").use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                // Columns are read by position, so this relies on the table's column order: id,
                // title, author, cover, chapters_count.
                CollBookBean(it.getString(0), it.getString(1), it.getString(2), it.getString(3), it.getInt(4))
            }.toList()
        }

    private fun notifyChanged() {
        val books = books()
        // Iterates over a copy, so a listener may remove itself while it is being notified.
        listeners.toList().forEach { it(books) }
    }

    private const val TABLE = "shelf"

    private class ShelfOpenHelper(val app: Context) : SQLiteOpenHelper(app, "bookshelf.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE (id TEXT PRIMARY KEY, title TEXT, author TEXT, cover TEXT, " +
                    "chapters_count INTEGER)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}
