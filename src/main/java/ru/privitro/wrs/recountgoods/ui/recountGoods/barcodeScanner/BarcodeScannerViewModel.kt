/*
 * Looks up the local code for a scanned barcode through GoodsRepo and reports the outcome as
 * Result values wrapped in Event inside LiveData. A separate LiveData signals the screen to open
 * goods selection. Each call to getLocalCode emits twice: Loading first, then either Success or
 * Error.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods.barcodeScanner

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.recountgoods.domain.model.Result
import ru.privitro.wrs.recountgoods.domain.repository.GoodsRepo
import ru.privitro.wrs.recountgoods.utils.Event
import ru.privitro.wrs.recountgoods.utils.call
import ru.privitro.wrs.recountgoods.utils.post

class BarcodeScannerViewModel(private val goodsRepo: GoodsRepo) : ViewModel() {
    private val _localCode = MutableLiveData<Event<Result<String>>>()
    val localCode: LiveData<Event<Result<String>>> = _localCode

    private val _openSelectGoodScreeEvent = MutableLiveData<Event<Unit>>()
    val openSelectGoodScreeEvent: LiveData<Event<Unit>> = _openSelectGoodScreeEvent

    fun openSelectGoodScreen() {
        _openSelectGoodScreeEvent.call()
    }

    fun getLocalCode(barcode: String) {
        // The repository lookup runs on the IO dispatcher, off the main thread, inside
        // viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            _localCode.post(Result.Loading)
            val result = try {
                Result.Success(goodsRepo.getLocalCodeByBarcode(barcode))
            } catch (e: Throwable) {
                Log.e("Error", e.toString())
                Result.Error(e)
            }
            // This second emission replaces Loading, so observers should treat Loading as
            // temporary.
            _localCode.post(result)
        }
    }
}
