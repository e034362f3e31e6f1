/*
 * Keeps a record of unlocked book chapters in an SQLite table named UnLock. Each row holds a
 * bookId, a chapter number and an extra string. One shared instance, built on the application
 * context, serves all callers. addUnlock inserts a row, and queryUnlock reports through its
 * callback whether any row matches a given book and chapter.
 */
package app.reader.unlock

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.AUTOINCREMENT
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select

class UnLockDatabase(
    ctx: Context
): ManagedSQLiteOpenHelper(ctx, "BookUnLockDB") {

    companion object {
        private var instance: UnLockDatabase? = null

        /**
         * Synchronized so that concurrent first calls create only one instance, and the
         * application context keeps no Activity alive.
         */
        @Synchronized
        fun getInstance(ctx: Context): UnLockDatabase {
            if (instance == null) {
                instance = UnLockDatabase(ctx.applicationContext)
            }
            return instance!!
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.createTable("UnLock", true,
            "_id" to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
            "bookId" to TEXT,
            "extra" to TEXT,
            "bookChapter" to INTEGER
        )
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    /**
     * 添加解锁记录
     *
     * @param bookId 书籍id
     * @param bookChapter 书籍章节
     * @param extra 额外信息
     */
    fun addUnlock(bookId: String, bookChapter: Int, extra: String) {
        // addUnlock does not check for an existing row, so the same book and chapter can be stored
        // more than once; queryUnlock only tests whether any match exists.
        use {
            insert("UnLock", "bookId" to bookId, "extra" to extra, "bookChapter" to bookChapter)
        }
    }

    /**
     * 查询解锁记录
     */
    fun queryUnlock(bookId: String, bookChapter: Int, res: (Boolean) -> Unit) {
        use {
            select("UnLock").apply {
                // The chapter number is passed as a string because the ? placeholders take their
                // arguments as text.
                whereSimple("(bookId = ?) and (bookChapter = ?)", bookId, bookChapter.toString())
            }.exec {
                // moveToFirst is true when at least one row matched. The callback runs inside
                // exec, before queryUnlock returns.
                res(moveToFirst())
            }
        }
    }
}
