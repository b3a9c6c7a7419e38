/*
 * Supplies the list of shops with stock left for the current shop and local code, and one-shot
 * error events for dialogs. Each pair emitted by zipLiveData of the shared view model's shop and
 * local code starts a new liveData block. That block mirrors _availabilityShop and starts a load
 * on the IO dispatcher. The load posts Loading, then Success or Error.
 */
package ru.privitro.goodinfo.ui.availabilityShop

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.privitro.goodinfo.domain.models.Result
import ru.privitro.goodinfo.domain.models.SapStore
import ru.privitro.goodinfo.domain.models.ShopWithLeftover
import ru.privitro.goodinfo.domain.repo.BarcodeRepo
import ru.privitro.goodinfo.ui.GoodsInfoSharedViewModel
import ru.privitro.goodinfo.utils.zipLiveData
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.toEvent

class AvailabilityShopViewModel(
    private val sharedViewModel: GoodsInfoSharedViewModel,
    private val barcodeRepo: BarcodeRepo,
) : ViewModel() {

    /**
     * Every block built by getAvailabilityShop mirrors this one holder, so a new pair can briefly
     * show the previous result until Loading is posted.
     */
    private val _availabilityShop = MutableLiveData<Result<List<ShopWithLeftover>>>()

    private val _showErrorEvent = MutableLiveData<Event<Int>>()
    val showErrorEvent: LiveData<Event<Int>> = _showErrorEvent

    fun getAvailabilityShop(): LiveData<Result<List<ShopWithLeftover>>> =
        zipLiveData(sharedViewModel.currentShop, sharedViewModel.currentLocalCode)
            .switchMap { (shop, localCode) ->
                liveData {
                    // Attached before the load starts, so the states the load posts reach the
                    // observer.
                    emitSource(_availabilityShop)
                    loadAvailabilityShop(shop, localCode)
                }
            }

    fun showErrorDialog(@StringRes resId: Int) {
        _showErrorEvent.postValue(resId.toEvent())
    }

    private fun loadAvailabilityShop(
        shop: SapStore,
        localCode: String,
    ) {
        // postValue is needed because this runs off the main thread; the job belongs to
        // viewModelScope, not to the liveData block.
        viewModelScope.launch(Dispatchers.IO) {
            _availabilityShop.postValue(Result.Loading)
            // Any exception thrown by the repository becomes Result.Error instead of escaping the
            // coroutine.
            runCatching {
                barcodeRepo.getAvailabilityShopList(shop.id, localCode)
            }.onSuccess { list ->
                _availabilityShop.postValue(Result.Success(list))
            }.onFailure { error ->
                _availabilityShop.postValue(Result.Error(error))
            }
        }
    }
}
