/*
 * Turns a scanned code into one-shot UI events. sendBarcodeInfo sends the code through LabelsRepo
 * on the io context and routes the result to exactly one event, while loadingLiveData is set true
 * around each request and false on both outcomes. The code is also stored, so sendBarcodeRequest
 * can resend it as an assignment request after the NoBarcodeCreatableException branch has shown
 * the request prompt. sendBarcodeRequest does nothing until sendBarcodeInfo has run at least once.
 */
package ru.privitro.barcode.ui.scanner

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import ru.privitro.barcode.NoBarcodeCreatableException
import ru.privitro.barcode.NotFoundException
import ru.privitro.barcode.common.CoroutineContextProvider
import ru.privitro.barcode.common.SingleLiveEvent
import ru.privitro.barcode.repo.LabelsRepo
import ru.privitro.barcode.ui.base.ScopedViewModel

class ScannerViewModel(
    contextProvider: CoroutineContextProvider,
    private val labelsRepo: LabelsRepo
) : ScopedViewModel(contextProvider) {
    val loadingLiveData = MutableLiveData<Boolean>()
    val openTotalLiveData = SingleLiveEvent<Long>()
    val showBarcodeRequestLiveData = SingleLiveEvent<Unit>()
    val showErrorLiveData = SingleLiveEvent<Unit>()
    val supportResumeLiveData = SingleLiveEvent<Unit>()
    val notFoundLiveData = SingleLiveEvent<String?>()
    val barcodeRequestSuccessLiveData = SingleLiveEvent<Unit>()
    /**
     * Set before the request starts, so it holds the latest code even when that request fails;
     * sendBarcodeRequest reads it.
     */
    private var lastEnteredBarCode: String? = null

    /**
     * Отправка qr/barcode на сервер. Если корректно, то получение документа на основе
     * кода и переход к итогам.
     */
    fun sendBarcodeInfo(data: String) {
        lastEnteredBarCode = data
        launch(contextProvider.io) {
            // postValue is used because this block runs on the io context, and postValue may be
            // called from a background thread.
            loadingLiveData.postValue(true)
            runCatching {
                labelsRepo.sendCode(data)
            }.onSuccess { matrix ->
                loadingLiveData.postValue(false)

                openTotalLiveData.postValue(matrix.id)
            }.onFailure { t ->
                loadingLiveData.postValue(false)
                // Each failure type posts to one event only; NotFoundException forwards its server
                // message, which the event type allows to be null.
                when (t) {
                    is NoBarcodeCreatableException -> showBarcodeRequestLiveData.postValue(
                        Unit
                    )
                    is NotFoundException -> notFoundLiveData.postValue(t.xErrorMessage)
                    else -> showErrorLiveData.postValue(Unit)
                }
            }
        }
    }

    fun sendBarcodeRequest() {
        // With no earlier sendBarcodeInfo there is no code to send, so the call returns without
        // any event.
        val code = lastEnteredBarCode ?: return
        launch(contextProvider.io) {
            loadingLiveData.postValue(true)
            runCatching {
                labelsRepo.sendApplicationForAssignment(code)
            }.onSuccess {
                loadingLiveData.postValue(false)
                // Success posts only Unit, because the repo result is not used.
                barcodeRequestSuccessLiveData.postValue(Unit)
            }.onFailure {
                loadingLiveData.postValue(false)
                showErrorLiveData.postValue(Unit)
            }
        }
    }
}
