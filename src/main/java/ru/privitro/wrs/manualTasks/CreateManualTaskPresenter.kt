/*
 * Runs the manual task creation flow, from the user's rights to the upload of attachments.
 * getUserRights loads rights from the server, saves them in RightRepo and fills in a default
 * rights scope if none is selected. If checkRights passes, it sends the task form. Returned tasks
 * are grouped by id, their executor names merged and saved to TaskDb, and each task's children are
 * then fetched. The final group's children callback tells the view to send attachments. Errors
 * hide progress and post snack, alert or reauth events on EventBus, so getUserRights is the entry
 * point and photoTypeRb should be set before it.
 */
package ru.privitro.wrs.manualTasks

import android.os.Handler
import android.os.Looper

import de.greenrobot.event.EventBus

import java.net.SocketTimeoutException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.koin.java.KoinJavaComponent

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired
import ru.privitro.wrs.core.net.model.ExecutableTaskListResponse
import ru.privitro.wrs.core.net.model.TaskListItem
import ru.privitro.wrs.core.net.model.tasks.SimpleTask
import ru.privitro.wrs.core.net.model.tasks.TaskFormBody
import ru.privitro.wrs.data.RightRepo
import ru.privitro.wrs.data.mapToRight
import ru.privitro.wrs.event.ShowAlert
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.event.UpdateTask
import ru.privitro.wrs.net.WrsNet
import ru.privitro.wrs.presenters.BasePresenter
import ru.privitro.wrs.reporting.data.TaskEquipmentHelper
import ru.privitro.wrs.tasks.TaskDb
import ru.privitro.wrs.util.Logger

class CreateManualTaskPresenter : BasePresenter<CreateManualTaskView>() {

    companion object {

        /**
         * Header read from a 400 response and compared with the message below to tell a
         * past-deadline error apart from other bad requests.
         */
        private const val ERROR_MESSAGE_HEADER = "x-error-message"
        private const val INCORRECT_DEADLINE_X_MESSAGE = "deadlineDate can't be in the past"
    }

    private val taskEquipmentHelper: TaskEquipmentHelper by KoinJavaComponent.inject(TaskEquipmentHelper::class.java)

    /**
     * Null skips the photo-permission check in checkRights; true requires the
     * createPhotoReportTask right.
     */
    var photoTypeRb: Boolean? = null

    fun getUserRights(ctHelper: CreateTaskHelper, taskFormBody: TaskFormBody) {
        val session = WrsNet.getSession()
        session.getUserRights(object : Callback<HashMap<String, Boolean>> {
            override fun success(rights: HashMap<String, Boolean>?, response: Response) {
                // A null body returns here without hiding progress or posting any message.
                rights ?: return

                RightRepo.insertAll(mapToRight(rights))

                // These checks run in sequence and each match overwrites the previous one, so the
                // last granted scope wins. A user allowed regions and task managers ends with
                // REGION, and one also allowed shops ends with SHOP.
                if (ctHelper.getSelectedRights() == null) {
                    if (RightRepo.canCreateTaskManagers()) {
                        ctHelper.setSelectedRights(
                            Rights.RightsEnum.TASK_MANAGER.value)
                    }
                    if (RightRepo.canCreateDivisions()) {
                        ctHelper.setSelectedRights(
                            Rights.RightsEnum.DIVISION.value)
                    }
                    if (RightRepo.canCreateRegions()) {
                        ctHelper.setSelectedRights(
                            Rights.RightsEnum.REGION.value)
                    }
                    if (RightRepo.canCreateShopDefault()) {
                        ctHelper.setSelectedRights(
                            Rights.RightsEnum.SHOP.value)
                    }
                }

                // A null selection means no scope right was granted, so progress is hidden and a
                // snack is shown. A false checkRights result has already shown its own dialog or
                // alert.
                ctHelper.getSelectedRights()?.let {
                    if (checkRights(it)) {
                        startTaskCreating(taskFormBody, ctHelper)
                    }
                } ?: run {
                    getView()?.showProgress(false)
                    EventBus.getDefault().post(ShowSnack(ru.privitro.wrs.lib.R.string.no_responsible_error))
                }
            }

            override fun failure(error: RetrofitError) {
                getView()?.showProgress(false)
                Logger.l("getting account for task creation FAILED")
                try {
                    // When the error has no response, reading status throws, and the catch below
                    // reports no connection.
                    val code = error.response.status
                    Logger.l("error -> $code")
                    if (code == 401) {
                        EventBus.getDefault().post(ReauthRequired())
                    } else {
                        EventBus.getDefault().post(ShowSnack(ru.privitro.wrs.lib.R.string.new_task_error))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    EventBus.getDefault().post(ShowSnack(ru.privitro.wrs.lib.R.string.no_connection))
                }
            }
        })
    }

    private fun startTaskCreating(
        createTaskBody: TaskFormBody,
        ctHelper: CreateTaskHelper
    ) {
        getView()?.showProgress(true)
        WrsNet.getSession().sendTask(createTaskBody, object : Callback<List<SimpleTask>> {
            override fun success(simpleTasks: List<SimpleTask>?, response: Response) {
                simpleTasks?.let { st ->
                    val tasks = st.map { SimpleTaskConverter.convertToTaskListItem(it) }

                    // Groups of tasks by it's real id
                    val groupedById = tasks.groupBy { it.id }

                    val db = TaskDb.getInstance()

                    // When multiple executors are given to one task -> group it, and use this
                    // comma-separated string as this item's executor name
                    for ((index, item) in groupedById.entries.withIndex()) {
                        val taskId = item.key
                        val group = item.value

                        // joinToString uses ", " by default, so a group of two rows with executors
                        // A and B writes "A, B" to both rows.
                        val executorNames = group.joinToString { it.executorName }

                        for (task in group) {
                            task.executorName = executorNames
                            db.updateSingleManualTask(task)
                        }

                        // Marks the last group only; with three groups, only index 2 is final.
                        val isFinalCreatedTask = index + 1 == groupedById.size

                        // Attachments are triggered only from the final group's children callback.
                        successfullyCreateTask(taskId, isFinalCreatedTask, ctHelper, db)
                    }
                }
            }

            override fun failure(error: RetrofitError) {
                failureCreateTask(error)
            }
        })
    }

    private fun successfullyCreateTask(
        itemId: Long?,
        isFinalCreatedTask: Boolean,
        ctHelper: CreateTaskHelper,
        db: TaskDb
    ) {
        Logger.l("task created successfully")
        // A null id skips this whole block, including finishCreating for a final group.
        itemId?.let {
            Logger.l("task Id -> $it")
            ctHelper.addCreatedTaskId(it)
            WrsNet.getSession().getTaskChildrenSync(it.toLong(), 1, 0, object : Callback<ExecutableTaskListResponse> {
                override fun success(etlr: ExecutableTaskListResponse?, response: Response) {
                    if (etlr != null) {
                        val tasks = etlr.tasks
                        // The !! throws if the response has no last value.
                        db.updateExecutableTask(tasks, it.toLong(), etlr.last!!)
                        // The helper receives a new IO-dispatcher scope in which to run the
                        // inventory update for these children.
                        CoroutineScope(Dispatchers.IO).apply {
                            taskEquipmentHelper.updateInventory(this, tasks, it.toLong())
                        }
                    }
                    // Runs whether or not the body was null; a failed children request goes to
                    // failureCreateTask instead.
                    if (isFinalCreatedTask) {
                        finishCreating()
                    }
                }

                override fun failure(error: RetrofitError) {
                    failureCreateTask(error)
                }
            })

            // Posted sticky, so subscribers that register later still receive it. It is posted
            // right after the children request is issued, not from its callback.
            EventBus.getDefault().postSticky(UpdateTask(it.toInt()))
        }
    }

    private fun finishCreating() {
        // Sending it's photo, audio attachments if exists
        getView()?.run {
            showProgress(true)
            // Posting to the main looper runs sendAttachments on the UI thread, whatever thread
            // delivered the callback.
            Handler(Looper.getMainLooper()).post { sendAttachments() }
        }
    }

    private fun failureCreateTask(error: RetrofitError) {
        getView()?.showProgress(false)
        Logger.l("task creation FAILED")
        try {
            when (error.cause) {
                is SocketTimeoutException -> {
                    // A timeout only tells the view the request was handled, with no error snack.
                    onTimeOut()
                }
                else -> {
                    val code = error.response.status
                    Logger.l("error -> $code")
                    // Only a 400 whose header matches the deadline message shows a snack; any
                    // other 400 shows nothing.
                    if (code == 400) {
                        error.response.headers
                            .find { it.name == ERROR_MESSAGE_HEADER }
                            ?.value
                            ?.let { headerValue ->
                                if (headerValue == INCORRECT_DEADLINE_X_MESSAGE) {
                                    EventBus.getDefault().post(
                                        ShowSnack(ru.privitro.wrs.lib.R.string.error_INCORRECT_DEADLINE)
                                    )
                                }
                            }
                    } else if (code != 401) {
                        EventBus.getDefault().post(ShowSnack(ru.privitro.wrs.lib.R.string.new_task_error))
                    } else {
                        EventBus.getDefault().post(ReauthRequired())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            EventBus.getDefault().post(ShowSnack(ru.privitro.wrs.lib.R.string.no_connection))
        }
    }

    private fun onTimeOut() {
        getView()?.showRequestHandled()
    }

    /**
     * Reads the photo-report right from the locally stored rights.
     */
    fun canCreatePhotoTask(): Boolean {
        return RightRepo.getRightValueByKey("createPhotoReportTask")
    }

    /**
     * Returns true only when the common creation right, the right for the selected scope and, for
     * a photo task, the photo right are all present.
     */
    private fun checkRights(selectedRights: Int): Boolean {
        var hasUserNoPermissions = false

        // Without the common creation right, the view's dialog is shown instead of an alert, and
        // the other checks are skipped.
        if (!RightRepo.isCommonCreatingRight()) {
            getView()?.showProgress(false)
            getView()?.showNoCreatingPermissionsDialog()
            return false
        }

        // Shop, region, division and task manager rights
        when (selectedRights) {
            // Values 1023 to 1026 map to the shop, region, division and task-manager checks; any
            // other value leaves the flag false.
            1023 -> {
                hasUserNoPermissions = !RightRepo.canCreateShopDefault()
            }
            1024 -> {
                hasUserNoPermissions = !RightRepo.canCreateRegions()
            }
            1025 -> {
                hasUserNoPermissions = !RightRepo.canCreateDivisions()
            }
            1026 -> {
                hasUserNoPermissions = !RightRepo.canCreateTaskManagers()
            }
        }
        // The method continues to the photo check even after this alert.
        if (hasUserNoPermissions) {
            getView()?.showProgress(false)
            EventBus.getDefault().post(ShowAlert(ru.privitro.wrs.lib.R.string.manual_tasks_no_permissions_create))
        }

        // Applies only when photoTypeRb is true; null or false passes.
        if (!canCreatePhotoTask()) {
            photoTypeRb?.let {
                if (it) {
                    getView()?.showProgress(false)
                    EventBus.getDefault().post(ShowAlert(ru.privitro.wrs.lib.R.string.manual_tasks_no_permissions_create))

                    return false
                }
            }
        }

        return !hasUserNoPermissions
    }
}
