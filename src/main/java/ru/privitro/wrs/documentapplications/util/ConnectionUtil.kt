/*
 * Gives a yes/no network check from ConnectivityManager's active network.
 */
package ru.privitro.wrs.documentapplications.util

import android.content.Context
import android.net.ConnectivityManager

object ConnectionUtil {

    /**
     * Whether the device has a connected network.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        // The as? cast and the ?. chain make a missing service or no active network both give
        // false instead of an exception.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
