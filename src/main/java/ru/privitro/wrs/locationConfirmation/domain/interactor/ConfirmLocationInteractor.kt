/*
 * Wraps the shared LocationManager and system properties so a screen can refresh the device
 * position and check its distance from a shop.
 */
package ru.privitro.wrs.locationConfirmation.domain.interactor

import android.content.Context
import android.location.Location
import ru.privitro.wrs.core.data.repository.SystemPropertyRepo
import ru.privitro.wrs.core.location.LocationManager

class ConfirmLocationInteractor(
    private val systemPropertyRepo: SystemPropertyRepo,
    private val locationManager: LocationManager
) {
    /**
     * The configured integer property wins when present; otherwise the range falls back to 200.0.
     * For example, a stored 150 yields 150.0.
     */
    fun getAcceptableRange(): Double = systemPropertyRepo.getIntegerProperty("mobile.geolocation.distance")?.toDouble()
            ?: 200.0

    fun isLocationOutOfRange(currentLocation: Location?, shopLatitude: Double?, shopLongitude: Double?): Boolean {
        return locationManager.isLocationOutOfRange(currentLocation, shopLatitude, shopLongitude)
    }

    fun updateLocation(context: Context, listener: LocationManager.UpdateLocationListener?) {
        locationManager.updateLocation(context, listener)
    }
}
