/*
 * Backs PreviewFragment by exposing the barcode file from LabelsRepo and sending the label by
 * email. The send runs on the IO context, and its outcome is reported through two events the
 * fragment observes: one for success, one for failure.
 */
package ru.privitro.barcode.ui.preview

import java.io.File

import kotlinx.coroutines.launch

import ru.privitro.barcode.common.SingleLiveEvent
import ru.privitro.barcode.common.CoroutineContextProvider
import ru.privitro.barcode.repo.LabelsRepo
import ru.privitro.barcode.ui.base.ScopedViewModel

class PreviewViewModel(
    contextProvider: CoroutineContextProvider,
    private val labelsRepo: LabelsRepo
) : ScopedViewModel(contextProvider) {

    val emailSending = SingleLiveEvent<Unit>()
    val errorEmail = SingleLiveEvent<Unit>()

    /**
     * Asks the repo on every read, so each caller gets whatever file the repo returns at that
     * moment.
     */
    val barcode: File
        get() = labelsRepo.getBarcodeAsFile()

    fun sendEmail(code: Long, email: String) {
        launch(contextProvider.io) {
            // Any exception from sendToEmail is caught and turned into errorEmail. postValue is
            // used because this block runs on the IO context, not the main thread.
            runCatching {
                labelsRepo.sendToEmail(email)
            }.onSuccess {
                emailSending.postValue(Unit)
            }.onFailure {
                errorEmail.postValue(Unit)
            }
        }
    }
}
