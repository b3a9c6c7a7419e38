/*
 * The host activity must forward its onRequestPermissionsResult and onActivityResult calls here,
 * because both halves of the flow come back through them. checkPermissions either goes straight to
 * the location-settings check or requests the missing permissions. A permission result with every
 * permission granted leads to the same settings check, and a RESULT_OK for the settings request
 * calls onPermissionsAllowed. Tracking calls are passed on to the injected GeoTrackerManager.
 */
package ru.privitro.wrs.geotracker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.privitro.wrs.core.location.tracker.LocationTrackManager

/**
 * The activity side of the tracker: asks for the location permissions and for location settings
 * that allow tracking, then calls onPermissionsAllowed; starts and stops the tracking.
 */
class GeoTrackerActivityDelegate(
    private val activity: Activity,
    private val onPermissionsAllowed: () -> Unit,
) : KoinComponent {

    /**
     * Both managers are resolved lazily from Koin on first access.
     */
    private val geoTrackerManager: GeoTrackerManager by inject()
    private val locationTrackManager: LocationTrackManager by inject()

    fun checkPermissions() {
        // Only permissions not yet granted are requested. For example, with coarse granted and
        // fine denied, the request lists only ACCESS_FINE_LOCATION.
        val missing = PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            locationTrackManager.checkLocationSettings(activity, onPermissionsAllowed)
        } else {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), PERMISSIONS_REQUEST_CODE)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults, which Android delivers when the request is cancelled, counts as a
        // refusal. Any denied permission also ends the flow without a callback.
        if (requestCode == PERMISSIONS_REQUEST_CODE && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            locationTrackManager.checkLocationSettings(activity, onPermissionsAllowed)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a settings dialog that was not confirmed, is ignored, so
        // onPermissionsAllowed is not called.
        if (requestCode == LocationTrackManager.SETTINGS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onPermissionsAllowed()
        }
    }

    fun startTracking(periodMillis: Long, serverUrl: String, token: String, userId: Int) {
        geoTrackerManager.startTracking(periodMillis, serverUrl, token, userId)
    }

    fun stopTracking() {
        geoTrackerManager.stopTracking()
    }

    companion object {
        /**
         * Only this value is matched in onRequestPermissionsResult, so it must not clash with
         * other permission requests of the activity.
         */
        private const val PERMISSIONS_REQUEST_CODE = 4201
        private val PERMISSIONS = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    }
}
