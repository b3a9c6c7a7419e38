/*
 * Gets the device location through the fused location provider and reports it to an
 * UpdateLocationListener, or asks the listener for permissions it lacks. updateLocation reads the
 * last known location, then checkLocation either starts a live high-accuracy request when location
 * services are on or reports that cached location directly. A live request is removed after
 * TIMEOUT, reporting null if no fix came. cancelUpdateLocation stops the latest request early
 * through the shared cancelLocationAction. isLocationOutOfRange compares the distance to a shop
 * point with a configurable limit.
 */
package ru.privitro.wrs.core.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import ru.privitro.wrs.core.data.repository.SystemPropertyRepo

class GoogleLocationManager(private val systemPropertyRepo: SystemPropertyRepo) :
    LocationManager() {

    /**
     * Replaced by each live request, so cancelling only reaches the most recent one.
     */
    private var cancelLocationAction: (() -> Unit)? = null

    companion object {
        /**
         * All in milliseconds: updates every 60 s, no faster than every 30 s, and a live request
         * is dropped after 20 s.
         */
        private const val INTERVAL = 60000L
        private const val FASTEST_INTERVAL = 30000L
        private const val TIMEOUT = 20000L
    }

    @SuppressLint("MissingPermission")
    override fun updateLocation(context: Context, listener: UpdateLocationListener?) {
        if (checkLocationPermissions(context)) {
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
            fusedLocationProviderClient.lastLocation.addOnSuccessListener { location: Location? ->
                checkLocation(context, listener, location, fusedLocationProviderClient)
            }
                .addOnFailureListener {
                    // A failed cached lookup continues the same path without a fallback location.
                    checkLocation(context, listener, null, fusedLocationProviderClient)
                }
        } else listener?.needPermissions(getLocationPermissions())
    }

    override fun cancelUpdateLocation() {
        cancelLocationAction?.invoke()
    }

    override fun getLocationPermissions(): Array<String> {
        return arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun isLocationOutOfRange(currentLocation: Location?, shopLatitude: Double?, shopLongitude: Double?): Boolean {
        if (currentLocation != null && shopLatitude != null && shopLongitude != null) {
            val targetLocation = Location("").apply {
                latitude = shopLatitude
                longitude = shopLongitude
            }
            val geolocationDistance = systemPropertyRepo.getIntegerProperty("mobile.geolocation.distance")
            // Distance is in metres, and the limit falls back to 200 when the property is absent;
            // for example, 250 m away with no property gives true.
            return targetLocation.distanceTo(currentLocation) > (geolocationDistance?.toFloat() ?: 200F)
        }
        // Any missing input counts as in range.
        return false
    }

    @SuppressLint("MissingPermission")
    private fun checkLocation(
            context: Context,
            listener: UpdateLocationListener?,
            lastLocation: Location?,
            client: FusedLocationProviderClient
    ) {
        // With services on, the cached location is ignored in favour of a fresh fix; otherwise the
        // cached one, possibly null, is reported.
        if (isLocationServiceEnabled(context)) {
            updateLocation(listener, client)
        } else {
            listener?.updateLocation(lastLocation)
        }
    }

    @SuppressLint("MissingPermission")
    private fun updateLocation(listener: UpdateLocationListener?, client: FusedLocationProviderClient) {
        // Tracked per request so the timeout can tell whether this request produced a fix.
        var isUpdated = false
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = INTERVAL
            fastestInterval = FASTEST_INTERVAL
        }
        val locationCallback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                isUpdated = true
                listener ?: return
                val locations = locationResult.locations
                // An empty batch falls back to the result's lastLocation; otherwise the newest,
                // last entry is reported.
                when (locations.size) {
                    0 -> {
                        listener.updateLocation(locationResult.lastLocation)
                    }
                    else -> {
                        listener.updateLocation(locations[locations.size - 1]);
                    }
                }
            }
        }
        // Results are delivered on the calling thread's looper, and the Handler below also binds
        // to that thread.
        client.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
        // Stops updates after the timeout and reports no location if none arrived
        val removeLocationUpdates = {
            client.removeLocationUpdates(locationCallback)
            if (!isUpdated) {
                listener?.updateLocation(null)
            }
        }
        val handler = Handler()
        // After 20 s, updates stop even if fixes arrived, and null is reported only when none did.
        handler.postDelayed({ removeLocationUpdates() }, TIMEOUT)
        // Cancelling removes both the callback and the pending timeout, so no null is reported
        // afterwards.
        cancelLocationAction = {
            client.removeLocationUpdates(locationCallback)
            isUpdated = true
            handler.removeCallbacksAndMessages(null)
        }
    }
}
