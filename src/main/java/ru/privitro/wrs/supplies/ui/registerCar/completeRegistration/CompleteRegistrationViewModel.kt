/*
 * Sends one request to complete a registration when the view model is created, using the
 * registration id held by the shared host view model. Its progress goes to observers through
 * completeRegistrationResult as Loading, then Success or Error. retry runs the same request again,
 * and backToMain passes navigation back to the host.
 */
package ru.privitro.wrs.supplies.ui.registerCar.completeRegistration

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.supplies.domain.interactors.RegistrationsInteractor
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostViewModel

class CompleteRegistrationViewModel(
    private val sharedViewModel: RegisterCarHostViewModel,
    private val interactor: RegistrationsInteractor
) : ViewModel() {

    private var completeRegistrationJob: Job? = null
    private val _completeRegistrationResult = MutableLiveData<Result<Unit>>()
    val completeRegistrationResult: LiveData<Result<Unit>> = _completeRegistrationResult

    init {
        completeRegistration()
    }

    private fun completeRegistration() {
        val completeRegistrationJob = completeRegistrationJob
        // A new request starts only if none has run yet or the last one has finished, so retry
        // taps made while a call is still running are ignored.
        if (completeRegistrationJob == null || !completeRegistrationJob.isActive) {
            this.completeRegistrationJob = viewModelScope.launch(Dispatchers.IO) {
                // Without an id, the coroutine ends before posting anything, so observers keep
                // whatever state they last received.
                val id = sharedViewModel.registrationId ?: return@launch
                _completeRegistrationResult.postValue(Result.Loading)
                _completeRegistrationResult.postValue(try {
                    interactor.completeRegistration(id)
                    Result.Success(Unit)
                } catch (e: Throwable) {
                    Log.e("Error", e.toString())
                    Result.Error(e)
                })
            }
        }
    }

    fun backToMain() {
        sharedViewModel.backToMainPage()
    }

    fun retry() {
        completeRegistration()
    }

}
