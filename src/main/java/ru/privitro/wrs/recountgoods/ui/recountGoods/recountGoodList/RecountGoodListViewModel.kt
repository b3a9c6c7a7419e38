/*
 * Keeps the goods of one recount response and turns user actions into events that the fragment
 * observes. refresh reads the raw entities from the repository on the IO dispatcher and posts
 * them. goods then maps them to GoodWithLeftover in numeric code order. removeGood posts Loading
 * and then either Success with the removed good or Error with the caught exception.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods.recountGoodList

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.model.task.GoodEntity
import ru.privitro.wrs.recountgoods.domain.model.GoodWithLeftover
import ru.privitro.wrs.recountgoods.domain.model.Result
import ru.privitro.wrs.recountgoods.domain.model.asGoodWithLeftover
import ru.privitro.wrs.recountgoods.domain.repository.GoodsRepo
import ru.privitro.wrs.recountgoods.utils.Event
import ru.privitro.wrs.recountgoods.utils.call
import ru.privitro.wrs.recountgoods.utils.post

class RecountGoodListViewModel(
    private val responseId: Long,
    private val goodsRepo: GoodsRepo,
) : ViewModel() {

    /**
     * Only refresh writes the raw entities held here.
     */
    private val _goods = MutableLiveData<List<GoodEntity>>()
    // Goods sorted by their numeric local code
    val goods: LiveData<List<GoodWithLeftover>> = _goods.map({
        // This sorts by numeric value, not by string, so the code "9" comes before "12", while
        // string order would put "12" first.
        it.map { good -> good.asGoodWithLeftover }.sortedBy { it.localCodeWithoutZeros.toLong() }
    })

    private val _openBarcodeScannerScreenEvent = MutableLiveData<Event<Unit>>()
    val openBarcodeScannerScreenEvent: LiveData<Event<Unit>> = _openBarcodeScannerScreenEvent

    private val _openInputRecountScreenEvent = MutableLiveData<Event<GoodWithLeftover>>()
    val openInputRecountScreenEvent: LiveData<Event<GoodWithLeftover>> = _openInputRecountScreenEvent

    private val _removeGoodEvent = MutableLiveData<Event<Result<GoodWithLeftover>>>()
    val removeGoodEvent: LiveData<Event<Result<GoodWithLeftover>>> = _removeGoodEvent

    /**
     * Carries no payload, because the scanner screen needs only the ids that the fragment already
     * has.
     */
    fun openBarcodeScanner() {
        _openBarcodeScannerScreenEvent.call()
    }

    fun removeGood(good: GoodWithLeftover) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is posted before the delete starts, so observers can show progress while the
            // repository call runs.
            _removeGoodEvent.post(Result.Loading)
            _removeGoodEvent.post(
                try {
                    goodsRepo.deleteGood(good)
                    Result.Success(good)
                } catch (e: Throwable) {
                    Log.e("Error", e.toString())
                    Result.Error(e)
                }
            )
        }
    }

    fun openInputRecount(goodWithLeftover: GoodWithLeftover) {
        _openInputRecountScreenEvent.call(goodWithLeftover)
    }

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed here because the coroutine runs on the IO dispatcher and not on
            // the main thread.
            _goods.postValue(goodsRepo.getGoodsFromDb(responseId))
        }
    }

}
