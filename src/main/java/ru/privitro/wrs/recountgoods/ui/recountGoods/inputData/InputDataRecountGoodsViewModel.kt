/*
 * Backs a screen where a good's counted quantities are entered for a shop, loading that good with
 * its leftover on creation and saving the entered counts. Work runs on the IO dispatcher, and
 * results reach observers through LiveData as Loading, Success or Error, via postValue because it
 * is off the main thread. saveGood depends on the good that loadData stored, so loading must
 * finish first. Every save attempt on an open task ends by posting the return event, whether it
 * succeeded or failed.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods.inputData

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.recountgoods.domain.interactor.GoodsInteractor
import ru.privitro.wrs.recountgoods.domain.model.GoodWithLeftover
import ru.privitro.wrs.recountgoods.domain.model.Result
import ru.privitro.wrs.recountgoods.domain.repository.GoodsRepo
import ru.privitro.wrs.recountgoods.utils.Event
import ru.privitro.wrs.recountgoods.utils.post

class InputDataRecountGoodsViewModel(
    private val shopId: Long,
    private val responseId: Long,
    private val localCode:String,
    private val goodsRepo: GoodsRepo,
    private val goodsInteractor: GoodsInteractor
) : ViewModel() {

    /**
     * Set only when loadData succeeds; if saveGood reads it before then, the access throws, and
     * saveGood's catch reports that as an error.
     */
    private lateinit var goodWithLeftover: GoodWithLeftover

    private val _goodWithShopLeftover = MutableLiveData<Result<GoodWithLeftover>>()
    val goodWithShopLeftover: LiveData<Result<GoodWithLeftover>> = _goodWithShopLeftover

    private val _barcodeList = MutableLiveData<Result<List<String>>>()
    val barcodeList: LiveData<Result<List<String>>> = _barcodeList

    private val _updateTotal = MutableLiveData<Int?>(null)
    val updateTotal: LiveData<Int?> = _updateTotal

    private val _returnToRecountGoodsEvent = MutableLiveData<Event<Unit>>()
    val returnToRecountGoodsEvent: LiveData<Event<Unit>> = _returnToRecountGoodsEvent

    private val _saveGood = MutableLiveData<Result<Unit>>()
    val saveGood: LiveData<Result<Unit>> = _saveGood

    private val _updateGoodLeftoverEvent = MutableLiveData<Event<Boolean>>()
    val updateGoodLeftoverEvent: LiveData<Event<Boolean>> = _updateGoodLeftoverEvent

    init {
        loadData()
    }

    /**
     * A missing side counts as zero, so hall 5 and stock null give 5, and both null give 0.
     */
    fun updateTotal(valueInHall: Int?, valueInStock: Int?) {
        _updateTotal.value = when {
            valueInHall != null && valueInStock != null -> {
                valueInHall + valueInStock
            }

            valueInHall != null && valueInStock != null -> {
                null
            }
            else -> {
                (valueInHall ?: 0) + (valueInStock ?: 0)
            }
        }
    }


    /**
     * Sorting ascending and then taking a reversed view yields descending order, so ["b", "a",
     * "c"] becomes ["c", "b", "a"].
     */
    fun loadBarcodes() {
        viewModelScope.launch(Dispatchers.IO) {
            _barcodeList.postValue(Result.Loading)
            try {
                val barcodes = goodsRepo.getBarcodes(localCode)
                    .sortedBy { it }
                    .asReversed()
                _barcodeList.postValue(Result.Success(barcodes))
            } catch (e: Throwable) {
                Log.e("Error", e.toString())
                _barcodeList.postValue(Result.Error(e))
            }
        }
    }

    private fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            _goodWithShopLeftover.postValue(Result.Loading)

            // The leftover update runs before the fetch, so the good read next already reflects
            // it; its result goes out as a one-shot event.
            _updateGoodLeftoverEvent.postValue(Event(goodsInteractor.updateGoodLeftOver(shopId, localCode)))

            try{
                goodWithLeftover =
                    goodsInteractor.getGoodWithLeftover(shopId, responseId, localCode)
                _goodWithShopLeftover.postValue(Result.Success(goodWithLeftover))
            }catch (e: Exception){
                e.printStackTrace()
                _goodWithShopLeftover.postValue(Result.Error(e))
            }


        }
    }

    /**
     * On a closed task nothing is saved and no save state is posted; observers only receive the
     * return event.
     */
    fun saveGood(inShop: Int?, inStock: Int?, isClosedTask: Boolean) {

        if (isClosedTask) {
            _returnToRecountGoodsEvent.post()
            return
        }

        viewModelScope.launch(Dispatchers.IO) {

            _saveGood.postValue(Result.Loading)

            try {
                goodsInteractor.saveOrUpdateGood(
                    goodWithLeftover,
                    inShop,
                    inStock
                )
                _saveGood.postValue(Result.Success(Unit))
            } catch (e: Throwable) {
                Log.e("Error", e.toString())
                _saveGood.postValue(Result.Error(e))
            }

            // Posted after both success and error, so the screen always navigates back once the
            // save attempt ends.
            _returnToRecountGoodsEvent.post()

        }
    }
}
