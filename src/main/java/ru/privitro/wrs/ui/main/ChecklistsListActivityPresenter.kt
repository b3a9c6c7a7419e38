/*
 * Drives the checklist list screen: it manages fingerprint login tokens, decides whether to show
 * the language picker, and pushes queued comment and status changes for tasks to the server, then
 * mirrors the server replies into TaskDb. Requests are built inside RestApiClient.checkApi
 * callbacks and added to compositeDisposable, so they are tied to the presenter's lifetime. Work
 * runs on the injected backgroundScheduler, and results that touch the view are observed on
 * mainScheduler. Other parts of the app are told about changes through EventBus events, mainly
 * TaskDbChanged. The onEvent handlers receive events only between onAttachView and onDestroyView.
 * A successful comment flush posts SendStatusChangedQueueEvent, so status changes are sent after
 * the comments.
 */
package ru.privitro.wrs.ui.main

import android.app.KeyguardManager
import android.os.Build

import androidx.core.hardware.fingerprint.FingerprintManagerCompat

import com.google.gson.Gson

import de.greenrobot.event.EventBus

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

import ru.privitro.barcode.di.SettingsBarcode
import ru.privitro.goodinfo.di.SettingsGoodInfo
import ru.privitro.wrs.SecurePreferences
import ru.privitro.wrs.business.fingerprint.FingerprintHelper
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.model.CommentModel
import ru.privitro.wrs.core.net.model.ExecutableTask
import ru.privitro.wrs.core.net.model.Task
import ru.privitro.wrs.data.LanguageRepo
import ru.privitro.wrs.event.OnAuthorizationSuccess
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.manualTasks.event.NeedUpdateData
import ru.privitro.wrs.manualTasks.event.UpdateManualTaskComment
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.presenters.BasePresenter
import ru.privitro.wrs.recountgoods.di.SettingsRecountGoods
import ru.privitro.wrs.repository.FingerprintRepository
import ru.privitro.wrs.tasks.TaskDb
import ru.privitro.wrs.tasks.TaskState
import ru.privitro.wrs.tasks.event.CommentChangedEvent
import ru.privitro.wrs.tasks.event.SendCommentsQueueEvent
import ru.privitro.wrs.tasks.event.SendStatusChangedQueueEvent
import ru.privitro.wrs.tasks.event.TaskDbChanged
import ru.privitro.wrs.tasks.event.TaskStatusChangedEvent
import ru.privitro.wrs.transaction.di.SettingsTransaction
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.handleException
import ru.privitro.wrs.util.RetrofitErrorHandler
import ru.privitro.wrs.util.localization.LocalizationUtil

/**
 * Both schedulers come from the caller. All chains here use them except updateManualTasks, which
 * names Schedulers.io() and the Android main thread directly.
 */
class ChecklistsListActivityPresenter(private val backgroundScheduler: Scheduler, private val mainScheduler: Scheduler) : BasePresenter<ChecklistsListActivityView>() {
    /**
     * Assigned only when the init checkApi callback runs. deleteUid reads it, and if it was never
     * assigned, Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var fingerprintRepo: FingerprintRepository

    init {

        RestApiClient.checkApi {
            fingerprintRepo = FingerprintRepository(it)
        }
    }

    fun deleteUid() {
        // The fingerprint flag is cleared only after the server confirms the delete. On failure
        // the flag keeps its old value and the error goes to handleException.
        compositeDisposable.add(fingerprintRepo.deleteUid().subscribeOn(backgroundScheduler).observeOn(mainScheduler).subscribe({ response ->
            AppSettings.getInstance().isFingerprintEnabled = false
        }, { e ->
            handleException(e)
        }))
    }

    fun getLanguages() {
        RestApiClient.checkApi {
            compositeDisposable.add(LanguageRepo(it)
                    .languages
                    .subscribeOn(backgroundScheduler)
                    .observeOn(mainScheduler)
                    .subscribe({
                        // The item is shown only when the server offers more than one language.
                        // For example, a list of 2 shows it with the localized label, while a list
                        // of 1, an empty list or null hides it. A request error also hides it.
                        if (it != null && it.size > 1) {
                            view.setLanguageItem(true, LocalizationUtil.getLocalizedString(R.string.language))
                        } else {
                            view.setLanguageItem(false, "")
                        }
                    }, {
                        view.setLanguageItem(false, "")
                    }))
        }
    }

    fun checkFingerprint(fingerprintManager: FingerprintManagerCompat, keyguardManager: KeyguardManager) {
        // READY fetches a new token. NOT_BLOCKED and NO_FINGERPRINTS both send the user to
        // settings, and every other state is ignored.
        when (FingerprintHelper.checkFingerPrintState(fingerprintManager, keyguardManager)) {
            FingerprintHelper.FingerPrintState.READY -> getFingerprintToken()
            FingerprintHelper.FingerPrintState.NOT_BLOCKED -> view.navigateToSettings()
            FingerprintHelper.FingerPrintState.NO_FINGERPRINTS -> view.navigateToSettings()
            else -> { }
        }
    }

    fun getFingerprintToken() {
        RestApiClient.checkApi {
            // A fresh FingerprintRepository is built here instead of using fingerprintRepo, so
            // this path does not depend on the lateinit field.
            compositeDisposable.add(FingerprintRepository(it)
                    .touchUid
                    .subscribeOn(backgroundScheduler)
                    .observeOn(mainScheduler)
                    .subscribe({ t ->
                        val encodedToken = FingerprintHelper.encode(t)
                        // The flag is set only when encoding gives a non-null value. If encode
                        // returns null, nothing is saved and fingerprint login stays off.
                        encodedToken?.let {
                            SecurePreferences.saveTouchUid(it)
                            AppSettings.getInstance().isFingerprintEnabled = true
                        }

                    }, {
                        // The block passed to handleException posts a ShowSnack event with the
                        // fingerprint error text.
                        handleException(it){ EventBus.getDefault().post(ShowSnack(R.string.fingerprint_error)) }
                    }))
        }
    }

    /**
     * Sends one comment edit immediately, unlike the queued path in
     * onEvent(SendCommentsQueueEvent). There is no observeOn, so the success and error callbacks,
     * including the TaskDb writes, run on the background scheduler.
     */
    fun updateComment(event: CommentChangedEvent) {

        val bodyRq = CommentModel()
        bodyRq.id = event.serverId
        // The version is sent with the comment. The 409 handler below covers the server rejecting
        // it as a conflict.
        bodyRq.version = event.version
        bodyRq.executorComment = event.executorComment
        Logger.l("UpdateCommentTask, commentModel -> $bodyRq")
        RestApiClient.checkApi { api ->
            compositeDisposable.add(api.updateComment(event.serverId, bodyRq)
                    .subscribeOn(backgroundScheduler)
                    .subscribe({ task ->
                        if (task != null) {
                            // TaskDbChanged is posted only when updateTask reports that it stored
                            // the task.
                            if (TaskDb.getInstance().updateTask(task))
                                EventBus.getDefault().post(TaskDbChanged())
                        }
                    }, { error ->
                        val rh = RetrofitErrorHandler().apply {
                            fromStr = "ChecklistsListActivityPresenter, SendCommentsQueue"
                            // Status 400 is logged as a task closed on the server. Listeners are
                            // then told to refresh, and the local task is left unchanged.
                            handler400 = {
                                Logger.l("$fromStr, error -> 400: Closed task on server")
                                EventBus.getDefault().post(TaskDbChanged())
                            }
                            // Status 404 means the server no longer has the task, so the local
                            // copy is removed by its serverId.
                            handler404 = {
                                Logger.l("$fromStr, error -> 404. Deleting local copy")
                                TaskDb.getInstance().deleteTaskById(event.serverId)
                            }
                            handler409 = { Logger.l("$fromStr, error -> 409 Conflict") }
                        }
                        rh.handleError(error)
                    }))
        }
    }

    /**
     * Each queued CommentModel is emitted into flatMap, which sends the updates without waiting
     * for earlier ones, so replies can arrive in any order. A failed request is turned into an
     * empty Task and never ends the stream, so one bad comment does not stop the rest.
     */
    fun onEvent(event: SendCommentsQueueEvent) {
        RestApiClient.checkApi { api ->
            compositeDisposable.add(Flowable.create({ emitter: FlowableEmitter<CommentModel> ->
                for (body in event.queue) {
                    // BUFFER keeps every queued body until flatMap takes it, so none are dropped.
                    emitter.onNext(body)
                }
            }, BackpressureStrategy.BUFFER)
                    .subscribeOn(backgroundScheduler)
                    .flatMap { model ->
                        api.updateComment(model.id, model)
                                               .toFlowable()
                                               .onErrorResumeNext { error: Throwable ->
                                                   val rh = RetrofitErrorHandler().apply {
                                                       fromStr = "ChecklistsListActivityPresenter, SendCommentsQueue"
                                                       // On 400 the error body is read as a Task. Gson
                                                       // returns null for a missing body, and in that case
                                                       // no refresh event is posted.
                                                       handler400 = {
                                                           Logger.l("$fromStr, error -> 400: Closed task on server")
                                                           val gson = Gson()
                                                           val s = it.response()!!.errorBody()
                                                           val conflictTask = gson.fromJson(s?.string(), Task::class.java)
                                                           conflictTask?.let { EventBus.getDefault().post(TaskDbChanged()) }
                                                       }
                                                       // On 404 the local task is deleted. The comment's
                                                       // queue entry is not cleared here.
                                                       handler404 = {
                                                           Logger.l("$fromStr, error -> 404. Deleting local copy")
                                                           TaskDb.getInstance().deleteTaskById(model.id!!)
                                                       }
                                                       handler409 = {
                                                           Logger.l("$fromStr, error -> 409 Conflict")
                                                       }
                                                   }
                                                   rh.handleError(error)
                                                   // This placeholder Task has a null id, so the
                                                   // subscriber below returns early and writes nothing
                                                   // for failed comments.
                                                   Flowable.just(Task())
                                               }
                    }
                    .subscribe({ task ->
                        task.id ?: return@subscribe
                        val taskDb = TaskDb.getInstance()
                        // The server reply replaces the local task before the queue is cleaned up,
                        // so the comment is kept locally whether or not it is still queued.
                        taskDb.updateTask(task)

                        // The comment is removed from the queue only after a successful reply.
                        // Failed comments stay queued for a later flush.
                        taskDb.deleteChangeCommentFromQueueByTaskId(task.id!!)
                        // Queued status changes for this task take the version and status the
                        // server just returned. This assumes the reply carries a non-null version.
                        taskDb.updateQueuedTaskStatusIfExists(task.id!!, task.version!!, task.status)
                        // The queued statuses now carry the versions the comment returned: they go next.
                        EventBus.getDefault().post(SendStatusChangedQueueEvent(taskDb.allQueuedStatusChanges))
                        EventBus.getDefault().post(TaskDbChanged())
                    }, {
                        Logger.l("ChecklistsListActivityPresenter, SendCommentsQueue: filed writing to dataBase")
                    }))
        }
    }

    /**
     * Each queued status change becomes one request: IN_PROGRESS calls startTask, and any other
     * status calls closeTask. As with comments, failures are turned into empty Tasks so the other
     * requests go on.
     */
    fun onEvent(event: SendStatusChangedQueueEvent) {
        RestApiClient.checkApi { api ->
            compositeDisposable.add(Flowable.create({ emitter: FlowableEmitter<TaskStatusChangedEvent> ->
                for (atomicEvent in event.queue) {
                    emitter.onNext(atomicEvent)
                }
            }, BackpressureStrategy.BUFFER)
                    .subscribeOn(backgroundScheduler)
                    .flatMap { atomicEvent ->
                        (if (atomicEvent.newStatus == TaskState.IN_PROGRESS) {
                            // Both endpoints are given an empty request body with no media type.
                            api.startTask(atomicEvent.serverId, RequestBody.create(null, ""))
                        } else {
                            api.closeTask(atomicEvent.serverId, RequestBody.create(null, ""))
                        })
                                .toFlowable()
                                .onErrorResumeNext { error: Throwable ->
                                    val rh = RetrofitErrorHandler().apply {
                                        fromStr = "ChecklistsListActivityPresenter, SendStatusChangedQueue"
                                        // Status 400 leaves both the task and its queue entry as
                                        // they are, to be settled by a later sync.
                                        handler400 = {
                                            Logger.l("$fromStr, error -> 400. do nothing and wait for sync")
                                        }
                                        // On 409 the server's version of the task replaces the
                                        // local one, and the queued change is dropped because the
                                        // server state wins.
                                        handler409 = {
                                            Logger.l("$fromStr FlushStatusesQueueTask, error -> 409 Conflict")
                                            val gson = Gson()
                                            val body = it.response()!!.errorBody()
                                            val conflictTask = gson.fromJson(body?.string(), Task::class.java)
                                            val taskDb = TaskDb.getInstance()
                                            taskDb.updateTask(conflictTask)
                                            taskDb.deleteChangeStatusFromQueueByTaskId(conflictTask.id!!)
                                        }
                                    }
                                    rh.handleError(error)
                                    // The null id of this placeholder makes the map below skip its
                                    // database writes.
                                    Flowable.just(Task())
                                }
                                .map { task ->
                                    if (task.id != null) {
                                        val taskDb = TaskDb.getInstance()
                                        // The status is written under the id from the event, while
                                        // the queue entry is removed under the id from the reply.
                                        taskDb.updateTaskStatus(atomicEvent.serverId, task.status)
                                        taskDb.deleteChangeStatusFromQueueByTaskId(task.id!!)
                                    }
                                    task
                                }
                    }
                    .subscribe({
                        // Runs once for every reply, including failed ones, so listeners refresh
                        // after each request.
                        EventBus.getDefault().post(TaskDbChanged())
                    }, {
                        Logger.l("ChecklistsListActivityPresenter, SendStatusChangedQueue: filed writing to dataBase")
                    }))
        }
    }

    /**
     * Saves a comment on an executable (child) task. If the request fails for a reason with no
     * specific handler, the comment is queued for later sending.
     */
    fun onEvent(event: UpdateManualTaskComment) {
        Logger.l("UpdateExCommentTask, body -> ${event.body.version}: ${event.body.comment}")
        RestApiClient.checkApi {
            // Runs synchronously inside map, so the database write happens on the background
            // scheduler before the result is moved to the main thread.
            compositeDisposable.add(it
                    .updateCommentInExecutableTaskSync(event.executableTaskId, event.body)
                    .map { task ->
                        TaskDb.getInstance().updateExecutableTaskSingle(task, event.parentTaskId,true)
                        // A list position is given only when a visible row must be redrawn.
                        // NeedUpdateData then names that row, its parent task and the executable
                        // task.
                        event.position?.let { position ->
                            TaskDb.getInstance().updateExecutableTaskSingle(task, event.parentTaskId,true)
                            EventBus.getDefault().post(NeedUpdateData(position, event.parentTaskId, event.executableTaskId))
                        }
                        // The stored task is not needed downstream. The chain only signals
                        // completion so the subscriber can post TaskDbChanged.
                        Unit
                    }
                    .subscribeOn(backgroundScheduler)
                    .observeOn(mainScheduler)
                    .subscribe({
                        EventBus.getDefault().post(TaskDbChanged())
                    }, { error ->
                        val rh = RetrofitErrorHandler().apply {
                            fromStr = "ChecklistsListActivityPresenter, SendStatusChangedQueue"
                            // Used for errors with no more specific handler. The comment and its
                            // version are queued under the executable task id, and a snack names
                            // the parent task.
                            handlerDefault = {
                                TaskDb.getInstance().addChildCommentToQueue(
                                        event.executableTaskId,
                                        event.body.version!!,
                                        event.body.comment)
                                EventBus.getDefault().post(ShowSnack(LocalizationUtil.getLocalizedString(R.string.child_tasks_ex_comment_to_queue,
                                        event.parentTaskId)))
                            }
                            // Status 404 only shows an error snack and queues nothing.
                            handler404 = {
                                Logger.l("$fromStr, error -> 404")
                                EventBus.getDefault().post(ShowSnack(R.string.manual_task_start_error_no_id))
                            }
                            // On 409 the server's copy of the executable task is stored in place
                            // of the local one, and the row is redrawn if a position was given.
                            handler409 = {
                                Logger.l("$fromStr, error -> 409 Conflict")
                                val gson = Gson()
                                val s = it.response()!!.errorBody()
                                val conflictExTask = gson.fromJson(s?.string(), ExecutableTask::class.java)
                                TaskDb.getInstance().updateExecutableTaskSingle(conflictExTask, event.parentTaskId,true)
                                event.position?.let { position -> EventBus.getDefault().post(NeedUpdateData(position, event.parentTaskId, event.executableTaskId)) }

                            }
                        }
                        rh.handleError(error)
                    }))
        }
    }

    /**
     * The event carries no data. Its arrival alone restarts the view so the screen reloads with
     * the new authorization.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onEvent(onAuthorizationSuccess: OnAuthorizationSuccess) {
        view.restart()
    }



    /**
     * Refreshes a single manual task and then its child tasks, and opens the task only if both
     * steps succeed. The view calls use the safe-call operator because the view may be gone by the
     * time the reply arrives.
     */
    fun updateManualTasks(taskId: Long) {
        val db = TaskDb.getInstance()
        RestApiClient.checkApi {
            compositeDisposable.add(it.getTasksList(1, listOf(taskId)).subscribeOn(Schedulers.io())
                    .map {
                        // Evaluates to true for both a null and an empty list. The exception skips
                        // the rest of the chain and goes to the error callback, which hides the
                        // progress dialog.
                        if (it.tasks?.isEmpty() != false)
                            throw RuntimeException("task $taskId: Empty response")
                        db.updateManualTask(it.tasks)
                    }
                    .flatMap { _ ->
                        it.getTaskChildrenSync(taskId, 1, 0)
                    }
                    .map {
                        if (it.tasks?.isEmpty() != false)
                            throw RuntimeException("Executable tasks for task $taskId: Empty response")
                        // Only the first child in the response is stored.
                        db.updateExecutableTaskSingle(it.tasks[0], taskId, true)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Navigation happens before the progress dialog is hidden, and only on
                        // success. On failure the user stays on the list and only the error
                        // message is logged.
                        view?.goToTask(taskId)
                        view?.showProgressDialog(false)
                    }, {
                        view?.showProgressDialog(false)
                        Logger.l(it.message)
                    }))
        }
    }

    /**
     * The server URL and token are copied only when set. A null in AppSettings leaves the module's
     * current value in place.
     */
    fun initBarcodeSettings(barcodeModuleSettings: SettingsBarcode) {
        val appSettings = AppSettings.getInstance()
        appSettings.server?.let { barcodeModuleSettings.setServerUrl(it) }
        appSettings.token?.let { barcodeModuleSettings.setToken(it) }
    }

    /**
     * Also sends the version name and a device label made from the manufacturer and model, such as
     * "Maker Model". The UID is set only when rid is non-null.
     */
    fun initGoodsInfoSettings(goodInfoModuleSettings: SettingsGoodInfo) {
        val appSettings = AppSettings.getInstance()
        appSettings.server?.let { goodInfoModuleSettings.setServerUrl(it) }
        appSettings.token?.let { goodInfoModuleSettings.setToken(it) }
        goodInfoModuleSettings.apply {
            setVersionName("20.78")
            setDevice("${Build.MANUFACTURER} ${Build.MODEL}")
            appSettings.rid?.let { setUID(it) }
        }
    }

    /**
     * Fills in the same fields as the goods-info settings, this time for the transaction module.
     */
    fun initTransactionSettings(transactionModuleSettings: SettingsTransaction) {
        val appSettings = AppSettings.getInstance()
        appSettings.server?.let { transactionModuleSettings.setServerUrl(it) }
        appSettings.token?.let { transactionModuleSettings.setToken(it) }
        transactionModuleSettings.apply {
            setVersionName("20.78")
            setDevice("${Build.MANUFACTURER} ${Build.MODEL}")
            appSettings.rid?.let { setUID(it) }
        }
    }

    /**
     * Same as the other modules, plus the numeric user id, which is converted to Long for the
     * recount module.
     */
    fun initRecountGoodsSettings(recountGoodsModuleSettings: SettingsRecountGoods) {
        val appSettings = AppSettings.getInstance()
        appSettings.server?.let { recountGoodsModuleSettings.setServerUrl(it) }
        appSettings.token?.let { recountGoodsModuleSettings.setToken(it) }
        recountGoodsModuleSettings.apply {
            setVersionName("20.78")
            setDevice("${Build.MANUFACTURER} ${Build.MODEL}")
            appSettings.rid?.let { setUID(it) }
            setUserId(appSettings.userId.toLong())
        }
    }


    override fun onAttachView(view: ChecklistsListActivityView) {
        super.onAttachView(view)
        // Registering here lets EventBus deliver events to the onEvent methods by name. They run
        // on the thread that posted each event.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Unregistering before the base teardown stops new events from reaching a presenter whose
        // view is being destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
