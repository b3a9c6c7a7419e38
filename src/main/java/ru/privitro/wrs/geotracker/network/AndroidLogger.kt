/*
 * Sends each OkHttp logging line to logcat at debug level under a fixed tag.
 */
package ru.privitro.wrs.geotracker.network

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

class AndroidLogger : HttpLoggingInterceptor.Logger {

	override fun log(message: String)
	{
		Log.d(TAG, message)
	}

	companion object {
		private const val TAG = "ACCACTS"
	}

}
