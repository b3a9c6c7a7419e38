/*
 * Starts synchronisation as soon as it is constructed and reports where the UI should go next. If
 * the interactor says the feature is unavailable, viewState becomes FeatureNotSupported and
 * nothing is synced. Otherwise the sync runs on the IO dispatcher, and either outcome posts an
 * event saying whether the list needs an update.
 */
package ru.privitro.wrs.documentapplications.ui.splash_screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.documentapplications.domain.interactors.SyncInteractor
import ru.privitro.wrs.documentapplications.ui.common.SplashScreenViewState
import ru.privitro.wrs.documentapplications.ui.common.base.BaseViewModel

class SplashScreenViewModel(
    private val syncInteractor: SyncInteractor
) : BaseViewModel<SplashScreenViewState>() {

    companion object {
        private const val MIN_DELAY = 300L
    }

    override val viewState =
        MutableLiveData<SplashScreenViewState>(SplashScreenViewState.Loading)

    private val _goToApplicationsEvent = MutableLiveData<Event<Boolean>>()
    val goToApplicationsEvent: LiveData<Event<Boolean>> = _goToApplicationsEvent

    init {
        syncData()
    }

    private fun syncData() {
        if (syncInteractor.isFeatureAvailable()) {
            viewModelScope.launch(Dispatchers.IO) {
                runCatching {
                    // Keep the splash screen visible for at least MIN_DELAY
                    delay(MIN_DELAY)
                    syncInteractor.syncData()
                }.onSuccess {
                    determineNextScreen(isNeedUpdate = false)
                }.onFailure {
                    // On failure the wait is repeated, so a failed sync keeps the splash up for at
                    // least 600 ms in total.
                    delay(MIN_DELAY)
                    determineNextScreen(isNeedUpdate = true)
                }
            }
        } else {
            viewState.postValue(SplashScreenViewState.FeatureNotSupported)
        }
    }

    private fun determineNextScreen(isNeedUpdate: Boolean) {
        // postValue is needed here because this runs on an IO thread, not the main thread.
        _goToApplicationsEvent.postValue(Event(isNeedUpdate))
    }
}
