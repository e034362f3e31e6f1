package app.viewbinding

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Looks a view up by id on first read and keeps it while its root stays the same: a fragment whose
 * view is created again gets its views looked up again.
 */
private class ViewLookup<in R, V : View>(private val id: Int, private val root: (R) -> View) :
    ReadOnlyProperty<R, V> {

    private var from: View? = null
    private var view: V? = null

    override fun getValue(thisRef: R, property: KProperty<*>): V {
        val r = root(thisRef)
        // The root is compared by identity, so a fragment's new view means a fresh lookup.
        if (r !== from || view == null) {
            // A missing id throws rather than returning null.
            view = r.findViewById(id)
                ?: throw IllegalStateException("View ${property.name} (id $id) not found")
            from = r
        }
        return view!!
    }
}

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    ViewLookup(id) { it.window.decorView }

/**
 * requireView throws outside the fragment's view lifetime, so read only while its view exists.
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
    ViewLookup(id) { it.requireView() }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    ViewLookup(id) { it.itemView }
