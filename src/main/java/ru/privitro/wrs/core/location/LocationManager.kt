/*
 * Base for one-shot location managers. It declares fetch, cancel, permission and shop-range
 * operations, and gives subclasses two shared checks. checkLocationPermissions needs every
 * permission from getLocationPermissions granted, and isLocationServiceEnabled reports whether the
 * GPS or network provider is on. Results and permission requests reach callers through
 * UpdateLocationListener.
 */
package ru.privitro.wrs.core.location

import android.content.Context
import android.location.Location
import ru.privitro.wrs.core.util.PermissionUtils

abstract class LocationManager {

    companion object {
        /**
         * Fallback range used when no configured distance exists; HuaweiLocationManager compares
         * it with Location.distanceTo, in metres.
         */
        const val ACCEPTABLE_RANGE = 200f
    }

    abstract fun updateLocation(context: Context, listener: UpdateLocationListener?)

    abstract fun cancelUpdateLocation()

    abstract fun getLocationPermissions(): Array<String>

    /**
     * A null context gives false. Because all() is true on an empty list, an empty permission
     * array would pass.
     */
    protected fun checkLocationPermissions(context: Context?): Boolean {
        if (context != null) {
            return getLocationPermissions().map {
                PermissionUtils.isPermissionGranted(context, it)
            }.all { it }
        }
        return false
    }

    protected fun isLocationServiceEnabled(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // If the system service is missing, the check returns false.
        val locationService: android.location.LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager? ?: return false
        var gpsEnabled = false
        var networkEnabled = false

        // An exception leaves that provider counted as off instead of failing the whole check.
        try {
            gpsEnabled = locationService.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
        }

        try {
            networkEnabled = locationService.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
        }

        return gpsEnabled || networkEnabled
    }

    /**
     * updateLocation receives the fix, or null on timeout or without a cached location.
     */
    interface UpdateLocationListener {
        fun updateLocation(newLocation: Location?)
        fun needPermissions(permissions: Array<String>)
    }

    abstract fun isLocationOutOfRange(
        currentLocation: Location?,
        shopLatitude: Double?,
        shopLongitude: Double?
    ): Boolean
}
