/*
 * Edits the car number and driver name of one registration, seeded from the registration held by
 * the host view model. Text changes feed two LiveData fields, which together drive the save button
 * state. Saving writes both values through the interactor off the main thread, then asks the host
 * to switch to the timesheet step.
 */
package ru.privitro.wrs.supplies.ui.registerCar.stepCarInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.privitro.wrs.supplies.domain.interactors.RegistrationsInteractor
import ru.privitro.wrs.supplies.domain.model.RegistrationWithSupplies
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostViewModel

class StepCarInfoViewModel(
    private val sharedViewModel: RegisterCarHostViewModel,
    private val interactor: RegistrationsInteractor,
) : ViewModel() {

    val registration: LiveData<RegistrationWithSupplies> = sharedViewModel.registration

    private val _carNumber = MutableLiveData("")
    val carNumber: LiveData<String> = _carNumber

    private val _driverName = MutableLiveData("")
    val driverName: LiveData<String> = _driverName

    /**
     * Each new car number rebuilds the mapping over driverName, so both fields are checked
     * together; "A12" with "" gives false.
     */
    val saveButtonEnabled: LiveData<Boolean> = carNumber.switchMap { num ->
        driverName.map { name ->
            num.isNotBlank() && name.isNotBlank()
        }
    }

    init {
        // Fields are seeded only if the shared registration already has a value here; postValue
        // applies them later on the main thread.
        registration.value?.let {
            _carNumber.postValue(it.carNumber)
            _driverName.postValue(it.driverName)
        }
    }

    fun carNumberChanged(carNumber: String) {
        _carNumber.value = carNumber
    }

    fun driverNameChanged(driverName: String) {
        _driverName.value = driverName
    }

    fun save() {
        val number = carNumber.value
        val name = driverName.value
        val id = sharedViewModel.registrationId ?: return

        if (!number.isNullOrBlank() && !name.isNullOrBlank()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    interactor.updateCarInfo(id, number, name)
                } catch (e: Exception) {
                    // A failed update ends the coroutine silently, so the step does not advance.
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    sharedViewModel.selectStep(RegistrationsInteractor.STEP_TIMESHEET)
                }
            }
        }
    }
}
