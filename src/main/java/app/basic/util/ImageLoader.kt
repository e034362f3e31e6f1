package app.basic.util

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.base.util.handleCoverUrl
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/** Loads [url] (a cover path is made absolute) into this view with [options]. */
fun ImageView.loadImage(url: String?, options: RequestBuilder<Drawable>.() -> RequestBuilder<Drawable>) {
    // Glide.with(this) ties the load to the view's host. A new load replaces any pending one on
    // this view.
    Glide.with(this).load(url.handleCoverUrl()).options().into(this)
}

/** The cover placeholder, shown while loading and when the cover fails. */
fun <T> RequestBuilder<T>.applyDefaults(context: Context?): RequestBuilder<T> {
    // One drawable serves as both the placeholder and the error image.
    val placeholder = ColorDrawable(0xFFE0E0E0.toInt())
    return placeholder(placeholder).error(placeholder)
}
