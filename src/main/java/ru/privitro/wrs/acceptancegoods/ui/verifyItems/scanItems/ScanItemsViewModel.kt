/*
 * Drives the check of the items inside one box of one good in an order, using the interactors for
 * storage and permissions. Good info is loaded first, and goodToBoxInfo then pairs it with the
 * box's info. Each scanned code goes through onDataMatrixScan to the interactor, and the result
 * turns the camera scanner on or off and posts one-shot Event values for the screen. Rejection
 * runs in two steps: an ask method turns the scanner off and posts a prompt event, then the
 * matching reject method does the work. All interactor calls run on Dispatchers.IO, so state is
 * published with postValue.
 */
package ru.privitro.wrs.acceptancegoods.ui.verifyItems.scanItems

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.privitro.wrs.acceptancegoods.common.BoxStatus
import ru.privitro.wrs.acceptancegoods.common.RejectionType
import ru.privitro.wrs.acceptancegoods.domain.interactors.OrdersInteractor
import ru.privitro.wrs.acceptancegoods.domain.interactors.PermissionsInteractor
import ru.privitro.wrs.acceptancegoods.domain.model.ScanItemResult
import ru.privitro.wrs.core.livedata.Event

class ScanItemsViewModel(
    private val orderNumber: String,
    private val goodLocalcode: String,
    private val boxDataMatrix: String,
    private val ordersInteractor: OrdersInteractor,
    private val permissionsInteractor: PermissionsInteractor,
) : ViewModel() {

    private val goodInfo = ordersInteractor.getGoodInfo(goodLocalcode, orderNumber)

    /**
     * Both targets are set only inside the goodToBoxInfo switchMap, so they stay 0 until that
     * LiveData is observed and goodInfo has emitted.
     */
    private var boxesCountToVerify = 0
    private var itemsCountToVerify = 0

    /**
     * Every new goodInfo value first stores its target counts, then switches to this box's info
     * LiveData and emits each box value paired with the good.
     */
    val goodToBoxInfo = goodInfo.switchMap { goodInfo ->
        boxesCountToVerify = goodInfo.boxesCountToVerify
        itemsCountToVerify = goodInfo.countOfItemsToCheckInBox
        ordersInteractor.getBoxInfo(boxDataMatrix, orderNumber).map { boxInfo ->
            goodInfo to boxInfo
        }
    }
    private val _permissionsNotGrantedEvent = MutableLiveData<Event<Unit>>()
    val permissionsNotGrantedEvent: LiveData<Event<Unit>> = _permissionsNotGrantedEvent

    private val _requestPermissionEvent = MutableLiveData<Event<Array<String>>>()
    val requestPermissionEvent: LiveData<Event<Array<String>>> = _requestPermissionEvent

    private val _barcodeScannerOn = MutableLiveData(false)
    val barcodeScannerOn: LiveData<Boolean> = _barcodeScannerOn

    private val _boxScanResult = MutableLiveData<Event<ScanItemResult>>()
    val boxScanResult: LiveData<Event<ScanItemResult>> = _boxScanResult

    private val _verifiedAllItemsOfBoxEvent = MutableLiveData<Event<Unit>>()
    val verifiedAllItemsOfBoxEvent: LiveData<Event<Unit>> = _verifiedAllItemsOfBoxEvent

    private val _verifiedAllBoxesEvent = MutableLiveData<Event<Unit>>()
    val verifiedAllBoxesEvent: LiveData<Event<Unit>> = _verifiedAllBoxesEvent

    private val _goBackEvent = MutableLiveData<Event<Unit>>()
    val goBackEvent: LiveData<Event<Unit>> = _goBackEvent

    private val _goBackToGoodPageEvent = MutableLiveData<Event<Unit>>()
    val goBackToGoodPageEvent: LiveData<Event<Unit>> = _goBackToGoodPageEvent

    private val _showRejectReasonsEvent = MutableLiveData<Event<Unit>>()
    val showRejectReasonsEvent: LiveData<Event<Unit>> = _showRejectReasonsEvent

    private val _confirmRejectAllBoxesEvent = MutableLiveData<Event<String>>()
    val confirmRejectAllBoxesEvent: LiveData<Event<String>> = _confirmRejectAllBoxesEvent

    private val _boxRejectedEvent = MutableLiveData<Event<Unit>>()
    val boxRejectedEvent: LiveData<Event<Unit>> = _boxRejectedEvent

    /**
     * The interactor checks the code against this box, good and order, and the result decides what
     * happens to the scanner and which progress events are posted.
     */
    fun onDataMatrixScan(dataMatrix: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ordersInteractor.verifyItem(
                dataMatrix,
                boxDataMatrix,
                goodLocalcode,
                orderNumber
            )
            // The result is posted before branching, so the screen gets feedback for every
            // outcome, including NotInThisBox.
            _boxScanResult.postValue(Event(result))
            when (result) {
                is ScanItemResult.Success -> {
                    viewModelScope.launch(Dispatchers.IO) {
                        // The scanner stays off while the verified count is read and the box
                        // status may change.
                        _barcodeScannerOn.postValue(false)
                        val verifiedItemsCount =
                            ordersInteractor.getVerifiedItemsCount(boxDataMatrix, orderNumber)
                        // With itemsCountToVerify = 3, a second success gives 2 < 3, so scanning
                        // resumes after one second. A third gives 3, which is not less than 3, so
                        // the box becomes ACCEPTED and scanning does not resume here.
                        if (verifiedItemsCount < itemsCountToVerify) {
                            delay(1000)
                            _barcodeScannerOn.postValue(true)
                        } else {
                            ordersInteractor.updateBoxStatus(
                                boxDataMatrix,
                                orderNumber,
                                BoxStatus.ACCEPTED
                            )
                            val verifiedBoxesCount =
                                ordersInteractor.getVerifiedBoxesCount(goodLocalcode, orderNumber)
                            // With boxesCountToVerify = 4 and 3 boxes verified, only this box is
                            // done. At 4 or more, all boxes are reported done.
                            if (verifiedBoxesCount < boxesCountToVerify) {
                                _verifiedAllItemsOfBoxEvent.postValue(Event(Unit))
                            } else {
                                _verifiedAllBoxesEvent.postValue(Event(Unit))
                            }
                        }
                    }
                }
                is ScanItemResult.AlreadyVerified -> {
                    // The scanner is off for one second, then comes back on without any change to
                    // counts.
                    _barcodeScannerOn.postValue(false)
                    delay(1000)
                    _barcodeScannerOn.postValue(true)
                }
                is ScanItemResult.NotInThisBox -> {
                    // The scanner stays off until something else posts true, such as
                    // checkCameraPermission.
                    _barcodeScannerOn.postValue(false)
                }
            }
        }
    }


    fun permissionsNotGranted() {
        _permissionsNotGrantedEvent.postValue(Event(Unit))
    }

    fun checkCameraPermission() {
        // The scanner turns on only if permission is already held. Otherwise it is forced off and
        // the screen is asked to request the returned permissions.
        if (permissionsInteractor.checkCameraPermission())
            _barcodeScannerOn.postValue(true)
        else {
            _barcodeScannerOn.postValue(false)
            _requestPermissionEvent.postValue(Event(permissionsInteractor.getCameraPermissions()))
        }
    }

    fun goBack() {
        _goBackEvent.postValue(Event(Unit))
    }

    fun goBackToGoodPage() {
        _goBackToGoodPageEvent.postValue(Event(Unit))
    }

    fun askRejectBox() {
        // Scanning pauses while the reject reasons are shown.
        _barcodeScannerOn.postValue(false)
        _showRejectReasonsEvent.postValue(Event(Unit))
    }

    fun rejectBox(reason: String) {
        viewModelScope.launch(Dispatchers.IO) {
            ordersInteractor.rejectBox(boxDataMatrix, orderNumber, reason)
            val verifiedBoxesCount =
                ordersInteractor.getVerifiedBoxesCount(goodLocalcode, orderNumber)
            // The verified boxes count is read after the rejection. Reaching boxesCountToVerify
            // ends the good, and a lower count only reports this box as rejected.
            if (verifiedBoxesCount >= boxesCountToVerify) {
                _verifiedAllBoxesEvent.postValue(Event(Unit))
            } else {
                _boxRejectedEvent.postValue(Event(Unit))
            }
        }
    }

    fun askRejectAllBoxes() {
        _barcodeScannerOn.postValue(false)
        // The name comes from whatever goodInfo holds now, falling back to an empty string if it
        // has not loaded or has no name.
        _confirmRejectAllBoxesEvent.postValue(Event(goodInfo.value?.simpleGood?.name ?: ""))
    }

    fun rejectAllBoxes() {
        viewModelScope.launch(Dispatchers.IO) {
            // The first GOOD_ITEM reason is used for every box, and first() throws if no such
            // reason exists.
            val reason = ordersInteractor.getReasonsByType(RejectionType.GOOD_ITEM).first()
            ordersInteractor.rejectAllBoxesOfGood(goodLocalcode, orderNumber, reason.name)
            _goBackToGoodPageEvent.postValue(Event(Unit))
        }
    }
}
