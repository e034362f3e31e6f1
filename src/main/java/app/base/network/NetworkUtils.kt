/*
 * Answers whether the device has a connected network, through the application's
 * ConnectivityManager.
 */
package app.base.network

import android.content.Context
import android.net.ConnectivityManager
import com.lanlatra.basic.app.App

object NetworkUtils {

    /** Whether the device has a connected network. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isConnected(): Boolean {
        val manager = App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the info is null, which counts as not connected.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
