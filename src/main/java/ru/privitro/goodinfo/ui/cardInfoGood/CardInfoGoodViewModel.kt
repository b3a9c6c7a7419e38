/*
 * Loads the good for the shop and local code held in GoodsInfoSharedViewModel and exposes the
 * outcome as a Result stream, plus an error message event for the fragment. When the zipped pair
 * changes, goodInfo switches to a new liveData block that relays _goodInfo and starts a reload.
 * The reload posts Loading, then Success or Error, from an IO coroutine.
 */
package ru.privitro.goodinfo.ui.cardInfoGood

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.goodinfo.domain.models.Good
import ru.privitro.goodinfo.domain.models.Result
import ru.privitro.goodinfo.domain.models.SapStore
import ru.privitro.goodinfo.domain.repo.BarcodeRepo
import ru.privitro.goodinfo.ui.GoodsInfoSharedViewModel
import ru.privitro.goodinfo.utils.zipLiveData
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.toEvent

class CardInfoGoodViewModel(
    private val sharedViewModel: GoodsInfoSharedViewModel,
    private val barcodeRepo: BarcodeRepo
) : ViewModel() {

    private val _goodInfo = MutableLiveData<Result<Good>>()

    private val _showErrorEvent = MutableLiveData<Event<Int>>()

    /**
     * A custom getter, so each read builds a new zip and switchMap chain.
     */
    val goodInfo: LiveData<Result<Good>>
        get() = zipLiveData(
            sharedViewModel.currentShop,
            sharedViewModel.currentLocalCode
        ).switchMap { (store, localCode) ->
            liveData {
                // Attaching _goodInfo first means the values reload posts are forwarded to
                // observers of goodInfo.
                emitSource(_goodInfo)
                reload(store, localCode)
            }
        }

    val showErrorEvent: LiveData<Event<Int>>
        get() = _showErrorEvent

    fun showErrorDialog(@StringRes value: Int) {
        _showErrorEvent.postValue(value.toEvent())
    }

    private fun reload(store: SapStore, localCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs on an IO thread. runCatching turns repository
            // exceptions into Result.Error instead of letting them escape the coroutine.
            _goodInfo.postValue(Result.Loading)
            runCatching {
                barcodeRepo.searchByLocalCode(
                    store.sap,
                    localCode
                )
            }
                .onSuccess { result -> _goodInfo.postValue(Result.Success(result)) }
                .onFailure { th -> _goodInfo.postValue(Result.Error(th)) }
        }
    }
}
