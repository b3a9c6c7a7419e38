/*
 * Holds the shared state of a four-step car registration flow: the registration record, the
 * current step, the toolbar subtitle, a supply cache and a navigation event. At construction the
 * registration source comes either from the interactor by id or from a default empty record.
 * fetchRegistration can swap that source later. The starting step is read from the interactor off
 * the main thread and posted to selectedStep. stepsState combines both streams and emits nothing
 * until each has a value.
 */
package ru.privitro.wrs.supplies.ui.registerCar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.supplies.common.MediatorProxy
import ru.privitro.wrs.supplies.domain.interactors.RegistrationsInteractor
import ru.privitro.wrs.supplies.domain.model.RegistrationWithSupplies
import ru.privitro.wrs.supplies.domain.model.SimpleSupply
import ru.privitro.wrs.supplies.domain.model.StepState
import java.util.TreeMap

class RegisterCarHostViewModel(
    val sap: String,
    argRegistrationId: Long,
    private val interactor: RegistrationsInteractor,
) : ViewModel() {

    companion object {
        /**
         * Sentinel passed in when no registration exists yet; the constructor maps it to a null
         * registrationId.
         */
        const val EMPTY_REGISTRATION_ID = -1L
    }

    var registrationId: Long? = if (argRegistrationId != EMPTY_REGISTRATION_ID) argRegistrationId else null

    /**
     * Filled only by updateSupplies, which replaces the whole contents on each call.
     */
    val cachedSupplies = mutableListOf<SimpleSupply>()

    private val _registration = MediatorProxy<RegistrationWithSupplies>()
    val registration: LiveData<RegistrationWithSupplies> = _registration.liveData

    private val _selectedStep = MutableLiveData<Int>()
    val selectedStep: LiveData<Int> = _selectedStep

    private val _backToMainPageEvent = MutableLiveData<Event<Unit>>()
    val backToMainPageEvent: LiveData<Event<Unit>> = _backToMainPageEvent

    val toolbarSubtitle: MutableLiveData<String> = MutableLiveData()

    // Step states derived from the registration data, with the currently selected step marked
    val stepsState: LiveData<Map<Int, StepState>> = registration.switchMap { info ->
        selectedStep.map {
            // A fresh map is built on each emission, so setting selected below never carries over
            // to later emissions. Example: supplies non-empty, car number and driver name filled,
            // departure not valid, selected step 2 gives steps 1 and 2 COMPLETED, 3 ENABLED, 4
            // DISABLED, with 2 marked selected.
            val state = when {
                info.supplies.isEmpty() -> mapOf(
                    1 to StepState(StepState.Companion.State.ENABLED, false),
                    2 to StepState(StepState.Companion.State.DISABLED, false),
                    3 to StepState(StepState.Companion.State.DISABLED, false),
                    4 to StepState(StepState.Companion.State.DISABLED, false),
                )

                // A blank car number or driver name falls to the else branch, where step 2 is the
                // one enabled.
                info.carNumber.isNotBlank() && info.driverName.isNotBlank() -> if (!info.isDepartureValid) {
                    mapOf(
                        1 to StepState(StepState.Companion.State.COMPLETED, false),
                        2 to StepState(StepState.Companion.State.COMPLETED, false),
                        3 to StepState(StepState.Companion.State.ENABLED, false),
                        4 to StepState(StepState.Companion.State.DISABLED, false),
                    )
                } else {
                    mapOf(
                        1 to StepState(StepState.Companion.State.COMPLETED, false),
                        2 to StepState(StepState.Companion.State.COMPLETED, false),
                        3 to StepState(StepState.Companion.State.COMPLETED, false),
                        4 to StepState(StepState.Companion.State.ENABLED, false),
                    )
                }

                else -> mapOf(
                    1 to StepState(StepState.Companion.State.COMPLETED, false),
                    2 to StepState(StepState.Companion.State.ENABLED, false),
                    3 to StepState(StepState.Companion.State.DISABLED, false),
                    4 to StepState(StepState.Companion.State.DISABLED, false),
                )
            }
            // A selected step outside 1 to 4 leaves every entry unselected.
            state[it]?.selected = true
            return@map state
        }
    }

    init {
        val regId = registrationId
        // fetchRegistration returns Unit, so the run block runs only when there is no id.
        regId?.let { fetchRegistration(it) }
            ?: run {
                _registration.source = liveData {
                    emit(RegistrationWithSupplies())
                }
            }
        // getCurrentStep receives the id even when it is null. Its result is posted because it
        // arrives off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val stepNumber = interactor.getCurrentStep(regId)
            _selectedStep.postValue(stepNumber)
        }
    }

    fun fetchRegistration(registrationId: Long) {
        this.registrationId = registrationId
        _registration.source = interactor.getRegistrationLiveData(registrationId)
    }

    fun selectStep(step: Int) {
        // This compares against the last delivered value, so a change posted but not yet delivered
        // is not seen.
        if (selectedStep.value != step) {
            _selectedStep.postValue(step)
        }
    }

    fun setToolbarSubtitle(subtitle: String) {
        toolbarSubtitle.postValue(subtitle)
    }

    /**
     * The TreeMap's values come out in key order, so the cache keeps that order.
     */
    fun updateSupplies(supplies: TreeMap<String, SimpleSupply>) {
        cachedSupplies.clear()
        cachedSupplies.addAll(supplies.values)
    }

    fun backToMainPage() {
        // A new Event is posted on every call, even a repeated one.
        _backToMainPageEvent.postValue(Event(Unit))
    }
}
