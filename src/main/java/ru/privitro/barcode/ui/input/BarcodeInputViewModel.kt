/*
 * Turns a code typed by the user into screen events. A code flagged as a barcode goes to the
 * repository's barcode lookup and any other code goes to the local-code lookup, each on the io
 * context. Every request raises the loading flag first and lowers it before posting its outcome
 * event. sendBarcodeRequest submits the barcode stored by an earlier lookup, so it does nothing
 * until a barcode lookup or a NeedRequest reply has stored one.
 */
package ru.privitro.barcode.ui.input

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import ru.privitro.barcode.NoBarcodeCreatableException
import ru.privitro.barcode.NotFoundException
import ru.privitro.barcode.common.CoroutineContextProvider
import ru.privitro.barcode.common.SingleLiveEvent
import ru.privitro.barcode.models.CodeType
import ru.privitro.barcode.models.local.DataMatrixStatus
import ru.privitro.barcode.models.view.DataMatrix
import ru.privitro.barcode.models.view.ProductInfo
import ru.privitro.barcode.repo.LabelsRepo
import ru.privitro.barcode.ui.base.ScopedViewModel

class BarcodeInputViewModel(
    contextProvider: CoroutineContextProvider,
    private val labelsRepo: LabelsRepo,
) : ScopedViewModel(contextProvider) {

    /**
     * Seeded with false through postValue, so observers first see an idle screen. Later updates
     * also use postValue because they come from the io context.
     */
    private val loading = MutableLiveData<Boolean>().apply { postValue(false) }
    /**
     * Carries the id returned by either lookup when the data matrix is ready.
     */
    private val openTotal = SingleLiveEvent<Long>()
    private val openAttributes = SingleLiveEvent<ProductInfo>()
    private val error = SingleLiveEvent<CodeType>()
    private val barcodeRequestDialog = SingleLiveEvent<Unit>()
    private val barcodeRequestSuccess = SingleLiveEvent<Unit>()
    /**
     * Carries the message from NotFoundException, which may be null.
     */
    private val notFound = SingleLiveEvent<String?>()
    private val requestError = SingleLiveEvent<Unit>()

    val loadingLiveData: LiveData<Boolean> = loading
    val openTotalLiveData: LiveData<Long> = openTotal
    val openAttributesLiveData: LiveData<ProductInfo> = openAttributes
    val errorLiveData: LiveData<CodeType> = error
    val barcodeRequestDialogLiveData: LiveData<Unit> = barcodeRequestDialog
    val barcodeRequestSuccessLiveData: LiveData<Unit> = barcodeRequestSuccess
    val notFoundLiveData: LiveData<String?> = notFound
    val requestErrorLiveData: LiveData<Unit> = requestError

    /**
     * Written by a barcode lookup or by a NeedRequest reply, and read only by sendBarcodeRequest.
     */
    private var lastEnteredBarCode: String? = null

    fun sendCode(barcode: Boolean, code: String) {
        when (barcode) {
            true -> requestDataMatrixByBarcode(code)
            false -> requestDataMatrixByLocalCode(code)
        }
    }

    fun sendBarcodeRequest() {
        // With no stored barcode, nothing is launched and no event fires.
        lastEnteredBarCode?.let { code ->
            launch(contextProvider.io) {
                loading.postValue(true)
                // The repository's result is ignored. Both branches clear loading before posting
                // success or requestError.
                runCatching { labelsRepo.sendApplicationForAssignment(code) }.map {
                    loading.postValue(false)
                    barcodeRequestSuccess.postValue(Unit)
                }.onFailure {
                    loading.postValue(false)
                    requestError.postValue(Unit)
                }
            }
        }
    }

    private fun requestDataMatrixByBarcode(code: String) {
        // Stored before launching, so the barcode stays available for an assignment request even
        // if this lookup fails.
        lastEnteredBarCode = code
        launch(contextProvider.io) {
            loading.postValue(true)
            runCatching { labelsRepo.sendCode(code) }
                .map {
                    loading.postValue(false)
                    openTotal.postValue(it.id)
                }
                .onFailure {
                    loading.postValue(false)
                    // NoBarcodeCreatableException maps to a BARCODE-typed error and
                    // NotFoundException to its message. Any other failure maps to the generic
                    // request error.
                    when (it) {
                        is NoBarcodeCreatableException -> error.postValue(CodeType.BARCODE)
                        is NotFoundException -> notFound.postValue(it.xErrorMessage)
                        else -> requestError.postValue(Unit)
                    }
                }
        }
    }

    private fun requestDataMatrixByLocalCode(code: String) {
        launch(contextProvider.io) {
            loading.postValue(true)
            runCatching {
                labelsRepo.sendLocalCode(code)
            }.map {
                loading.postValue(false)
                // For example, NeedAttributes with groupId 7 opens attributes with
                // ProductInfo(name, 7L, localCode).
                when (it) {
                    is DataMatrixStatus.DataMatrixReady -> openTotal.postValue(it.id)
                    is DataMatrixStatus.NeedAttributes -> openAttributes.postValue(
                        ProductInfo(
                            it.name,
                            it.groupId.toLong(),
                            it.localCode
                        )
                    )
                    is DataMatrixStatus.NeedRequest -> {
                        // Stored before the dialog event, so confirming the dialog sends this
                        // barcode through sendBarcodeRequest.
                        lastEnteredBarCode = it.barcode
                        barcodeRequestDialog.postValue(Unit)
                    }
                }
            }.onFailure {
                loading.postValue(false)
                // Unlike the barcode path, no failure here posts to the error event. Only
                // NotFoundException is told apart from the rest.
                when (it) {
                    is NotFoundException -> notFound.postValue(it.xErrorMessage)
                    else -> requestError.postValue(Unit)
                }
            }
        }
    }
}
