/*
 * Records location periodically through the Huawei Mobile Services fused provider, delivering
 * fixes by PendingIntent, and checks device location settings. checkLocationSettings asks the HMS
 * settings client whether the device satisfies a balanced-power request. onSuccess runs only on
 * success; a resolvable failure starts the resolution dialog, whose result returns to the activity
 * with SETTINGS_REQUEST_CODE. Recording starts and stops by the same PendingIntent, and
 * extractResult reads the delivered intents back as locations.
 */
package ru.privitro.wrs.core.location.tracker

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.util.Log
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.location.LocationSettingsResponse
import com.huawei.hms.location.SettingsClient

class HuaweiTrackManager : LocationTrackManager {

    // Set the parameters for location request
    private fun getLocationRequest(periodMillis: Long = LocationTrackManager.PERMISSIONS_LOCATION_INTERVAL) =
        LocationRequest().apply {
            interval = periodMillis // Maximum interval between location polling
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY // Select location service parameters
        }

    override fun checkLocationSettings(activity: Activity, onSuccess: () -> Unit) {
        Log.d(LocationTrackManager.TAG, "Start checking Device location settings")

        val locationRequest = getLocationRequest()  // Set the parameters for location request
        val client: SettingsClient = LocationServices.getSettingsClient(activity) // get settings client
        val builder: LocationSettingsRequest.Builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest) // convert location request  parameters
        val task: Task<LocationSettingsResponse> =
            client.checkLocationSettings(builder.build()) // Launch the check, and get the result

        // Check the result of the operation
        task.addOnSuccessListener {
            Log.d(LocationTrackManager.TAG, "All Device settings correct")
            onSuccess()

        }

        // Notify the user if the test was not successful
        task.addOnFailureListener { exception ->
            Log.d(LocationTrackManager.TAG, "Device settings not correct")
            // Other failures are only logged; in no failure case is onSuccess called, so
            // continuing depends on the activity result.
            if (exception is ResolvableApiException) {
                // The location service is not enabled,
                // send
                // разрешение на включение
                try {
                    Log.d(LocationTrackManager.TAG, "Try to resolve device settings")

                    exception.startResolutionForResult(activity, LocationTrackManager.SETTINGS_REQUEST_CODE)
                } catch (sendEx: Throwable) {
                    Log.d(LocationTrackManager.TAG, "Resolving error:")
                    sendEx.printStackTrace()
                }
            }
            // Reached for every failure, whether or not a resolution was started.
            Log.d(LocationTrackManager.TAG, "Device location settings error:")
            exception.printStackTrace()
        }
    }


    override fun startLocationRecord(
        context: Context,
        pendingIntent: PendingIntent,
        periodMillis: Long

    ) {
        // The fused client is always built from the application context; an Application passed in
        // is used directly.
        val appContext = (if (context !is Application) context.applicationContext else context)
        LocationServices.getFusedLocationProviderClient(appContext)
            .requestLocationUpdates(getLocationRequest(periodMillis), pendingIntent)
    }

    /**
     * The PendingIntent must match the one used in startLocationRecord for the updates to be
     * removed.
     */
    override fun stopLocationRecord(context: Context, pendingIntent: PendingIntent) {
        val appContext = (if (context !is Application) context.applicationContext else context)
        LocationServices.getFusedLocationProviderClient(appContext)
            .removeLocationUpdates(pendingIntent)
    }

    override fun extractResult(intent: Intent): List<Location> {
        // Falls back to an empty list when the intent holds no location result.
        return LocationResult.extractResult(intent)?.locations ?: emptyList()
    }
}
