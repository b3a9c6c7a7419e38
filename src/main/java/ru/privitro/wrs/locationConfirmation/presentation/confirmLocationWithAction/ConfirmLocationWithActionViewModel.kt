/*
 * Drives a location-confirmation screen for one shop: it asks the interactor for the user's
 * position, turns each fix into a LocationDto that combines user and shop coordinates, the
 * acceptable range and an out-of-range flag, and reports outcomes through event LiveData. The
 * screen calls updateLocation first, and its listener then stores a fix, posts a GPS-off event
 * when the fix is null, or posts the permissions to request. confirmLocation can only emit
 * coordinates after a fix has been stored.
 */
package ru.privitro.wrs.locationConfirmation.presentation.confirmLocationWithAction

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.location.LocationManager
import ru.privitro.wrs.locationConfirmation.domain.interactor.ConfirmLocationInteractor
import ru.privitro.wrs.locationConfirmation.domain.model.ConfirmShop
import ru.privitro.wrs.locationConfirmation.domain.model.LocationDto

class ConfirmLocationWithActionViewModel(
    private val confirmShop: ConfirmShop,
    private val mode: LocationDto.Mode,
    private val context: Context,
    private val interactor: ConfirmLocationInteractor
) : ViewModel() {

    private val _requestPermissionEvent = MutableLiveData<Event<Array<String>>>()
    val requestPermissionEvent: LiveData<Event<Array<String>>>
        get() {
            return _requestPermissionEvent
        }

    private val _permissionsNotGrantedEvent = MutableLiveData<Event<Unit>>()
    val permissionsNotGrantedEvent: LiveData<Event<Unit>>
        get() {
            return _permissionsNotGrantedEvent
        }

    private val _gpsIsOffEvent = MutableLiveData<Event<Unit>>()
    val gpsIsOffEvent: LiveData<Event<Unit>>
        get() {
            return _gpsIsOffEvent
        }

    private val _confirmLocationEvent = MutableLiveData<Event<Pair<Double, Double>>>()
    val confirmLocationEvent: LiveData<Event<Pair<Double, Double>>>
        get() {
            return _confirmLocationEvent
        }

    /**
     * Read once at construction, so a range change in the interactor does not reach this screen.
     */
    private val acceptableRange = interactor.getAcceptableRange()

    /**
     * Non-null only when both shop coordinates exist; latitude 55.75 with a null longitude gives
     * null.
     */
    private val shopLatLng = confirmShop.shopLat?.let { lat ->
        confirmShop.shopLng?.let { lon ->
            lat to lon
        }
    }

    private val userLocation = MutableLiveData<Location>()

    /**
     * Rebuilt on each new userLocation value while observed; the out-of-range check receives the
     * raw nullable shop coordinates, not shopLatLng.
     */
    val locationData: LiveData<LocationDto> = userLocation.map {
        LocationDto(
            it?.let { location -> location.latitude to location.longitude },
            shopLatLng,
            confirmShop.shopName,
            confirmShop.shopAddress,
            acceptableRange.toInt(),
            interactor.isLocationOutOfRange(it, confirmShop.shopLat, confirmShop.shopLng),
            mode
        )
    }

    fun updateLocation() {
        interactor.updateLocation(context, object : LocationManager.UpdateLocationListener {
            override fun updateLocation(newLocation: Location?) {
                // A null fix is treated as GPS being off rather than being stored.
                newLocation?.let { userLocation.value = newLocation } ?: run {
                    _gpsIsOffEvent.postValue(Event(Unit))
                }
            }

            override fun needPermissions(permissions: Array<String>) {
                _requestPermissionEvent.postValue(Event(permissions))
            }
        })
    }

    fun permissionsNotGranted() {
        _permissionsNotGrantedEvent.postValue(Event(Unit))
    }

    fun confirmLocation() {
        val lat = userLocation.value?.latitude
        val lon = userLocation.value?.longitude
        // Does nothing until updateLocation has delivered a non-null fix.
        if (lat != null && lon != null) {
            _confirmLocationEvent.value = Event(lat to lon)
        }
    }
}
