/*
 * Builds a plain-text ACTION_SEND with the book's title as its subject and opens a chooser from
 * the given activity.
 */
package app.service.share

import android.app.Activity
import android.content.Intent
import app.service.api.ShareService
import com.lanlatra.novel.sharebean.ChannelInfo
import com.lanlatra.novel.sharebean.reader.CollBookBean
import com.lanlatra.repository.bean.AppConfig
import com.reader.basic.config.UrlUtils

/** Shares a book as text (title, author and the app's share link) through Android's share sheet. */
class SystemShareService : ShareService {

    override fun share(activity: Activity, book: CollBookBean) {
        // The link is the configured share_url with channel info added by UrlUtils; a null author
        // becomes an empty string.
        val url = UrlUtils.appendChannelInfo(AppConfig.getAppConfig().share_url, ChannelInfo.getInstance())
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, book.title)
            .putExtra(Intent.EXTRA_TEXT, "《${book.title}》 ${book.author.orEmpty()} $url")
        // A null chooser title leaves the system's default title in place.
        activity.startActivity(Intent.createChooser(send, null))
    }
}
