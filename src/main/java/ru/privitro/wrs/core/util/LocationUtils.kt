/*
 * Location helpers: the distance from a device fix to a shop, and whether location is switched on.
 */
package ru.privitro.wrs.core.util

import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

object LocationUtils {

    /**
     * Distance in metres from the location to the shop's coordinates.
     */
    @JvmStatic
    fun getDistanceToShop(latitude: Double, longitude: Double, location: Location): Float {
        // distanceBetween writes its results into this array, and index 0 receives the distance in
        // metres.
        val result = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, latitude, longitude, result)
        return result[0]
    }

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The compat call reads the location switch in a way that works across API levels.
        return LocationManagerCompat.isLocationEnabled(manager)
    }
}
