/*
 * Runs the box-scanning screen for one order. Each scanned data matrix is checked by
 * ordersInteractor against orderNumber on an IO coroutine, and the result is posted to the view.
 * The camera scanner flag is then turned off, turned back on, or replaced by the all-scanned
 * event. After a successful scan, the number of boxes still in NEW status decides whether scanning
 * goes on. Camera permission is checked before the scanner is switched on.
 */
package ru.privitro.wrs.acceptancegoods.ui.scanBoxes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.privitro.wrs.acceptancegoods.common.BoxStatus
import ru.privitro.wrs.acceptancegoods.domain.interactors.OrdersInteractor
import ru.privitro.wrs.acceptancegoods.domain.interactors.PermissionsInteractor
import ru.privitro.wrs.acceptancegoods.domain.model.ScanBoxResult
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleBox
import ru.privitro.wrs.core.livedata.Event

class ScanBoxesViewModel(
    private val orderNumber: String,
    private val ordersInteractor: OrdersInteractor,
    private val permissionsInteractor: PermissionsInteractor
): ViewModel() {

    /**
     * Counts the boxes still in NEW status. It is written only inside the boxes mapping, so it
     * stays 0 until boxes is observed and changes each time a new list arrives.
     */
    private var notFoundCount = 0
    val boxes: LiveData<List<SimpleBox>> = ordersInteractor.getAllBoxesOfOrder(orderNumber).map {
        notFoundCount = it.count {box -> box.status == BoxStatus.NEW }
        it
    }

    private val _scannedAllBoxesEvent = MutableLiveData<Event<Unit>>()
    val scannedAllBoxesEvent: LiveData<Event<Unit>> get() = _scannedAllBoxesEvent

    private val _returnToGoodsListEvent = MutableLiveData<Event<Unit>>()
    val returnToGoodsListEvent: LiveData<Event<Unit>> get() = _returnToGoodsListEvent

    private val _permissionsNotGrantedEvent = MutableLiveData<Event<Unit>>()
    val permissionsNotGrantedEvent: LiveData<Event<Unit>> get() = _permissionsNotGrantedEvent

    private val _requestPermissionEvent = MutableLiveData<Event<Array<String>>>()
    val requestPermissionEvent: LiveData<Event<Array<String>>> get() = _requestPermissionEvent

    private val _barcodeScannerOn = MutableLiveData(false)
    val barcodeScannerOn: LiveData<Boolean> get() = _barcodeScannerOn
    private val _boxScanResult = MutableLiveData<Event<ScanBoxResult>>()
    val boxScanResult: LiveData<Event<ScanBoxResult>> get() = _boxScanResult

    /**
     * Every update here uses postValue because the work runs on Dispatchers.IO. On Success, after
     * one second, scanning continues if any NEW boxes remain; for example, with 3 of 5 still NEW
     * the scanner is turned on. Otherwise scannedAllBoxesEvent fires. On AlreadyFound the scanner
     * is off for one second, then on again. On NotInThisOrder the scanner stays off. Any other
     * result only posts the result event.
     */
    fun onDataMatrixScan(dataMatrix: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ordersInteractor.checkBox(dataMatrix, orderNumber)
            _boxScanResult.postValue(Event(result))
            if (result is ScanBoxResult.Success) {
                delay(1000)
                when {
                    notFoundCount > 0 -> _barcodeScannerOn.postValue(true)
                    else -> _scannedAllBoxesEvent.postValue(Event(Unit))
                }
            } else if (result is ScanBoxResult.AlreadyFound) {
                _barcodeScannerOn.postValue(false)
                delay(1000)
                _barcodeScannerOn.postValue(true)
            } else if (result is ScanBoxResult.NotInThisOrder) {
                _barcodeScannerOn.postValue(false)
            }
        }
    }

    fun permissionsNotGranted() {
        _permissionsNotGrantedEvent.postValue(Event(Unit))
    }

    /**
     * Turns the scanner on only when camera permission is already held. Otherwise it keeps the
     * scanner off and asks the view to request the permissions supplied by the interactor.
     */
    fun checkCameraPermission() {
        if (permissionsInteractor.checkCameraPermission()) {
            _barcodeScannerOn.postValue(true)
        }
        else {
            _barcodeScannerOn.postValue(false)
            _requestPermissionEvent.postValue(Event(permissionsInteractor.getCameraPermissions()))
        }
    }

    fun returnToGoodsList() = _returnToGoodsListEvent.postValue(Event(Unit))

}
