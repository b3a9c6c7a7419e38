/*
 * Sends the output of OkHttp's logging interceptor to the Android debug log under one fixed tag.
 */
package ru.privitro.wrs.acceptanceacts.data.network

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

class AndroidLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.d(TAG, message)
    }

    companion object {
        private const val TAG = "ACCACTS"
    }
}
