/*
 * Fetches one current location through the Huawei Mobile Services fused provider and tells whether
 * it lies too far from a shop. updateLocation checks permissions and reads the cached last
 * location. checkLocation then either requests one high-accuracy fix, when the GPS or network
 * provider is on, or hands the cached location straight to the listener. Each fix request has a
 * 20-second timer that reports null if no result arrived. cancelLocationAction holds the teardown
 * of the latest request, so cancelUpdateLocation can stop both the update and the timer.
 * isLocationOutOfRange compares straight-line distance with a configured range, falling back to
 * the base class constant.
 */
package ru.privitro.wrs.core.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import ru.privitro.wrs.core.data.repository.SystemPropertyRepo

class HuaweiLocationManager(
    private val systemPropertyRepo: SystemPropertyRepo
) :
    ru.privitro.wrs.core.location.LocationManager() {
    /**
     * Null until the first fix request starts, so cancelUpdateLocation does nothing before then.
     * Each request overwrites it, so only the latest request can be cancelled through it.
     */
    private var cancelLocationAction: (() -> Unit)? = null

    companion object {
        /**
         * Milliseconds for Handler.postDelayed, so a request with no result after 20 seconds
         * reports null to its listener.
         */
        private const val TIMEOUT = 20000L
    }

    override fun cancelUpdateLocation() {
        cancelLocationAction?.invoke()
    }

    override fun updateLocation(
        context: Context,
        listener: ru.privitro.wrs.core.location.LocationManager.UpdateLocationListener?
    ) {
        // Every permission from getLocationPermissions must be granted; otherwise no location call
        // is made and the listener is only asked for permissions.
        if (checkLocationPermissions(context)) {
            val client = LocationServices.getFusedLocationProviderClient(context)
            // The cached location is read first because it becomes the answer when location
            // services are off. A failed read takes the same path with null.
            client.lastLocation
                .addOnSuccessListener { lastLocation ->
                    checkLocation(context, listener, lastLocation, client)
                }
                .addOnFailureListener {
                    // No cached location is available, continue without it
                    checkLocation(context, listener, null, client)
                }
        } else {
            listener?.needPermissions(getLocationPermissions())
        }
    }


    override fun isLocationOutOfRange(
        currentLocation: Location?,
        shopLatitude: Double?,
        shopLongitude: Double?
    ): Boolean {
        // If any input is null, the check is skipped and the location counts as in range.
        if (currentLocation != null && shopLatitude != null && shopLongitude != null) {
            // Only the coordinates matter for distanceTo, so the provider name is left empty.
            val locationShop = Location("").apply {
                latitude = shopLatitude
                longitude = shopLongitude
            }
            // distanceTo gives metres. Example: a shop 300 m away with no configured property
            // gives 300 > 200, out of range; with the property set to 500 the result is false.
            val distance = locationShop.distanceTo(currentLocation)
            val acceptableRange = systemPropertyRepo
                .getIntegerProperty("mobile.geolocation.distance")?.toFloat()

            return distance > (acceptableRange ?: ACCEPTABLE_RANGE)
        } else {
            // If location is not enabled or the coordinates of the store are not filled in the tree
            // then the routine location check is skipped
            return false
        }

    }

    override fun getLocationPermissions(): Array<String> {
        // A one-shot fetch needs only foreground location, so background location is not
        // requested. Every entry must be granted, or checkLocationPermissions fails.
        return arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    private fun checkLocation(
        context: Context,
        listener: UpdateLocationListener?,
        lastLocation: Location?,
        client: FusedLocationProviderClient
    ) {
        // With location services off no fresh fix is requested, and the cached location, possibly
        // null, is the result.
        if (isLocationServiceEnabled(context)) {
            updateLocation(listener, client)
        } else {
            listener?.updateLocation(lastLocation)

        }
    }

    /**
     * Both Looper.myLooper() and the no-argument Handler() use the calling thread's looper, so
     * this must run on a thread that has one; the callback and the timeout are delivered there.
     */
    private fun updateLocation(
        listener: UpdateLocationListener?,
        client: FusedLocationProviderClient
    ) {
        // Kept per request so the timeout can tell whether this request produced a result.
        var isUpdated = false

        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Set before delivery so the timeout that fires later no longer reports null.
                isUpdated = true
                listener?.let { listener ->
                    locationResult.let { locations ->
                        if (locations.locations.size > 0) {

                            listener.updateLocation(
                                locations.locations[locations.locations.size - 1]
                            )
                        } else {
                            listener.updateLocation(locationResult.lastLocation)
                        }
                    }
                }

            }
        }
        val request = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            numUpdates = 1
        }
        client.requestLocationUpdates(
            request,
            locationCallback,
            Looper.myLooper()
        )

        // The callback is removed on every timeout, but null is reported only if no fix came.
        // Example: a fix at 5 s sets isUpdated, so at 20 s the callback is removed silently.
        val cancelWorker = {
            client.removeLocationUpdates(locationCallback)
            if (!isUpdated) {
                listener?.updateLocation(null)
            }
        }

        val handler = Handler()
        handler.postDelayed(cancelWorker, TIMEOUT)
        // Setting isUpdated guards the case where the timer already started running, so a
        // cancelled request never reports null.
        cancelLocationAction = {
            client.removeLocationUpdates(locationCallback)
            handler.removeCallbacksAndMessages(null)
            isUpdated = true
        }

    }
}
