/*
 * Supplies the sections screen for one act, identified by actUid. The section list and the act
 * come from the injected interactor as LiveData. A background flag comes from SendActWorker. The
 * act and the flag are merged into one pair that the screen can observe. checkIsCorrect asks the
 * interactor to re-check the act off the main thread. The nested Factory exists because the
 * constructor needs a context and the uid.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.sections

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent
import org.koin.core.inject

import ru.privitro.wrs.acceptanceacts.background.SendActWorker
import ru.privitro.wrs.acceptanceacts.domain.interactors.LocalActsInteract
import ru.privitro.wrs.acceptanceacts.domain.models.LocalAct
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActSection
import ru.privitro.wrs.acceptanceacts.ui.BaseViewModel

class ActInputSectionsViewModel(
    private val context: Context,
    private val actUid: String,
) : BaseViewModel(), KoinComponent {
    /**
     * The delegate is lazy, but the property initializers below read it during construction, so
     * Koin must already be started.
     */
    private val localActsInteract: LocalActsInteract by inject()

    val sections: LiveData<List<LocalActSection>> = localActsInteract.getSectionsLiveData(actUid)

    private val _isSendActWorkerRunning: LiveData<Boolean> =
        SendActWorker.isWorkInProgress(context)

    private val _act = localActsInteract.getActLiveData(actUid)

    /**
     * Each new value of the worker flag replaces the inner map over _act. The pair is therefore
     * re-emitted when either source changes, and nothing is emitted until the flag has a value.
     * For example, flag true with act A gives (A, true).
     */
    val actAndServiceState: LiveData<Pair<LocalAct?, Boolean>> =
        _isSendActWorkerRunning.switchMap { isWorkerRunning ->
            _act.map {
                Pair(first = it, second = isWorkerRunning)
            }
        }

    fun checkIsCorrect() {
        // Runs on the IO dispatcher inside viewModelScope, so the job is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception is caught here, so a failed check does not escape the coroutine.
            kotlin.runCatching {
                localActsInteract.checkActIsCorrect(actUid)
            }.getOrElse {
                // Errors from the check are ignored
            }
        }
    }

    class Factory(
        private val context: Context,
        private val actUid: String,
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The instance is built regardless of modelClass, and the cast makes the result match
            // the requested type.
            return ActInputSectionsViewModel(
                context = context,
                actUid
            ) as T
        }
    }
}
