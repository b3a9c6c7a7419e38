/*
 * Refreshes shops through ShopsInteractor as soon as the model is created, pauses MIN_DELAY, then
 * posts one navigation event chosen by how many shops getShops returns, exposed to the view as
 * read-only LiveData.
 */
package ru.privitro.wrs.onlineorders.ui.splashScreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.onlineorders.domain.interactors.ShopsInteractor
import ru.privitro.wrs.onlineorders.domain.model.Shop

class SplashScreenViewModel(
    private val shopsInteractor: ShopsInteractor
) : ViewModel() {

    private val _goToSelectShopsEvent = MutableLiveData<Event<Boolean>>()
    val goToSelectShopsEvent: LiveData<Event<Boolean>>
        get() = _goToSelectShopsEvent

    private val _goToOrdersEvent = MutableLiveData<Event<Shop>>()
    val goToOrdersEvent: LiveData<Event<Shop>>
        get() = _goToOrdersEvent

    init {
        runSync()
    }

    private fun runSync() {
        viewModelScope.launch {
            runCatching {
                shopsInteractor.fetchShops()
                delay(MIN_DELAY)
                determineNextScreen()
            }.onFailure {
                delay(MIN_DELAY)
                determineNextScreen()
            }
        }
    }

    private suspend fun determineNextScreen() {
        val shops = shopsInteractor.getShops()
        when {
            shops.size == 1 -> _goToOrdersEvent.postValue(Event(shops.first()))
            // true means zero shops, false means two or more.
            shops.isEmpty() -> _goToSelectShopsEvent.postValue(Event(true))
            else -> _goToSelectShopsEvent.postValue(Event(false))
        }
    }

    companion object {
        /**
         * Pause in milliseconds before routing.
         */
        private const val MIN_DELAY = 800L
    }
}
