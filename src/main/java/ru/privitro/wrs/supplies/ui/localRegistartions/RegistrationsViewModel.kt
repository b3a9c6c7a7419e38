/*
 * Exposes the registrations for one sap value and turns user actions into one-shot navigation
 * events or background deletions. The list is taken from the interactor once at construction, and
 * deletions go back through the same interactor.
 */
package ru.privitro.wrs.supplies.ui.localRegistartions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.supplies.domain.interactors.RegistrationsInteractor
import ru.privitro.wrs.supplies.domain.model.RegistrationWithSupplies

class RegistrationsViewModel(
    private val sap: String,
    private val interactor: RegistrationsInteractor
) : ViewModel() {

    val registrations: LiveData<List<RegistrationWithSupplies>> = interactor.getAllRegistrations(sap)

    private val _goToRegistrationEvent = MutableLiveData<Event<Pair<String, Long?>>>()
    val goToRegistrationEvent: LiveData<Event<Pair<String, Long?>>> = _goToRegistrationEvent

    fun startNewRegistration() {
        // A null id in the pair marks a new registration rather than an existing one.
        _goToRegistrationEvent.postValue(Event(sap to null))
    }

    fun onRegistrationClick(item: RegistrationWithSupplies) {
        _goToRegistrationEvent.postValue(Event(sap to item.id))
    }

    fun deleteItem(item: RegistrationWithSupplies) {
        // Runs on the IO dispatcher inside viewModelScope, so it is cancelled if the view model is
        // cleared first.
        viewModelScope.launch(Dispatchers.IO) { interactor.deleteRegistration(item.id) }
    }

}
