/*
 * Runs the screen where a box is scanned to verify one good of an order, using the good's local
 * code and the order number it is built with. checkCameraPermission either turns the scanner on or
 * keeps it off and asks the view to request the camera permissions. Each scanned DataMatrix goes
 * to ordersInteractor off the main thread. The outcome is published as a one-shot Event. The
 * scanner is switched off after two of the outcomes.
 */
package ru.privitro.wrs.acceptancegoods.ui.verifyItems.scanBox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.privitro.wrs.acceptancegoods.domain.interactors.OrdersInteractor
import ru.privitro.wrs.acceptancegoods.domain.interactors.PermissionsInteractor
import ru.privitro.wrs.acceptancegoods.domain.model.GoodInfo
import ru.privitro.wrs.acceptancegoods.domain.model.ScanBoxToVerifyResult
import ru.privitro.wrs.core.livedata.Event

class ScanBoxToVerifyViewModel(
    val goodLocalcode: String,
    val orderNumber: String,
    private val ordersInteractor: OrdersInteractor,
    private val permissionsInteractor: PermissionsInteractor
) : ViewModel() {

    /**
     * Fetched once when the ViewModel is built; this class never asks for it again, so any later
     * updates can only come from the returned LiveData itself.
     */
    val goodInfo: LiveData<GoodInfo> = ordersInteractor.getGoodInfo(goodLocalcode, orderNumber)

    private val _permissionsNotGrantedEvent = MutableLiveData<Event<Unit>>()
    val permissionsNotGrantedEvent: LiveData<Event<Unit>> = _permissionsNotGrantedEvent

    private val _requestPermissionEvent = MutableLiveData<Event<Array<String>>>()
    val requestPermissionEvent: LiveData<Event<Array<String>>> = _requestPermissionEvent

    private val _barcodeScannerOn = MutableLiveData(false)
    val barcodeScannerOn: LiveData<Boolean> = _barcodeScannerOn

    private val _boxScanResult = MutableLiveData<Event<ScanBoxToVerifyResult<String>>>()
    val boxScanResult: LiveData<Event<ScanBoxToVerifyResult<String>>> = _boxScanResult

    fun onDataMatrixScan(dataMatrix: String) {
        // The interactor call runs on the IO dispatcher, which is why every update below uses
        // postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val scanResult =
                ordersInteractor.openBoxToVerify(dataMatrix, goodLocalcode, orderNumber)
            _boxScanResult.postValue(Event(scanResult))
            // AlreadyVerified is matched by type and NotInThisGood by equality; only these two
            // results turn the scanner off, and any other result leaves its state unchanged.
            if (scanResult is ScanBoxToVerifyResult.AlreadyVerified
                || scanResult == ScanBoxToVerifyResult.NotInThisGood
            ) {
                _barcodeScannerOn.postValue(false)
            }
        }
    }

    fun permissionsNotGranted() {
        _permissionsNotGrantedEvent.postValue(Event(Unit))
    }

    fun checkCameraPermission() {
        if (permissionsInteractor.checkCameraPermission()) {
            _barcodeScannerOn.postValue(true)
        } else {
            // The scanner stays off until permission is granted and this check runs again.
            _barcodeScannerOn.postValue(false)
            _requestPermissionEvent.postValue(Event(permissionsInteractor.getCameraPermissions()))
        }
    }
}
