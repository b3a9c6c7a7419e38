/*
 * Decides whether a selected store's existing registrations or a new registration should be shown,
 * and reports the choice through one of two LiveData events carrying the store's sap. Only
 * read-only LiveData is exposed, while the mutable ones stay private.
 */
package ru.privitro.wrs.supplies.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.supplies.domain.interactors.RegistrationsInteractor

class SuppliesViewModel(
    private val interactor: RegistrationsInteractor
) : ViewModel() {

    /**
     * The getter reads the backing field at access time, so declaring that field on the next line
     * is fine.
     */
    val goToRegistrationsEvent: LiveData<Event<String>> get() = _goToRegistrationsEvent
    private val _goToRegistrationsEvent = MutableLiveData<Event<String>>()

    val goToNewRegistrationEvent: LiveData<Event<String>> get() = _goToNewRegistrationEvent
    private val _goToNewRegistrationEvent = MutableLiveData<Event<String>>()

    // Opens the registrations list if the store already has any, otherwise a new registration
    fun goToNextScreen(sap: String) {

        // The count is fetched on the IO dispatcher, so results must be sent with postValue rather
        // than setValue. If the view model is cleared first, the scope cancels the work and no
        // event fires.
        viewModelScope.launch(Dispatchers.IO) {
            val count = interactor.getRegistrationsCount(sap)
            // For example, a count of 3 opens the list, while 0, or any negative value, opens a
            // new registration.
            if (count > 0) {
                _goToRegistrationsEvent.postValue(Event(sap))
            } else {
                _goToNewRegistrationEvent.postValue(Event(sap))
            }
        }
    }
}
