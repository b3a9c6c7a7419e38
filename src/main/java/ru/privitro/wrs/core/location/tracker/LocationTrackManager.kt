/*
 * Contract shared by the Google and Huawei track managers: a settings check, periodic recording
 * started and stopped by PendingIntent, and reading fixes from delivered intents.
 */
package ru.privitro.wrs.core.location.tracker

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location

interface LocationTrackManager {
    companion object {

        const val PERMISSIONS_LOCATION_INTERVAL = 10 * 60 * 1000L // 10 минут
        /**
         * Request code passed to startResolutionForResult; activities match it in their result.
         */
        const val SETTINGS_REQUEST_CODE = 123
        val TAG: String = LocationTrackManager::class.java.simpleName


    }

    fun checkLocationSettings(activity: Activity, onSuccess: () -> Unit)
    fun startLocationRecord(
        context: Context,
        pendingIntent: PendingIntent,
        periodMillis: Long = PERMISSIONS_LOCATION_INTERVAL
    )

    fun stopLocationRecord(
        context: Context,
        pendingIntent: PendingIntent
    )

    fun extractResult(intent: Intent): List<Location>

}
