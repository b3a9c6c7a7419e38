/*
 * Drives a support-request creation screen for one request type. Creating the ViewModel loads that
 * type's form fields through the interactor and exposes them, along with the reporter name, the
 * network state and one-shot events, as LiveData. It also submits the user's answers. Field
 * loading and submission share one networkState, so observers see LOADING followed by a final
 * state from either path. The callback handed to the interactor forwards field actions as events.
 * After every submission attempt, a cache clean worker is enqueued.
 */
package ru.privitro.wrs.support.ui.createRequest

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.call
import ru.privitro.wrs.core.livedata.post
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.domain.exception.JiraResponseException
import ru.privitro.wrs.support.domain.exception.StringResException
import ru.privitro.wrs.support.domain.interactor.CreateRequestInteractor
import ru.privitro.wrs.support.domain.model.FieldAction
import ru.privitro.wrs.support.domain.model.FieldAnswer
import ru.privitro.wrs.support.ui.field.controller.JiraField
import ru.privitro.wrs.support.util.MediatorProxy
import ru.privitro.wrs.support.worker.CacheCleanWorker

internal class CreateRequestViewModel(
    private val appContext: Context,
    private val requestTypeId: Int,
    private val interactor: CreateRequestInteractor
) : ViewModel() {

    /**
     * Payload for the result dialog. cause is set only when a failed submission's exception has a
     * JiraResponseException as its cause; otherwise it stays null.
     */
    data class ShowResultDialogData(
        val isSuccess: Boolean,
        @StringRes val messageRes: Int,
        val cause: String? = null
    )

    private val reporterName = MutableLiveData<String>(interactor.userName)
    private val networkState = MutableLiveData<NetworkState>()
    private val requestTypeFields = MediatorProxy<Event<List<JiraField<out View>>>>()
    private val _fieldActionEvent = MutableLiveData<Event<FieldAction>>()
    private val _showResultDialogEvent = MutableLiveData<Event<ShowResultDialogData>>()

    val reporterNameLiveData: LiveData<String>
        get() = reporterName

    val networkStateLiveData: LiveData<NetworkState>
        get() = networkState

    val requestTypeFieldsLiveData: LiveData<Event<List<JiraField<out View>>>>
        get() = requestTypeFields.liveData

    val fieldActionEvent: LiveData<Event<FieldAction>>
        get() = _fieldActionEvent

    val showResultDialogEvent: LiveData<Event<ShowResultDialogData>>
        get() = _showResultDialogEvent

    /**
     * Loading starts as soon as the ViewModel is created. loadFields stays public so the screen
     * can retry after an error.
     */
    init {
        loadFields()
    }

    fun loadFields() {
        requestTypeFields.source = liveData {
            networkState.postValue(NetworkState.LOADING)
            // Any Throwable, cancellation included, becomes an ERROR state and no Event is
            // emitted.
            try {
                val fields: List<JiraField<out View>> = interactor.getRequestTypeFields(
                    requestTypeId = requestTypeId,
                    fieldAction = { fieldAction ->
                        _fieldActionEvent.call(fieldAction)
                    }
                )
                // The list is wrapped in Event, and getFieldByViewId reads it with peekContent.
                emit(Event(fields))
                networkState.postValue(NetworkState.SUCCESS)
            } catch (e: Throwable) {
                networkState.postValue(NetworkState.ERROR(e))
            }
        }
    }

    fun createRequest(answers: List<FieldAnswer<Any?>>) {
        viewModelScope.launch {
            networkState.postValue(NetworkState.LOADING)
            // For example, an exception that is not a StringResException but whose cause is a
            // JiraResponseException yields the generic message plus that cause's message.
            val data: ShowResultDialogData = try {
                interactor.createRequest(requestTypeId, answers)
                ShowResultDialogData(
                    isSuccess = true,
                    messageRes = R.string.support_create_request_successful
                )
            } catch (e: Exception) {
                ShowResultDialogData(
                    isSuccess = false,
                    messageRes = if (e is StringResException) {
                        e.stringRes
                    } else {
                        R.string.support_create_request_exception
                    },
                    cause = when (val cause = e.cause) {
                        is JiraResponseException -> cause.message
                        else -> null
                    }
                )
            }
            // SUCCESS is posted even on failure, because a failure is reported through the dialog
            // event instead.
            networkState.postValue(NetworkState.SUCCESS)
            _showResultDialogEvent.post(data)

            // This runs after every submission attempt, whatever its outcome.
            CacheCleanWorker.enqueueOneTime(appContext, startNow = true)
        }
    }

    /**
     * Reified T makes the as? cast checked at runtime. A wrong T, an unknown viewId or fields that
     * have not loaded yet all give null.
     */
    inline fun <reified T> getFieldByViewId(viewId: Int): T? {
        val field = requestTypeFieldsLiveData.value?.peekContent()
            ?.find { it.viewId == viewId }
        return field as? T
    }

}
