/*
 * Wraps a row view with lookups by id, text and image setters and a click listener. It stores the
 * row's item in the view's tag, so one shared listener can read which item was tapped.
 */
package app.basic.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.basic.util.loadImage
import com.bumptech.glide.RequestBuilder

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** The item shown, kept as the item view's tag for click listeners. */
    var item: Any?
        get() = itemView.tag
        set(value) {
            itemView.tag = value
        }

    /**
     * The caller chooses T; a view of another type fails when it is used as T.
     */
    fun <T : View> getView(id: Int): T = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?) {
        getView<TextView>(id).text = text
    }

    fun setImage(id: Int, url: String?, options: RequestBuilder<Drawable>.() -> RequestBuilder<Drawable>) {
        getView<ImageView>(id).loadImage(url, options)
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }
}
