/*
 * Loads a group's attributes for display, submits chosen attribute values for a code, and requests
 * a barcode assignment when the repository reports that one is needed. Each call runs on the io
 * context and reports back only by posting to the LiveData fields the screen observes.
 * getAttributesData must come first because it stores the group id that sendCode needs. sendCode
 * in turn stores the barcode that sendBarcodeRequest later sends.
 */
package ru.privitro.barcode.ui.attributes

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import ru.privitro.barcode.NotFoundException
import ru.privitro.barcode.common.CoroutineContextProvider
import ru.privitro.barcode.common.SingleLiveEvent
import ru.privitro.barcode.models.local.DataMatrixStatus
import ru.privitro.barcode.models.remote.AttributeWithValue
import ru.privitro.barcode.models.view.GroupWithAttributes
import ru.privitro.barcode.repo.GroupsRepo
import ru.privitro.barcode.repo.LabelsRepo
import ru.privitro.barcode.ui.base.ScopedViewModel

class ProductInfoViewModel(
    contextProvider: CoroutineContextProvider,
    private val groupsRepo: GroupsRepo,
    private val labelsRepo: LabelsRepo
) : ScopedViewModel(contextProvider) {

    val attributesData = MutableLiveData<GroupWithAttributes>()
    val labelRequest = SingleLiveEvent<Long>()
    val labelRequestError = MutableLiveData<String?>()
    val applicationAssignmentRequest = MutableLiveData<Unit>()
    /**
     * Posted with null when loading the group fails, as a signal to sync.
     */
    val needSyncEvent = MutableLiveData<Unit?>()
    val barcodeRequestDialog = SingleLiveEvent<Unit>()
    val barcodeRequestSuccess = SingleLiveEvent<Unit>()

    private var groupId: Long? = null
    private var lastEnterredBarcode: String? = null

    fun getAttributesData(groupId: Long) {
        this.groupId = groupId
        launch(contextProvider.io) {
            runCatching { groupsRepo.getGroupWithAttributesById(groupId) }
                .onSuccess { attributesData.postValue(it) }
                .onFailure { needSyncEvent.postValue(null) }
        }
    }

    fun sendCode(code: String, selectedData: List<AttributeWithValue>) {
        // Until getAttributesData has stored a group id, this call does nothing and posts nothing.
        if (groupId == null) return

        launch(contextProvider.io) {
            runCatching { labelsRepo.setAttrsForLocalCode(code, groupId.toString(), selectedData) }
                .onFailure { e ->
                    if (e is NotFoundException) {
                        // An empty string is posted when the exception has no message; other
                        // failures post an empty string too.
                        labelRequestError.postValue(e.xErrorMessage ?: "")
                    } else {
                        labelRequestError.postValue("")
                    }
                }
                .onSuccess { status ->
                    when (status) {
                        is DataMatrixStatus.DataMatrixReady -> {
                            labelRequest.postValue(status.id)
                        }
                        is DataMatrixStatus.NeedRequest -> {
                            // Kept for sendBarcodeRequest, which sends this barcode later.
                            lastEnterredBarcode = status.barcode
                            barcodeRequestDialog.postValue(Unit)
                        }
                        else -> labelRequestError.postValue(null)
                    }
                }
        }
    }

    fun sendBarcodeRequest() {
        // Does nothing until sendCode has seen a NeedRequest status. The barcode is never cleared,
        // so repeat calls send it again.
        lastEnterredBarcode?.let {
            launch(contextProvider.io) {
                runCatching { labelsRepo.sendApplicationForAssignment(it) }
                    .onSuccess { barcodeRequestSuccess.postValue(Unit) }
                    .onFailure { labelRequestError.postValue(null) }
            }
        }
    }
}
