package app.service.api

import android.app.Activity
import com.lanlatra.novel.sharebean.reader.CollBookBean

/** Shares a book from a screen. */
interface ShareService {
    /**
     * Opens the share screen for [book] from [activity].
     */
    fun share(activity: Activity, book: CollBookBean)
}
