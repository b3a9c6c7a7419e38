/*
 * Drives the splash screen's startup sync. On creation it starts a background coroutine that
 * fetches shops, reasons and process rules, then deletes stale local orders, posting each step to
 * syncState. If this succeeds, or fails while all reasons are already stored locally, it waits
 * briefly and then routes by the number of stored shops through one-shot navigation events.
 * Otherwise it posts Failed, and runSync can be called again.
 */
package ru.privitro.wrs.acceptancegoods.ui.splashScreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.privitro.wrs.acceptancegoods.domain.interactors.OrdersInteractor
import ru.privitro.wrs.acceptancegoods.domain.interactors.ShopsInteractor
import ru.privitro.wrs.acceptancegoods.domain.model.Shop
import ru.privitro.wrs.acceptancegoods.domain.model.SyncState
import ru.privitro.wrs.core.livedata.Event

class SplashScreenViewModel(
    private val shopsInteractor: ShopsInteractor,
    private val ordersInteractor: OrdersInteractor
) : ViewModel() {



    private val _syncState = MutableLiveData<SyncState<SyncStep>>()
    val syncState: LiveData<SyncState<SyncStep>> = _syncState

    private val _goToSelectShopsEvent = MutableLiveData<Event<Boolean>>()
    val goToSelectShopsEvent: LiveData<Event<Boolean>> = _goToSelectShopsEvent
    private val _goToOrdersEvent = MutableLiveData<Event<Shop>>()
    val goToOrdersEvent: LiveData<Event<Shop>> = _goToOrdersEvent

    init {
        runSync()
    }

    fun runSync() {
        // Runs on the IO dispatcher, so every LiveData update uses postValue instead of setting
        // the value directly.
        viewModelScope.launch(Dispatchers.IO) {
            // An exception from any fetch skips the remaining steps and goes straight to
            // onFailure.
            val result = kotlin.runCatching {
                _syncState.postValue(SyncState.Loading(SyncStep.SHOPS))
                shopsInteractor.fetchShops()

                _syncState.postValue(SyncState.Loading(SyncStep.REASONS))
                ordersInteractor.fetchReasons()

                _syncState.postValue(SyncState.Loading(SyncStep.RULES))
                ordersInteractor.fetchProcessRules()

                _syncState.postValue(SyncState.Loading(SyncStep.CLEARING))
                ordersInteractor.deleteStaleLocalOrders()


                _syncState.postValue(SyncState.Success)
                // The 800 ms MIN_DELAY keeps the Success state visible before navigating.
                delay(MIN_DELAY)
                // This call is inside runCatching, so an exception here also reaches the offline
                // check below.
                determineNextScreen()
            }
            // On sync failure, continue offline if all reasons are already stored locally
            result.onFailure {
                if (ordersInteractor.isAllReasonsExists()) {
                    _syncState.postValue(SyncState.Loading(SyncStep.OFFLINE))
                    delay(MIN_DELAY)
                    determineNextScreen()
                } else {
                    _syncState.postValue(SyncState.Failed)
                }
            }
        }
    }

    private suspend fun determineNextScreen() {
        val shops = shopsInteractor.getShops()
        // Exactly one shop opens its orders directly. No shops sends true to shop selection, and
        // several shops send false, so two shops give Event(false).
        if (shops.size == 1) {
            _goToOrdersEvent.postValue(Event(shops.first()))
        } else if (shops.isEmpty()){
            _goToSelectShopsEvent.postValue(Event(true))
        } else {
            _goToSelectShopsEvent.postValue(Event(false))
        }
    }




    companion object {
        enum class SyncStep {
            SHOPS, REASONS, RULES,CLEARING, OFFLINE
        }
        private const val MIN_DELAY = 800L
    }
}
