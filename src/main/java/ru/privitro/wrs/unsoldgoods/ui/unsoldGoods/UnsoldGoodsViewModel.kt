/*
 * Backs a screen listing a task's unsold goods. It turns the interactor's goods stream and the
 * currently expanded item into an UnsoldGoodsModel and a finish-button flag. User actions such as
 * count changes, comments, photos and sending are handed to the interactor on Dispatchers.IO, and
 * dialogs and navigation are requested through one-shot Event LiveData. A photo flow spans two
 * calls: openCamera or openGallery records the target good (and, for the camera, a temp file), and
 * a later save call reads that shared state.
 */
package ru.privitro.wrs.unsoldgoods.ui.unsoldGoods

import android.net.Uri
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.unsoldgoods.domain.interactor.UnsoldGoodsInteractor
import ru.privitro.wrs.unsoldgoods.domain.model.UnsoldGood
import ru.privitro.wrs.unsoldgoods.domain.model.UnsoldGoodsModel

class UnsoldGoodsViewModel(
    private val shopId: Long,
    private val taskId: Int,
    private val manualTaskId: Int,
    private val readOnly: Boolean,
    private val online: Boolean,
    private val interactor: UnsoldGoodsInteractor,
) : ViewModel() {

    /**
     * Holds the good that a pending camera or gallery photo belongs to. Each openCamera or
     * openGallery call overwrites it, and nothing in this class resets it after a save.
     */
    private var unsoldGoodIdForTempFile: Int? = null
    /**
     * Assigned inside openCamera's IO coroutine before the camera Uri event is posted, so it is
     * set by the time the camera result can arrive.
     */
    private var tempPhotoFile: File? = null

    /**
     * Each new value re-runs the switchMap in unsoldGoodsModel, which queries the interactor again
     * with the new expanded item.
     */
    private val _expandedItem = MutableLiveData<UnsoldGood?>(null)
    private val _sendToSapResultEvent = MutableLiveData<Event<Result<Unit>>>()

    val sendToSapResultEvent: LiveData<Event<Result<Unit>>> get() = _sendToSapResultEvent
    private val _onlineLoadingResult = MutableLiveData<Result<Unit>>()
    val onlineLoadingResult: LiveData<Result<Unit>> get() = _onlineLoadingResult

    /**
     * Does nothing when the view model is offline. Otherwise it posts Loading, then Success or a
     * logged Error, so any failure ends up in onlineLoadingResult instead of being thrown.
     */
    fun loadOnlineGoods() {
        if (online) {
            viewModelScope.launch(Dispatchers.IO) {
                _onlineLoadingResult.postValue(Result.Loading)

                val result: Result<Unit> = try {
                    interactor.loadOnlineUnsoldGoods(taskId, manualTaskId)

                    Result.Success(Unit)
                } catch (t: Throwable) {
                    Log.e("Error", t.toString())
                    Result.Error(t)
                }
                _onlineLoadingResult.postValue(result)
            }
        }
    }

    /**
     * switchMap drops the previous interactor source whenever the expanded item changes, so only
     * the latest query feeds the model.
     */
    val unsoldGoodsModel: LiveData<UnsoldGoodsModel> = _expandedItem.switchMap { expandedItem ->
        interactor.getUnsoldGoods(taskId, expandedItem).map { goods ->
            // Goods with a comment and a recount, and with an attachment where one is required
            val itemsWithoutComments = goods.count {
                // Example: a required good with a comment and a recount but only a server
                // attachment counts when readOnly and does not count when editable, because
                // editing checks localAttachment.
                it.comment != null && it.recount != null &&
                (!it.required || (readOnly && it.attachment != null) || (!readOnly && it.localAttachment != null))
            }
            UnsoldGoodsModel(goods, goods.size, itemsWithoutComments, expandedItem)
        }
    }

    /**
     * Re-maps unsoldGoodsModel each time the property emits. The result is false whenever the
     * screen is read-only or the list is empty.
     */
    val finishButtonEnabled: LiveData<Boolean> =
        interactor.getDaysWithoutSaleProperty().switchMap { daysWithoutSalesProperty ->
            unsoldGoodsModel.map {
                !readOnly && it.goods.isNotEmpty() && it.isAllRequiredGoodsFilled(daysWithoutSalesProperty)
            }
        }

    private val _showUnsoldReasonsEvent: MutableLiveData<Event<Int>> = MutableLiveData()
    val showUnsoldReasonsEvent: LiveData<Event<Int>> get() = _showUnsoldReasonsEvent

    private val _showAttachmentsDialogEvent: MutableLiveData<Event<Int>> = MutableLiveData()
    val showAttachmentsDialogEvent: LiveData<Event<Int>> get() = _showAttachmentsDialogEvent

    private val _showDeletePhotoDialogEvent: MutableLiveData<Event<Int>> = MutableLiveData()
    val showDeletePhotoDialogEvent: LiveData<Event<Int>> get() = _showDeletePhotoDialogEvent

    private val _showConfirmSendToSapEvent: MutableLiveData<Event<UnsoldGoodsModel>> =
        MutableLiveData()
    val showConfirmSendToSapEvent: LiveData<Event<UnsoldGoodsModel>> = _showConfirmSendToSapEvent

    private val _openCameraEvent: MutableLiveData<Event<Uri>> = MutableLiveData()
    val openCameraEvent: LiveData<Event<Uri>> get() = _openCameraEvent

    private val _openGalleryEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val openGalleryEvent: LiveData<Event<Unit>> get() = _openGalleryEvent

    private val _requestCameraPermissionsEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val requestCameraPermissionsEvent: LiveData<Event<Unit>> get() = _requestCameraPermissionsEvent

    private val _navigateToPhotosEvent: MutableLiveData<Event<String>> = MutableLiveData()
    val navigateToPhotosEvent: LiveData<Event<String>> get() = _navigateToPhotosEvent

    /**
     * Runs after the property initializers declared above it, so _onlineLoadingResult already
     * exists when loadOnlineGoods posts to it.
     */
    init {
        loadOnlineGoods()
    }

    fun expandItem(item: UnsoldGood) {
        // postValue applies the change later on the main thread, not within this call.
        _expandedItem.postValue(item)
    }

    fun openCommentPicker(item: UnsoldGood) {
        _showUnsoldReasonsEvent.postValue(Event(item.id))
    }

    fun decreaseCount(item: UnsoldGood) {
        viewModelScope.launch(Dispatchers.IO) {
            // The boolean gives the direction: false here decrements and true in increaseCount
            // increments.
            interactor.updateCount(item.id, item.taskId, false)
        }
    }

    fun increaseCount(item: UnsoldGood) {
        viewModelScope.launch(Dispatchers.IO) {
            interactor.updateCount(item.id, item.taskId, true)
        }
    }

    fun showAttachmentsDialog(item: UnsoldGood) {
        _showAttachmentsDialogEvent.postValue(Event(item.id))
    }

    fun askDeletePhoto(item: UnsoldGood) {
        _showDeletePhotoDialogEvent.postValue(Event(item.id))
    }

    fun deletePhoto(unsoldGoodId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            interactor.deleteAttachment(unsoldGoodId, taskId)
        }
    }

    fun openPhoto(item: UnsoldGood) {
        // Read-only screens show the server attachment, editable ones the local copy. A null path
        // posts no navigation.
        val attachPath = if (readOnly) item.attachment else item.localAttachment
        attachPath?.let { _navigateToPhotosEvent.postValue(Event(it)) }
    }

    fun updateCount(item: UnsoldGood, count: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            interactor.updateCount(item.id, item.taskId, count)
        }
    }

    fun updateComment(unsoldGoodId: Int, reason: String) {
        viewModelScope.launch(Dispatchers.IO) {
            interactor.updateComment(unsoldGoodId, taskId, reason)
        }
    }

    fun openCamera(unsoldGoodId: Int) {
        // Stored before the permission check so that openCameraAfterPermissionsGranted can retry
        // with the same good.
        unsoldGoodIdForTempFile = unsoldGoodId
        if (checkCameraPermissions()) {
            viewModelScope.launch(Dispatchers.IO) {
                // The pair gives the file to keep for savePhotoFromCamera and the Uri handed to
                // the camera.
                val pair = interactor.createTempPhotoFile()
                tempPhotoFile = pair.first
                _openCameraEvent.postValue(Event(pair.second))
            }
        }
    }

    fun openCameraAfterPermissionsGranted() {
        // No-op if no camera or gallery request was made first.
        unsoldGoodIdForTempFile?.let {
            openCamera(it)
        }
    }

    fun openGallery(unsoldGoodId: Int) {
        unsoldGoodIdForTempFile = unsoldGoodId
        _openGalleryEvent.postValue(Event(Unit))
    }

    fun savePhotoFromCamera() {
        viewModelScope.launch(Dispatchers.IO) {
            // Saves only when both a temp file and a target good are known, for example not before
            // openCamera has run.
            tempPhotoFile?.let { tempFile ->
                unsoldGoodIdForTempFile?.let {
                    interactor.savePhotoFromCamera(it, taskId, tempFile)
                }
            }
        }
    }

    /**
     * Returns the permission state at once. When it is missing, the request event is posted from a
     * coroutine and openCamera stops.
     */
    private fun checkCameraPermissions(): Boolean {
        val permissionsGranted = interactor.isCameraPermissionGranted()
        if (!permissionsGranted) {
            viewModelScope.launch {
                _requestCameraPermissionsEvent.postValue(Event(Unit))
            }
        }

        return permissionsGranted
    }

    fun savePhotoFromGallery(uri: Uri) {
        // Uses the good recorded by openGallery. Without one, the picked Uri is ignored.
        unsoldGoodIdForTempFile?.let {
            viewModelScope.launch(Dispatchers.IO) {
                interactor.savePhotoFromGallery(it, taskId, uri)
            }
        }
    }

    fun askSendToSap() {
        // Does nothing while the model has no value yet. A fully filled model is sent directly,
        // otherwise the model is passed to a confirmation dialog first.
        unsoldGoodsModel.value?.let {
            if (it.isFilledAll()) {
                sendToSap()
            } else {
                _showConfirmSendToSapEvent.postValue(Event(it))
            }
        }
    }

    fun sendToSap() {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading and the final result are each wrapped in an Event, so every state is handled
            // once by the observer.
            _sendToSapResultEvent.postValue(Event(Result.Loading))

            val result: Result<Unit> = try {
                interactor.sendToSap(taskId, shopId)

                Result.Success(Unit)
            } catch (t: Throwable) {
                Log.e("Error", t.toString())
                Result.Error(t)
            }
            _sendToSapResultEvent.postValue(Event(result))
        }
    }

}
