/*
 * Runs the input screen's two searches and reports the outcomes through LiveData. A barcode search
 * asks BarcodeRepo for a local code on the IO dispatcher, stores it in GoodsInfoSharedViewModel
 * and signals the card screen. A text search makes no network call: it stores the query in the
 * shared view model and signals the results screen. Failures become string resource ids for the
 * error dialog. Every update uses postValue, because the barcode work runs off the main thread.
 */
package ru.privitro.goodinfo.ui.inputCode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.privitro.goodinfo.R
import ru.privitro.goodinfo.domain.models.Result
import ru.privitro.goodinfo.domain.repo.BarcodeRepo
import ru.privitro.goodinfo.ui.GoodsInfoSharedViewModel
import ru.privitro.goodinfo.utils.EmptyLocalCode
import ru.privitro.goodinfo.utils.LocalCodeNotFound
import ru.privitro.goodinfo.utils.NotFound
import ru.privitro.goodinfo.utils.NullGoodsInfo
import ru.privitro.wrs.core.livedata.Event

class InputCodeViewModel(
    private val sharedViewModel: GoodsInfoSharedViewModel,
    private val barcodeRepo: BarcodeRepo
) : ViewModel() {

    /**
     * Holds Loading while a barcode lookup runs, then Success with the local code or Error with
     * the exception. The fragment uses it only to toggle the loading overlay.
     */
    private val _inputCodeEvent = MutableLiveData<Result<String>>()
    private val _openGoodInfoScreenEvent = MutableLiveData<Event<Unit>>()
    private val _openGoodsResultScreenEvent = MutableLiveData<Event<Unit>>()
    /**
     * The Int payload is a string resource id that the fragment passes to the dialog.
     */
    private val _showErrorDialogEvent = MutableLiveData<Event<Int>>()

    val inputCodeEvent: LiveData<Result<String>> = _inputCodeEvent
    val openGoodInfoScreenEvent: LiveData<Event<Unit>> = _openGoodInfoScreenEvent
    val openGoodsResultScreenEvent: LiveData<Event<Unit>> = _openGoodsResultScreenEvent
    val showErrorEvent: LiveData<Event<Int>> = _showErrorDialogEvent

    /**
     * Search by barcode
     */
    fun searchByBarcode(value: String) {
        // Only the empty string is rejected here. Whitespace-only input still goes to the
        // repository.
        if (value.isEmpty()) {
            _showErrorDialogEvent.postValue(Event(R.string.error_empty_field))

            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            _inputCodeEvent.postValue(Result.Loading)
            // The local code is stored in the shared view model before the open event is posted,
            // so the card screen can read it when it opens.
            runCatching { barcodeRepo.getLocalCodeByBarcode(value) }.onSuccess { localCode
                ->
                sharedViewModel.setLocalCode(localCode)

                _inputCodeEvent.postValue(Result.Success(localCode))
                _openGoodInfoScreenEvent.postValue(Event(Unit))
            }.exceptionOrNull()?.let { error ->
                _inputCodeEvent.postValue(Result.Error(error))
                // An exception that matches none of these branches still posts Result.Error, which
                // hides the overlay, but no dialog is shown.
                when {
                    // A DNS or connectivity failure and a non-2xx Retrofit response both show the
                    // same generic server message.
                    error is UnknownHostException || error is HttpException -> {
                        _showErrorDialogEvent.postValue(Event(R.string.common_server_error))
                    }
                    error is NullGoodsInfo -> {
                        _showErrorDialogEvent.postValue(Event(R.string.good_not_found))
                    }
                    error is EmptyLocalCode -> {
                        _showErrorDialogEvent.postValue(
                            Event(R.string.barcode_retrieve_error))
                    }
                    error is LocalCodeNotFound -> {
                        _showErrorDialogEvent.postValue(
                            Event(R.string.good_not_found_description))
                    }
                    error is NotFound -> {
                        _showErrorDialogEvent.postValue(
                            Event(R.string.good_not_found_local_code))
                    }
                }
            }
        }
    }

    /**
     * Search by text (name or local code)
     */
    fun searchByLocalCodeOrName(value: String) {
        if (value.isEmpty()) {
            _showErrorDialogEvent.postValue(Event(R.string.error_empty_field))
            return
        }
        // The query is stored before the results screen is signalled, so that screen can read it
        // from the shared view model.
        sharedViewModel.setSearchValue(value)
        _openGoodsResultScreenEvent.postValue(Event(Unit))
    }
}
