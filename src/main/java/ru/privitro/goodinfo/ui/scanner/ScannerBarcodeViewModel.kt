/*
 * Turns a scanned barcode into a local code through the barcode repository, on the IO dispatcher,
 * and reports the state of the lookup and its outcome to the scanner screen through LiveData. A
 * lookup starts only when the shared view model already has a current shop. On success the code is
 * stored in the shared view model and the navigation event is posted. On failure the exception
 * type is mapped to a string resource for the error dialog.
 */
package ru.privitro.goodinfo.ui.scanner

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
import ru.privitro.goodinfo.domain.models.SapStore
import ru.privitro.goodinfo.domain.repo.BarcodeRepo
import ru.privitro.goodinfo.ui.GoodsInfoSharedViewModel
import ru.privitro.goodinfo.utils.EmptyLocalCode
import ru.privitro.goodinfo.utils.LocalCodeNotFound
import ru.privitro.goodinfo.utils.NotFound
import ru.privitro.wrs.core.livedata.Event

/**
 * ViewModel of barcode scaner.
 *
 * @property sharedViewModel Shared viewmodel [GoodsInfoSharedViewModel].
 * @property barcodeRepo barcode to localcode repository.
 */
class ScannerBarcodeViewModel(
    private val sharedViewModel: GoodsInfoSharedViewModel,
    private val barcodeRepo: BarcodeRepo
) : ViewModel() {

    /**
     * Goes through Loading and then either Success with the local code or Error with the
     * exception; the fragment uses it only to show and hide the loading overlay.
     */
    private val _localCodeEvent = MutableLiveData<Result<String>>()
    val localCodeEvent: LiveData<Result<String>> = _localCodeEvent

    /**
     * Read only for a null check; while no shop is selected, getLocalCode posts nothing at all.
     */
    private val _currentSap: LiveData<SapStore> = sharedViewModel.currentShop

    private val _openGoodInfoScreenEvent = MutableLiveData<Event<Unit>>()
    val openGoodInfoScreenEvent: LiveData<Event<Unit>> = _openGoodInfoScreenEvent

    private val _openInputScreenEvent = MutableLiveData<Event<Unit>>()
    val openInputScreenEvent: LiveData<Event<Unit>> = _openInputScreenEvent

    /**
     * Carries a string resource id rather than text; the fragment passes it straight to the
     * dialog's setMessage.
     */
    private val _showErrorEvent = MutableLiveData<Event<Int>>()
    val showErrorEvent: LiveData<Event<Int>> = _showErrorEvent

    /**
     * Looks up the local code for the barcode. On success opens the good info screen.
     */
    fun getLocalCode(data: String) {
        if (_currentSap.value != null) {
            // postValue is used throughout because this coroutine runs off the main thread, and
            // LiveData delivers the posted values on the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                _localCodeEvent.postValue(Result.Loading)
                // Any exception thrown by the repository call, whether network, HTTP or the app's
                // own lookup errors, is captured in response rather than thrown.
                val response = runCatching {
                    barcodeRepo.getLocalCodeByBarcode(data)
                }
                response.onSuccess {
                    // The code is stored in the shared view model before the navigation event is
                    // posted, so it is already set when the event is posted.
                    sharedViewModel.setLocalCode(it)
                    _localCodeEvent.postValue(Result.Success(it))
                    _openGoodInfoScreenEvent.postValue(Event(Unit))
                }
                response.onFailure {
                    _localCodeEvent.postValue(Result.Error(it))
                    // The first matching branch wins. For example, an UnknownHostException shows
                    // network_error_msg, while an exception type not listed here falls through to
                    // good_search_error.
                    when (it) {
                        is UnknownHostException -> _showErrorEvent.postValue(Event(R.string.network_error_msg))
                        is HttpException -> _showErrorEvent.postValue(Event(R.string.common_server_error))
                        is EmptyLocalCode -> _showErrorEvent.postValue(Event(R.string.barcode_retrieve_error))
                        is LocalCodeNotFound -> _showErrorEvent.postValue(Event(R.string.good_not_found_description))
                        is NotFound -> _showErrorEvent.postValue(Event(R.string.good_not_found_local_code))
                        else -> _showErrorEvent.postValue(Event(R.string.good_search_error))
                    }
                }
            }
        }
    }

    fun openInputCodeScreen() {
        _openInputScreenEvent.postValue(Event(Unit))
    }
}
