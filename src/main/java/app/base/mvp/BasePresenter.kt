/*
 * Gives presenters their host's context, views and a main-thread handler, whatever kind of host
 * they report to.
 */
package app.base.mvp

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.lanlatra.basic.app.App

/** A presenter reporting to [host], its view. */
open class BasePresenter<V>(val host: V) {

    /**
     * Recomputed on each read. A Fragment host must be attached, a nested presenter defers to its
     * own host, and any other host falls back to the application.
     */
    val context: Context
        get() = when (val h = host) {
            is Context -> h
            is Fragment -> h.requireContext()
            is View -> h.context
            is BasePresenter<*> -> h.context
            else -> App.getInstance()
        }

    open fun onInitialize() {}

    fun setOnClickListener(id: Int, listener: View.OnClickListener) {
        // Any host other than an Activity or Fragment is cast to View, which throws for other
        // types.
        val view: View = when (val h = host) {
            is Activity -> h.findViewById(id)
            is Fragment -> h.requireView().findViewById(id)
            else -> (h as View).findViewById(id)
        }
        view.setOnClickListener(listener)
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    /**
     * Shared by all presenters; posted runnables run on the main thread.
     */
    private companion object {
        val handler = Handler(Looper.getMainLooper())
    }
}
