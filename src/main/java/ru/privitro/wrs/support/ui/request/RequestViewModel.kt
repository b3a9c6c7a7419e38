/*
 * Drives the screen for one support request, identified by issueKey: it loads the request on
 * creation and maps each loaded request into a list of fields. That mapping's action callback
 * turns attachment clicks into one-shot events for the view. Comments come from a paged listing.
 * Creating a comment uploads any picked attachments, adds the comment, resets the inputs and
 * reloads both the comment list and the request. File attachments are cached on disk, only one
 * download runs at a time, and onCleared schedules cache cleanup once a download started or an
 * upload returned results.
 */
package ru.privitro.wrs.support.ui.request

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.call
import ru.privitro.wrs.core.livedata.post
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.domain.exception.StringResException
import ru.privitro.wrs.support.domain.interactor.RequestInteractor
import ru.privitro.wrs.support.domain.model.Attachment
import ru.privitro.wrs.support.domain.model.FieldAction
import ru.privitro.wrs.support.domain.model.RequestUI
import ru.privitro.wrs.support.domain.model.remote.Comment
import ru.privitro.wrs.support.ui.field.controller.JiraField
import ru.privitro.wrs.support.util.FileUtil
import ru.privitro.wrs.support.worker.CacheCleanWorker

internal class RequestViewModel(
    private val appContext: Context,
    private val issueKey: String,
    private val interactor: RequestInteractor,
    pageSize: Int
) : ViewModel() {

    private val _networkState = MutableLiveData<NetworkState>()
    val networkStateLiveData: LiveData<NetworkState>
        get() = _networkState

    private val _request = MutableLiveData<RequestUI>()
    val requestLiveData: LiveData<RequestUI>
        get() = _request

    /**
     * Recomputed for every request value posted to _request, so each reload or post-comment
     * refresh rebuilds the fields and wraps them in a fresh Event.
     */
    val requestFieldsLiveDataEvent: LiveData<Event<List<JiraField<out View>>>> =
        _request.map {
            interactor.getRequestTypeFields(it) { action ->
                when (action) {
                    is FieldAction.OpenImageAttachment -> {
                        _showImageAttachmentEvent.call(action.images to action.selectedIndex)
                    }
                    is FieldAction.OpenFileAttachment -> {
                        val file = getFile(action.attachment)
                        // The active-download check comes first, so while any download runs, even
                        // an already cached file is not opened and only the wait message is shown.
                        if (downloadFileJob?.isActive == true) {
                            _showMessageEvent.call(R.string.support_wait_loading_file)
                        } else if (file.exists()) {
                            openFile(file, action.attachment.mimeType)
                        } else {
                            // Not cached: the view is asked to start the download rather than
                            // starting it here.
                            _downloadFileEvent.call(action.attachment)
                        }
                    }
                    else -> Unit
                }
            }.let {
                Event(it)
            }
        }

    /**
     * Set while a download coroutine runs and reset to null in its finally block; downloadFile and
     * the field callback read it to allow only one download at a time.
     */
    private var downloadFileJob: Job? = null

    /**
     * Set after a download starts or an upload returns results; read only in onCleared.
     */
    private var needCleanCache = false

    private val commentListing =
        interactor.getCommentListing(issueKey, viewModelScope, pageSize)

    private val _commentAttachments = MutableLiveData<List<Attachment>>()
    val commentAttachmentsLiveData: LiveData<List<Attachment>>
        get() = _commentAttachments

    // Combines the initial load state and the paging state of the comment list
    private val _commentNetworkState = MediatorLiveData<NetworkState>().apply {
        addSource(commentListing.initialLoad) { value = it }
        addSource(commentListing.networkState) { value = it }
    }
    val commentNetworkStateLiveData: LiveData<NetworkState>
        get() = _commentNetworkState

    val commentListLiveData: LiveData<PagedList<Comment>>
        get() = commentListing.pagedList

    private val _createCommentNetworkState = MutableLiveData<NetworkState>()
    val createCommentNetworkStateLiveData: LiveData<NetworkState>
        get() = _createCommentNetworkState

    private val _clearCommentField = MutableLiveData<Event<Unit>>()
    val clearCommentFieldEvent: LiveData<Event<Unit>>
        get() = _clearCommentField

    private val _showImageAttachmentEvent = MutableLiveData<Event<Pair<List<String>, Int>>>()
    val showImageAttachmentEvent: LiveData<Event<Pair<List<String>, Int>>>
        get() = _showImageAttachmentEvent

    /**
     * Uri comes from FileUtil for the cached file; mimeType is passed through as given and may be
     * null.
     */
    data class DownloadedAttachmentData(
        val uri: Uri,
        val mimeType: String?
    )

    private val _openFileAttachmentEvent = MutableLiveData<Event<DownloadedAttachmentData>>()
    val openFileAttachmentEvent: LiveData<Event<DownloadedAttachmentData>>
        get() = _openFileAttachmentEvent

    private val _downloadFileEvent = MutableLiveData<Event<Attachment>>()
    val downloadFileEvent: LiveData<Event<Attachment>>
        get() = _downloadFileEvent

    private val _showMessageEvent = MutableLiveData<Event<Int>>()
    val showMessageEvent: LiveData<Event<Int>>
        get() = _showMessageEvent

    private val _updateIssueListEvent = MutableLiveData<Event<Unit>>()
    val updateIssueListEvent: LiveData<Event<Unit>>
        get() = _updateIssueListEvent

    init {
        // Loading starts at construction, so the request load begins before the view observes
        // anything.
        loadRequest()
    }

    fun loadRequest() {
        viewModelScope.launch {
            _networkState.postValue(NetworkState.LOADING)
            try {
                val requestUI = interactor.getRequestUI(issueKey)
                _request.postValue(requestUI)
                _networkState.postValue(NetworkState.SUCCESS)
            } catch (ex: Throwable) {
                // A failed load leaves the last posted request in place; only the network state
                // changes.
                _networkState.postValue(NetworkState.ERROR(ex))
            }
        }
    }

    fun retryComment() {
        // retry is nullable; when the listing has none to offer, nothing happens.
        commentListing.retry?.invoke()
    }

    fun addCommentAttachment(attachment: Attachment) {
        with(_commentAttachments) {
            // Duplicates, by equals, are ignored. Otherwise a new list is assigned through
            // setValue, so this must be called on the main thread.
            if (value?.contains(attachment) == true) return
            (value?.toMutableList() ?: mutableListOf<Attachment>()).apply {
                add(attachment)
            }.also {
                value = it
            }
        }
    }

    fun removeAttachment(attachment: Attachment) {
        with(_commentAttachments) {
            value?.toMutableList()?.also {
                it.remove(attachment)
                // Removing also deletes the attachment's local file, and does so only when a list
                // exists.
                File(attachment.filePath).delete()
            }?.also {
                value = it
            }
        }
    }

    fun createComment(text: String?) {
        val attachments = _commentAttachments.value ?: emptyList()
        // Only a null text with no attachments is rejected; with text "" and no attachments the
        // coroutine still runs, skips addComment, and still clears inputs and refreshes.
        if (text == null && attachments.isNullOrEmpty()) return
        viewModelScope.launch {
            _createCommentNetworkState.postValue(NetworkState.LOADING)
            try {
                val uploadResult = if (attachments.isNullOrEmpty())
                    emptyList()
                else {
                    interactor.uploadCommentAttachments(issueKey, attachments)
                }
                // A comment is added for non-empty text or uploaded attachments; with attachments
                // only, the text is empty.
                if (!text.isNullOrEmpty() || uploadResult.isNotEmpty())
                    // An attachments-only comment is sent with text "" via orEmpty.
                    interactor.addComment(issueKey, text.orEmpty(), uploadResult)

                // Сбрасываем состояния
                _commentAttachments.postValue(emptyList())
                _clearCommentField.post()

                commentListing.refresh?.invoke()

                // A failed request reload is swallowed, so a comment that was added is not
                // reported as an error.
                runCatching { interactor.getRequestUI(issueKey) }
                    .getOrNull()?.also {
                        _request.postValue(it)
                    }

                _updateIssueListEvent.post()
                if (uploadResult.isNotEmpty()) {
                    needCleanCache = true
                }
                _createCommentNetworkState.postValue(NetworkState.SUCCESS)
            } catch (e: Exception) {
                // On failure the attachments list and comment field are left untouched, so the
                // user can submit again.
                _createCommentNetworkState.postValue(NetworkState.ERROR(e))
            }
        }
    }

    /**
     * The cache name is "hash_name.extension", where hash comes from the attachment path, so
     * attachments sharing name and extension get separate files.
     */
    private fun getFile(attachment: Attachment): File =
        FileUtil.getFile(
            appContext,
            "${attachment.filePath.hashCode()}_${attachment.name}.${attachment.extension}"
        )

    private fun openFile(file: File, mimeType: String?) {
        _openFileAttachmentEvent.post(
            DownloadedAttachmentData(FileUtil.getUriForFile(appContext, file), mimeType)
        )
    }

    fun downloadFile(attachment: Attachment) {
        // A second call while a download is active is ignored.
        if (downloadFileJob?.isActive == true) return
        // Marked before the download even starts, so cleanup is scheduled even if it fails.
        needCleanCache = true
        _showMessageEvent.call(R.string.support_start_loading_file)
        downloadFileJob = viewModelScope.launch {
            val file = getFile(attachment)
            try {
                try {
                    // A file already in the cache is opened without downloading again.
                    if (!file.exists()) interactor.downloadFile(attachment.filePath, file)
                    openFile(file, attachment.mimeType)
                } catch (e: Exception) {
                    // StringResException carries its own message resource; any other exception
                    // shows the generic loading error.
                    if (e is StringResException) _showMessageEvent.post(e.stringRes)
                    else _showMessageEvent.post(R.string.support_loading_error)
                    e.printStackTrace()
                    // Deleting the file keeps a partly written one from passing the exists check
                    // and being opened later.
                    file.delete()
                }
            } finally {
                // Runs on success, failure and cancellation alike, which lets the next
                // downloadFile call proceed.
                downloadFileJob = null
            }
        }
    }

    override fun onCleared() {
        if (needCleanCache) {
            // Cleanup is handed to a one-time worker using the app context, since this ViewModel
            // is going away.
            CacheCleanWorker.enqueueOneTime(appContext)
        }
    }
}
