/*
 * Runs a one-shot background sync that reconciles locally stored manual tasks, their executable
 * child tasks and attached data (unsold goods, equipment, meter data) with the server while the
 * worker shows a foreground notification. doWork marks the sync as in progress, calls
 * sync2wrapper, which checks connectivity and turns NetError and some HTTP and null failures into
 * events and a false result, and then records the outcome in AppSettings and on the EventBus.
 * sync2 first sends queued local changes through ManualTaskSyncHelper and then follows one of two
 * paths chosen by a system property: a per-version comparison or a paged fallback that compares
 * whole version lists. Both paths send requests in batches and clear the shared batch collections
 * after each flush.
 */
package ru.privitro.wrs.manualTasks

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.firebase.analytics.FirebaseAnalytics
import de.greenrobot.event.EventBus
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit.RetrofitError
import retrofit2.HttpException
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired
import ru.privitro.wrs.core.net.StatusDeserializer
import ru.privitro.wrs.core.net.model.ExecutableTask
import ru.privitro.wrs.core.net.model.TaskListItem
import ru.privitro.wrs.core.net.model.Version
import ru.privitro.wrs.core.net.model.tasks.ManualTaskVersion
import ru.privitro.wrs.data.SystemPropertyRepo
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.event.UpdateGroupCounter
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.manualTasks.event.TasksLoaded
import ru.privitro.wrs.net.NetError
import ru.privitro.wrs.net.WrsNet
import ru.privitro.wrs.reporting.data.EquipmentRepository
import ru.privitro.wrs.reporting.data.local.model.EquipmentEntity
import ru.privitro.wrs.repository.MetersDataRepository
import ru.privitro.wrs.tasks.TaskDb
import ru.privitro.wrs.unsoldgoods.data.UnsoldGoodsRepository
import ru.privitro.wrs.unsoldgoods.data.local.model.UnsoldGoodEntity
import ru.privitro.wrs.unsoldgoods.domain.worker.DeleteRemotePhotosWorker
import ru.privitro.wrs.unsoldgoods.domain.worker.DeleteUnsoldGoodsPhotosWorker
import ru.privitro.wrs.util.CrashlyticsWrapper
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.NotificationUtil
import java.util.Date

/**
 * A KoinComponent, so the repositories below are resolved lazily through Koin's inject on first
 * access, while the helper and the analytics and notification services are created when the worker
 * is constructed.
 */
class ManualTaskSyncWorker(
    private val context: Context,
    parameters: WorkerParameters
): CoroutineWorker(context, parameters), KoinComponent {
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val equipmentRepository: EquipmentRepository by inject()
    private val manualTaskSyncHelper = ManualTaskSyncHelper(context)
    private val unsoldGoodsRepository: UnsoldGoodsRepository by inject()
    private val metersDataRepository: MetersDataRepository by inject()

    companion object {
        // Page size for the task-list and child-task requests; the version requests in the
        // fallback path use a fixed size of 100 instead.
        private const val PAGE_SIZE = 30
        private const val CHANNEL_ID = "SYNC_CHANNEL"
        // Notification id given to ForegroundInfo for the foreground notification.
        private const val MT_SERVICE_ID = 3
        @JvmField val TAG: String = ManualTaskSyncWorker::class.java.simpleName

        // Enqueues the worker as unique work named TAG with KEEP, so while a request under that
        // name is still pending or running, a new call is dropped rather than starting a second
        // sync.
        @JvmStatic
        fun startWorker(context: Context) {
            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(ManualTaskSyncWorker::class.java)
                .addTag(TAG)
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(
                TAG, ExistingWorkPolicy.KEEP, oneTimeWorkRequest)
        }

        // Blocks the calling thread on the WorkInfo future and reports true if any work tagged TAG
        // is running, enqueued or blocked; any exception while waiting is printed and the method
        // answers false.
        @JvmStatic
        fun isWorkInProgress(context: Context): Boolean {
            val workInfos = WorkManager.getInstance(context).getWorkInfosByTag(TAG)
            try {
                val statuses = workInfos.get()
                return statuses.any {
                    it.state === WorkInfo.State.RUNNING
                            || it.state === WorkInfo.State.ENQUEUED
                            || it.state === WorkInfo.State.BLOCKED
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }

    /**
     * Order matters here: the notification channel must exist on API 26+ before the foreground
     * notification that uses it is built, and the foreground state is set before the long-running
     * sync starts. TasksLoaded is posted with the result on both outcomes.
     */
    override suspend fun doWork(): Result {
        logStartWorkerEvent()

        // Notification channels only exist from API 26, hence the version check and the
        // RequiresApi on createNotificationChannel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(CHANNEL_ID, "Synchronization")
        }
        val notification = NotificationUtil.createNotificationForService(
            context, R.string.start_sync_service, "Synchronization", null)
        val foregroundInfo = ForegroundInfo(
            MT_SERVICE_ID,
            notification
        )
        setForeground(foregroundInfo)
        AppSettings.getInstance().syncStatus = AppSettings.SyncStatus.progress
        val result = sync2wrapper()
        EventBus.getDefault().post(TasksLoaded(result))
        // The last-synchronization time is written on both branches; the manual-task sync time and
        // the success snack only on success, and a failed sync leaves the status as changed.
        return if (result) {
            AppSettings.getInstance().setLastSynchronization(Date().time)
            AppSettings.getInstance().syncStatus = AppSettings.SyncStatus.syncronized
            EventBus.getDefault().post(
                ShowSnack(R.string.message_manual_task_sync_completed))
            AppSettings.getInstance(). setManualTaskSyncTime(System.currentTimeMillis())
            Result.success()
        } else {
            AppSettings.getInstance().setLastSynchronization(Date().time)
            AppSettings.getInstance().syncStatus = AppSettings.SyncStatus.changed
            Result.failure()
        }
    }

    /**
     * Writes a log line and logs a Firebase Analytics event named after TAG with the worker name
     * as a parameter.
     */
    private fun logStartWorkerEvent() {
        Log.i(TAG, "$TAG work started")
        val bundle = Bundle()
        bundle.putString("worker_name", TAG)
        analytics.logEvent(TAG, bundle)
    }

    /**
     * Returns true only when sync2 completes without throwing. A missing active network returns
     * false before any request is made. NetError is sorted by its code: no_connection and other
     * codes show a snack with the error's localized message, using the given string as the
     * fallback, reauth posts ReauthRequired instead, and only the other codes are reported to
     * Crashlytics. RetrofitError, HttpException and NullPointerException post TasksLoaded(false);
     * any other exception propagates out of doWork.
     */
    private suspend fun sync2wrapper(): Boolean {
        if (!isNetworkAvailable) {
            EventBus.getDefault().post(ShowSnack(R.string.no_connection))
            return false
        }

        try {
            sync2()
        } catch (e: NetError) {
            if ("no_connection" == e.code) {
                EventBus.getDefault().post(
                    ShowSnack(
                        e.getLocalizedMessage(context, R.string.no_connection)
                    )
                )
            } else if ("reauth" == e.code) {
                EventBus.getDefault().post(ReauthRequired())
            } else {
                EventBus.getDefault().post(
                    ShowSnack(
                        e.getLocalizedMessage(
                            context,
                            R.string.message_common_server_error
                        )
                    )
                )
                CrashlyticsWrapper.logException(Exception("Tasks sync error: " + e.code))
            }
            return false
        } catch (error: RetrofitError) {
            EventBus.getDefault().post(TasksLoaded(false))
            return false
        } catch (error: HttpException) {
            EventBus.getDefault().post(TasksLoaded(false))
            return false
        } catch (error: NullPointerException) {
            EventBus.getDefault().post(TasksLoaded(false))
            return false
        }

        return true
    }

    /**
     * Pushes local queues first (executor attachments, comments, statuses) after refreshing the
     * account and permissions, then pulls forms and tasks. The helper calls run in the order
     * written, and the unsold-reason fetch comes before any of them.
     */
    @Throws(NetError::class)
    private suspend fun sync2() {
        unsoldGoodsRepository.fetchUnsoldReasons()

        val taskDb = TaskDb.getInstance()

        manualTaskSyncHelper.getActualAccount()
        manualTaskSyncHelper.getPermissions()
        manualTaskSyncHelper.sendMTExecutorAttachmentsQueue()
        manualTaskSyncHelper.sendMTCommentsQueue()
        manualTaskSyncHelper.sendMTStatusQueue()
        // Form and task templates are only loaded when the forms.enabled property is true; a null
        // or false value skips both.
        val loadFormsBoolean = SystemPropertyRepo.getBooleanProperty("forms.enabled")
        if (loadFormsBoolean == true) {
            val templates = WrsNet.getSession().templatesForm
            if (templates != null) {
                // Collects the id returned by each insertTemplateForm, in server order, and passes
                // the whole array to disableTemplates in one call.
                val ids = IntArray(templates.size)
                for (i in templates.indices) {
                    ids[i] = taskDb.insertTemplateForm(templates[i])
                }
                taskDb.disableTemplates(ids)
            }
            val templatesTasks = WrsNet.getSession().taskTemplates
            if (templatesTasks != null) {
                taskDb.insertTaskTemplates(templatesTasks)
            }
        }

        // Version-based path: the server's version lists for the in-progress, open and closed
        // states are merged into one list, which drives deletions, manual-task refreshes and
        // executable-task refreshes.
        if (SystemPropertyRepo.getBooleanProperty("mobile.tasks.sync.version") == true) {
            val inProgress = WrsNet.getSession().getManualTasksVersions(StatusDeserializer.TaskState.IN_PROGRESS)
            val open = WrsNet.getSession().getManualTasksVersions(StatusDeserializer.TaskState.OPEN)
            val closed = WrsNet.getSession().getManualTasksVersions(StatusDeserializer.TaskState.CLOSED)

            val versionsFromBackEnd = ArrayList<ManualTaskVersion>(inProgress.size + open.size + closed.size)
            versionsFromBackEnd.addAll(inProgress)
            versionsFromBackEnd.addAll(open)
            versionsFromBackEnd.addAll(closed)
            // Passes the merged server list and the database to the helper; the list it returns is
            // used below as the local versions to compare against.
            val manualTasksVersions = manualTaskSyncHelper.removeExcessTasksAndGetActual(versionsFromBackEnd, taskDb)

            // The three deletion calls each receive the ids from the server list, as an Int set
            // for unsold goods, a Long set for equipment and a List for meter data. The two
            // photo-cleanup workers are enqueued between them.
            unsoldGoodsRepository.deleteGoodsOfDeletedTasks(
                versionsFromBackEnd.map { it.id.toInt() }.toHashSet()
            )
            DeleteUnsoldGoodsPhotosWorker.enqueue(context)
            DeleteRemotePhotosWorker.enqueue(context)

            equipmentRepository.deleteEquipmentsOfDeletedTasks(
                versionsFromBackEnd.map { it.id }.toHashSet()
            )

            metersDataRepository.deleteMeterDataOfDeletedManualTask(
                versionsFromBackEnd.map { it.id }
            )

            // Fetches changed manual tasks and returns each task's response versions keyed by task
            // id; these are used afterwards to decide which executable tasks need reloading.
            val responsesForRequest = getNewManualTasksAndResponses(versionsFromBackEnd, manualTasksVersions, taskDb)

            manualTasksVersions.clear()
            versionsFromBackEnd.clear()

            getNewExecutableTasks(responsesForRequest, taskDb)
        } else {
            // Fallback path: every closed version from the recent window and every open or
            // in-progress version is read page by page, with the next page taken from the server's
            // pageNumber plus one until the response says it is the last page.
            val alreadyLoadedTasks = ArrayList<Version>()

            // closed tasks are requested only for the last ten days
            val closedFrom = System.currentTimeMillis() - 864000000L
            var page = 0
            do {
                val response = WrsNet.getSession()
                    .getManualTaskVersionsFiltered(100, page, "CLOSED", closedFrom, "closeDate")
                alreadyLoadedTasks.addAll(response.taskVersions)
                page = response.pageNumber.toInt() + 1
            } while (!response.last)

            page = 0
            do {
                val response = WrsNet.getSession()
                    .getManualTaskVersionsFiltered(100, page, "OPEN,IN_PROGRESS", null, null)
                alreadyLoadedTasks.addAll(response.taskVersions)
                page = response.pageNumber.toInt() + 1
            } while (!response.last)

            // With no remote versions at all the method returns here, so no local task is deleted
            // in this case.
            if (alreadyLoadedTasks.isEmpty()) {
                return
            }

            val existingLocalTasks: MutableList<Version> = taskDb.manualTaskVersions
            existingLocalTasks.addAll(taskDb.manualTaskExemplarVersions)

            // Matching is done with List.contains, so it relies on Version's equals. Remote
            // versions missing locally, and local versions that are also present remotely, are
            // queued for download; local versions absent from the remote list are deleted from
            // both the manual-task and exemplar tables.
            val pendingNewManualTasks = ArrayList<Long?>()
            for (remote in alreadyLoadedTasks) {
                if (!existingLocalTasks.contains(remote)) {
                    pendingNewManualTasks.add(remote.id)
                }
            }
            for (local in existingLocalTasks) {
                if (alreadyLoadedTasks.contains(local)) {
                    pendingNewManualTasks.add(local.id)
                    continue
                }

                Logger.l("ManualTaskSync, will delete task id -> " + local.id)
                // Local task ids are expected to be non-null here; the non-null assertion throws
                // otherwise.
                val taskId = local.id!!
                taskDb.deleteFromManualTaskCascade(taskId)
                taskDb.deleteFromManualTaskExemplarsCascade(taskId)
            }

            Logger.l("after version check will request manualTasks -> " + pendingNewManualTasks.size + " items")
            // Nothing to request: TasksLoaded(true) is posted and the method returns.
            if (pendingNewManualTasks.isEmpty()) {
                EventBus.getDefault().post(TasksLoaded(true))
                return
            }

            // Joins the pending ids into comma-separated strings. Each time the index reaches j,
            // the trailing comma is trimmed, the string is closed and j grows by LIMIT. For
            // example, 5 ids never reach index 300, so after the loop the last comma is trimmed
            // and one string "a,b,c,d,e" is sent.
            val LIMIT = 300
            var j = LIMIT
            val manualTasksIds: MutableList<String?> = ArrayList<String?>()
            var stringBuilder = StringBuilder()
            for (i in pendingNewManualTasks.indices) {
                stringBuilder.append(pendingNewManualTasks[i]!!.toLong())
                stringBuilder.append(",")
                if (i == j) {
                    stringBuilder.setLength(stringBuilder.length - 1)
                    manualTasksIds.add(stringBuilder.toString())
                    stringBuilder = StringBuilder()
                    j += LIMIT
                }
            }
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.setLength(stringBuilder.length - 1)
            }
            manualTasksIds.add(stringBuilder.toString())


            // Every id string is requested page by page. Each non-null page is written to the
            // database at once and also collected for the child-task pass.
            val tasksList = ArrayList<TaskListItem>()
            for (manualTasksId in manualTasksIds) {
                page = 0
                do {
                    val response = WrsNet.getSession().getTasksList(PAGE_SIZE, page, manualTasksId)
                    if (response.tasks != null) {
                        tasksList.addAll(response.tasks)
                        taskDb.updateManualTask(response.tasks)
                    }
                    page = response.pageNumber.toInt() + 1
                } while (!response.last)
            }

            if (tasksList.isEmpty()) return

            // Periodic and cleaning tasks are skipped. For each remaining task, all child pages
            // are read, stored with updateExecutableTask only when some exist, and
            // UpdateGroupCounter is posted after every task either way.
            for (task in tasksList) {
                if (task.periodic == true) continue
                if (task.isCleaning) continue
                val executableTasksList: MutableList<ExecutableTask?> = ArrayList<ExecutableTask?>()
                page = 0
                do {
                    val children = WrsNet.getSession().getTaskChildrenSync(task.id.toLong(), PAGE_SIZE, page)
                    executableTasksList.addAll(children.tasks)
                    page = children.pageNumber.toInt() + 1
                } while (!children.last)

                if (!executableTasksList.isEmpty()) {
                    taskDb.updateExecutableTask(executableTasksList, task.id, true)
                }
                EventBus.getDefault().post(UpdateGroupCounter())
            }
        }
    }

    /**
     * Sets each response version's overdue flag from its task's server value and records the
     * responses under the task id. A task is fetched unless some local version has the same id, a
     * local version at least as high, and the same overdue flag. Example: remote id 7 at version 5
     * against local id 7 at version 4 is fetched, but against local version 5 with equal overdue
     * it is skipped.
     */
    private suspend fun getNewManualTasksAndResponses(
        manualTasksVersions: MutableList<ManualTaskVersion>,
        actualManualTasksLocal: List<Version>,
        taskDb: TaskDb
    ): MutableMap<Long, List<Version>> {
        val responsesFromSrv: MutableMap<Long, List<Version>> = HashMap()
        val newManualTasksIds = ArrayList<Long>()
        for ((taskId, taskVersion, serverOverdue, responseVersions) in manualTasksVersions) {
            responseVersions.forEach { version: Version -> version.overdue = serverOverdue }
            responsesFromSrv[taskId] = responseVersions
            val remoteVersionIsNotInList = actualManualTasksLocal.none { manualTaskLocal: Version -> taskId == manualTaskLocal.id && taskVersion <= manualTaskLocal.version!! && serverOverdue == manualTaskLocal.overdue }
            if (remoteVersionIsNotInList) {
                newManualTasksIds.add(taskId)
            }
            // updateManualTasks clears the list it is given, so batches of 30 ids are flushed
            // during the loop and the remainder is sent after it.
            if (newManualTasksIds.size == 30) {
                updateManualTasks(newManualTasksIds, taskDb)
            }
        }
        if (newManualTasksIds.isNotEmpty()) {
            updateManualTasks(newManualTasksIds, taskDb)
        }
        return responsesFromSrv
    }

    /**
     * An executable task is queued with its parent id unless a local entry with the same id has a
     * version at least as high and the same overdue flag. A remote version newer than every local
     * match, or no local match at all, leaves the flag true and queues the task.
     */
    private suspend fun getNewExecutableTasks(
        responsesVersions: MutableMap<Long, List<Version>>,
        taskDb: TaskDb
    ) {

        // Maps executable task id to its parent manual task id; updateExecutableTasks empties it,
        // and updateOverdue too, after each batch.
        val final: MutableMap<Long, Long> = HashMap()
        val existingLocal = taskDb.executableTasksVersions
        var foundInLocal: Boolean
        val updateOverdue: MutableSet<Long> = HashSet()

        for ((parentTask, responses) in responsesVersions) {
            for (remoteResponse in responses) {
                foundInLocal = true
                for (local in existingLocal) {
                    if (remoteResponse.id != local.id) continue

                    if (remoteResponse.version!!.compareTo(local.version!!) <= 0) {
                        if (remoteResponse.overdue == local.overdue) {
                            foundInLocal = false
                        } else {
                            // only the overdue flag changed: the task is reloaded, its data is kept
                            updateOverdue.add(remoteResponse.id)
                        }
                        break
                    }
                }
                if (foundInLocal) {
                    final[remoteResponse.id!!] = parentTask
                }
                // Flushes a batch once 30 ids are queued; ids left over are sent after the loop.
                if (final.size == 30) {
                    updateExecutableTasks(final, updateOverdue, taskDb)
                }
            }
        }
        if (final.isEmpty()) return
        updateExecutableTasks(final, updateOverdue, taskDb)
    }

    /**
     * Requests the given ids with a count equal to their number, empties the caller's list so the
     * batching restarts from zero, and passes the server response to the helper for storage.
     */
    private suspend fun updateManualTasks(
        newTasksVersions: MutableList<Long>,
        taskDb: TaskDb
    ) {
        val manualTasks = WrsNet.getSession().getManualTasks(newTasksVersions.size, newTasksVersions)
        newTasksVersions.clear()
        manualTaskSyncHelper.updateDbManualTasks(manualTasks, taskDb)

    }

    /**
     * Loads the queued executable tasks and stores them through the helper. Attached data (unsold
     * goods, equipment, meters) is then refreshed only for ids not in overdueTaskIds. Both
     * collections are cleared at the end because the caller reuses them for the next batch.
     */
    private suspend fun updateExecutableTasks(
        executableTasksWithParent: MutableMap<Long, Long>,
        overdueTaskIds: MutableSet<Long>,
        taskDb: TaskDb
    ) {
        val executableTasks = WrsNet.getSession().getExecutableTasks(ArrayList(executableTasksWithParent.keys))
        manualTaskSyncHelper.updateDbExecutableTasks(executableTasksWithParent, executableTasks, taskDb)


        val finalOverdue: MutableMap<Long, Long> = LinkedHashMap()
        for ((key, value) in executableTasksWithParent) {
            if (!overdueTaskIds.contains(key)) finalOverdue[key] = value
        }
        val executableTasksOverdue = executableTasks.filter { !overdueTaskIds.contains(it.id.toLong()) }
        updateExecutableTasksData(finalOverdue, executableTasksOverdue, taskDb)

        executableTasksWithParent.clear()
        overdueTaskIds.clear()
        EventBus.getDefault().post(UpdateGroupCounter())
    }

    /**
     * Builds the attached data per executable task id for the given responses, using the parent
     * map to fill manualTaskId, and falls back to -1 when an id has no parent entry. Only tasks
     * whose lists are non-null contribute, and each repository save is skipped when nothing was
     * collected.
     */
    private suspend fun updateExecutableTasksData(
        executableTasksWithParent: MutableMap<Long, Long>,
        responses: List<ExecutableTask>,
        taskDb: TaskDb
    ) {
        val unsoldGoods = hashMapOf<Int, List<UnsoldGoodEntity>>()
        // Unsold goods are keyed by the Int task id and their local code has the leading prefix
        // shown removed before saving.
        responses.filter { it.unsoldGoods != null }.forEach { executableTask ->
            unsoldGoods[executableTask.id] = executableTask.unsoldGoods.map { unsoldGoodTask ->
                UnsoldGoodEntity(
                    id = unsoldGoodTask.id,
                    taskId = executableTask.id,
                    manualTaskId = executableTasksWithParent[executableTask.id.toLong()]?.toInt() ?: -1,
                    localcode = unsoldGoodTask.localcode.removePrefix("00000000000"),
                    name = unsoldGoodTask.name,
                    daysWithoutSales = unsoldGoodTask.daysWithoutSales,
                    quantity = unsoldGoodTask.quantity,
                    lastDeliveryDate = unsoldGoodTask.lastDeliveryDate,
                    recount = unsoldGoodTask.recount,
                    comment = unsoldGoodTask.comment,
                    localAttachment = null,
                    remoteAttachment = unsoldGoodTask.remoteAttachment
                )
            }
        }
        if (unsoldGoods.isNotEmpty()) {
            android.util.Log.d("UNSOLD", "ManualTaskSyncWorker.updateUnsoldGoods. Size = ${unsoldGoods.size} ")
            unsoldGoodsRepository.saveUnsoldGoods(unsoldGoods)
        }

        // Equipment entries are keyed by the Long task id and copy code, name, value and comment
        // as received.
        val equipments = hashMapOf<Long, List<EquipmentEntity>>()
        responses.filter { it.equipments != null }.forEach { executableTask ->
            equipments[executableTask.id.toLong()] = executableTask.equipments.map { equipmentTask ->
                EquipmentEntity(
                    code = equipmentTask.code,
                    taskId = executableTask.id.toLong(),
                    manualTaskId = executableTasksWithParent[executableTask.id.toLong()] ?: -1,
                    name = equipmentTask.name,
                    value = equipmentTask.value,
                    comment = equipmentTask.comment
                )
            }
        }
        if (equipments.isNotEmpty()) {
            android.util.Log.d("EQUIPMENT", "ManualTaskSyncWorker.updateEquipments(). Size = ${equipments.size} ")
            equipmentRepository.saveEquipments(equipments)
        }

        // Meter data is refreshed only for executable tasks whose parent manual task is of the
        // METER type; if none match, the method returns without calling the meters repository.
        val meterTasksIds = taskDb.getManualTaskIdsBy(TaskTypeE.METER)
        val meterTasks = executableTasksWithParent.filterValues { meterTasksIds.contains(it) }
        if (meterTasks.isEmpty()) return
        metersDataRepository.updateMetersDataFromResponse(meterTasks)
    }

    /**
     * Creates the channel with IMPORTANCE_NONE and private lock-screen visibility, then returns
     * the channel id it was given.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val notificationChannel = NotificationChannel(
            channelId,
            channelName, NotificationManager.IMPORTANCE_NONE
        )
        notificationChannel.lightColor = Color.BLUE
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager.createNotificationChannel(notificationChannel)
        return channelId
    }

    /**
     * Checks only that the connectivity service reports an active network; it reads the value
     * again on every access.
     */
    val isNetworkAvailable: Boolean
        get() {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null
        }
}
