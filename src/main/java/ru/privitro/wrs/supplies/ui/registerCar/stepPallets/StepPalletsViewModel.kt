/*
 * Backs the pallet step of a car registration. It reads the registration exposed by the shared
 * host view model and writes pallet counts and the comment through the interactor on the IO
 * dispatcher. A write happens only when the new value differs from the one already shown and the
 * host holds a registration id. Completing the step does not save anything; it only posts a
 * one-shot event so the screen can show the finish dialog.
 */
package ru.privitro.wrs.supplies.ui.registerCar.stepPallets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.supplies.domain.interactors.RegistrationsInteractor
import ru.privitro.wrs.supplies.domain.model.PalletsStep
import ru.privitro.wrs.supplies.domain.model.RegistrationWithSupplies
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostViewModel

class StepPalletsViewModel(
    private val sharedViewModel: RegisterCarHostViewModel,
    private val interactor: RegistrationsInteractor
) : ViewModel() {

    val registration: LiveData<RegistrationWithSupplies> = sharedViewModel.registration

    private val _showFinishDialogEvent = MutableLiveData<Event<Unit>>()
    val showFinishDialogEvent: LiveData<Event<Unit>> = _showFinishDialogEvent

    /**
     * The step selects which stored count to compare against, so a value that equals the current
     * one is not written again. For example, palletsGot 3 and count 3 returns early. While
     * registration has no value, the comparison against null fails, so the update goes ahead.
     */
    fun changePalletsCount(count: Int, step: PalletsStep) {
        when (step) {
            is PalletsStep.Got -> if (count == registration.value?.palletsGot) return
            is PalletsStep.Sent -> if (count == registration.value?.palletsSent) return
            is PalletsStep.Remained -> if (count == registration.value?.palletsRemained) return
        }
        // With no registration id the change is silently dropped; the id is captured before the
        // coroutine starts.
        sharedViewModel.registrationId?.also {
            viewModelScope.launch(Dispatchers.IO) {
                interactor.updatePallets(it, step, count)
            }
        }
    }

    fun updateComment(comment: String) {
        // Same guard as the pallet counts: an unchanged comment causes no write.
        if (comment == registration.value?.comment) return
        sharedViewModel.registrationId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                interactor.updateComment(it, comment)
            }
        }
    }

    /**
     * postValue lets this be called from any thread; the Event wrapper keeps the dialog from
     * showing again when an observer re-subscribes.
     */
    fun completeRegistration() {
        _showFinishDialogEvent.postValue(Event(Unit))
    }
}
