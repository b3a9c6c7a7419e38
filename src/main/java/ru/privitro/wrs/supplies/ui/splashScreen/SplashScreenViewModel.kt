/*
 * Starts two independent IO coroutines on creation: one removes completed registrations, and the
 * other refreshes shops and then picks the first screen. The choice is posted as an Event-wrapped
 * LiveData value that the fragment observes. Nothing orders the two coroutines, so the
 * registration count may be read before or after the deletion finishes.
 */
package ru.privitro.wrs.supplies.ui.splashScreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.supplies.domain.interactors.RegistrationsInteractor
import ru.privitro.wrs.supplies.domain.interactors.ShopsInteractor
import ru.privitro.wrs.supplies.domain.model.Shop

/**
 * Вью модель сплеш-скрина
 */
class SplashScreenViewModel(
    private val registrationsInteractor: RegistrationsInteractor,
    private val shopsInteractor: ShopsInteractor
) : ViewModel() {

    /** Выбор магаизйна, bool - нужно ли перачитыватьь магазны */
    private val _goToSelectShopsEvent = MutableLiveData<Event<Boolean>>()
    /**
     * Public read-only view of the mutable holder; the same pattern applies to the other two
     * events.
     */
    val goToSelectShopsEvent: LiveData<Event<Boolean>> = _goToSelectShopsEvent

    /**  переход на список рег-ций*/
    private val _goToRegistrationsEvent = MutableLiveData<Event<Shop>>()
    val goToRegistrationsEvent: LiveData<Event<Shop>> = _goToRegistrationsEvent

    /**  переход сразу в создание реги */
    private val _goToNewRegistrationEvent = MutableLiveData<Event<Shop>>()
    val goToNewRegistrationEvent: LiveData<Event<Shop>> = _goToNewRegistrationEvent

    companion object {
        /**
         * Milliseconds to wait after the fetch ends, so the splash stays up for the fetch time
         * plus 800 ms.
         */
        private const val MIN_DELAY = 800L
    }


    init {
        deleteCompletedRegistrations()
        runSync()
    }


    private fun runSync() {
        viewModelScope.launch(Dispatchers.IO) {
            // If fetchShops throws, or determineNextScreen inside this block throws, navigation
            // still happens after the delay, using whatever getShops returns at that point.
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

    private fun deleteCompletedRegistrations() {
        viewModelScope.launch(Dispatchers.IO) {
            registrationsInteractor.deleteCompletedRegistrations()
        }
    }

    private suspend fun determineNextScreen() {
        val shops = shopsInteractor.getShops()

        // With one shop that has 3 registrations, the list opens; with 0 registrations, creation
        // opens directly. With 0 shops, selection opens with true (reload); with 2 or more, it
        // opens with false.
        when (shops.size) {
            1 -> {
                val countRegistrationsInShop = registrationsInteractor.getRegistrationsCount(shops[0].sap)

                if (countRegistrationsInShop > 0) {
                    // postValue is used because this runs on an IO thread, not the main thread.
                    _goToRegistrationsEvent.postValue(Event(shops.first()))
                } else {
                    _goToNewRegistrationEvent.postValue(Event(shops.first()))
                }
            }
            0 -> _goToSelectShopsEvent.postValue(Event(true))
            else -> _goToSelectShopsEvent.postValue(Event(false))
        }
    }

}
