/*
 * Synchronizes one manual task with the server inside a WorkManager coroutine worker that runs in
 * the foreground. startWorker enqueues a request carrying the task id; doWork shows a
 * notification, stores the id in taskId and calls sync2wrapper, which checks connectivity, runs
 * sync2 and turns its errors into EventBus messages. sync2 first sends the task's queued
 * attachments, comments and statuses. It then compares the remote and local versions: it deletes
 * the local task when the server returns no version, or pages in the updated task and its children
 * and stores unsold goods, meters and equipment through Koin-injected repositories. The outcome is
 * posted as TasksLoaded and returned as the work result.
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
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.firebase.analytics.FirebaseAnalytics
import de.greenrobot.event.EventBus
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit.RetrofitError
import retrofit2.HttpException
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired
import ru.privitro.wrs.core.net.model.EquipmentResponse
import ru.privitro.wrs.core.net.model.ExecutableTask
import ru.privitro.wrs.core.net.model.TaskListItem
import ru.privitro.wrs.core.net.model.UnsoldGoodResponse
import ru.privitro.wrs.core.net.model.Version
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
import ru.privitro.wrs.util.CrashlyticsWrapper
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.NotificationUtil

class ManualTaskSingleSyncWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    companion object {
        /**
         * TAG serves as the work tag and the analytics event name, and with the task id as the
         * unique work name.
         */
        val TAG: String = ManualTaskSingleSyncWorker::class.java.simpleName
        private const val CHANNEL_ID = "SYNC_CHANNEL"
        /**
         * Input key shared by startWorker, which writes the id, and doWork, which reads it back
         * with -1 as the default.
         */
        const val EXTRA_TASK_ID = "taskId"
        /**
         * Builds a one-time request tagged with TAG whose input holds only the task id, so the
         * worker learns which task to sync from inputData alone.
         */
        fun startWorker(context: Context, manualTaskId: Long) {
            val inputData = Data.Builder()
                .putLong(EXTRA_TASK_ID, manualTaskId)
                .build()
            val request = OneTimeWorkRequest.Builder(ManualTaskSingleSyncWorker::class.java)
                .addTag(TAG)
                .setInputData(inputData)
                .build()
            // KEEP makes this a single queue slot per task id: while a run for the same task id is
            // pending or running, a new request for it is dropped.
            WorkManager.getInstance(context)
                .enqueueUniqueWork("${TAG}_$manualTaskId", ExistingWorkPolicy.KEEP, request)
        }

        /**
         * Used as the notification id of the ForegroundInfo passed to setForeground.
         */
        private const val MT_SINGLE_SERVICE_ID = 8
    }

    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val notificationManager = context
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Repositories are resolved lazily by Koin on first use, which only happens inside sync2 after
     * the network calls.
     */
    private val unsoldGoodsRepository: UnsoldGoodsRepository by inject()
    private val equipmentRepository: EquipmentRepository by inject()
    private val metersDataRepository: MetersDataRepository by inject()
    /**
     * Stays -1 until doWork copies it from inputData; sync2 reads this field, so it must be
     * assigned before sync2wrapper runs.
     */
    var taskId: Long = -1

    /**
     * Steps run in a fixed order: log, channel, foreground notification, read id, sync, then post
     * the result. Result.failure ends this request without a retry, so a later startWorker call is
     * needed to try again.
     */
    override suspend fun doWork(): Result {
        logStartWorkerEvent()
        // Notification channels exist only from API 26, and createNotificationChannel is annotated
        // to require it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(CHANNEL_ID, "Synchronization")
        }
        val notification = NotificationUtil.createNotificationForService(
            context,
            R.string.start_sync_service,
            "Synchronization",
            null
        )
        // Promotes the work to foreground before any network access, so the notification shows for
        // the whole sync.
        setForeground(ForegroundInfo(MT_SINGLE_SERVICE_ID, notification))

        taskId = inputData.getLong(EXTRA_TASK_ID, -1)

        val result = sync2wrapper()
        EventBus.getDefault().post(TasksLoaded(result))
        return if (result) Result.success() else Result.failure()
    }

    private suspend fun logStartWorkerEvent() {
        Log.i(TAG, "$TAG work started")
        val bundle = Bundle()
        bundle.putString("worker_name", TAG)
        analytics.logEvent(TAG, bundle)
    }

    /**
     * Returns true only when sync2 completes without throwing. A missing network or any caught
     * error yields false. NetError codes pick the reaction: "no_connection" shows a snack,
     * "reauth" asks for login, and other codes show a server-error snack and are reported to
     * Crashlytics.
     */
    private suspend fun sync2wrapper(): Boolean {
        if (!isNetworkAvailable()) {
            EventBus.getDefault().post(ShowSnack(R.string.no_connection))
            return false
        }
        try {
            sync2()
        } catch (err: NetError) {
            if ("no_connection" == err.code) {
                EventBus.getDefault().post(
                    ShowSnack(err.getLocalizedMessage(context, R.string.no_connection))
                )
            } else if ("reauth" == err.code) {
                EventBus.getDefault().post(ReauthRequired())
            } else {
                EventBus.getDefault().post(
                    ShowSnack(
                        err.getLocalizedMessage(context, R.string.message_common_server_error)
                    )
                )
                CrashlyticsWrapper.logException(Exception("Tasks sync error: ${err.code}"))
            }

            return false
        } catch (_: RetrofitError) {
            EventBus.getDefault().post(TasksLoaded(false))
            return false
        } catch (_: HttpException) {
            EventBus.getDefault().post(TasksLoaded(false))
            return false
        } catch (_: NullPointerException) {
            EventBus.getDefault().post(TasksLoaded(false))
            return false
        }

        return true
    }

    private suspend fun sync2() {
        // With no id, nothing is synced and sync2wrapper still reports success.
        if (taskId < 0) return
        val db = TaskDb.getInstance()
        val mtSyncHelper = ManualTaskSyncHelper(context)
        val logins = mtSyncHelper.getActualAccount()
        val permissions = mtSyncHelper.getPermissions()
        // Local queues are pushed before the pull, so server data fetched below already reflects
        // this device's attachments, comments and statuses.
        mtSyncHelper.sendSingleMTExecutorAttachmentsQueue(taskId)
        mtSyncHelper.sendSingleMTCommentsQueue(taskId)
        mtSyncHelper.sendSingleMTStatusQueue(taskId)

        // A null property counts as disabled. When enabled, each template is inserted, and the ids
        // returned by insertTemplateForm are passed together to disableTemplates.
        if (SystemPropertyRepo.getBooleanProperty("forms.enabled") == true) {
            WrsNet.getSession().templatesForm?.let { templates ->
                val ids = IntArray(templates.size)
                templates.forEachIndexed { i, it ->
                    ids[i] = db.insertTemplateForm(it)
                }
                db.disableTemplates(ids)
            }
        }

        val remoteSingleVersion: Version? = WrsNet.getSession()
            .getManualSingleTaskVersion(taskId).taskVersions.firstOrNull()
        // The local record is read before the possible delete so its id can still be logged.
        val task = db.getOneManualTaskVersion(taskId)
        if (remoteSingleVersion == null) { // task was moved or deleted
            Logger.l("SingleManualTaskSync, will delete task id -> ${task.id}")
            db.deleteFromManualTaskCascade(taskId)
            db.deleteFromManualTaskExemplarsCascade(taskId)
            EventBus.getDefault().post(TasksLoaded(true))
            return
        }

        val updTasks = ArrayList<TaskListItem?>()
        // Pages are fetched only when the server is ahead. For example, remote 5 against local 4
        // pulls the task list, while equal versions leave updTasks empty and sync2 returns at the
        // check below.
        if (remoteSingleVersion.version > task.version) {
            var pageNumber = 0
            do {
                // Pages of 10 filtered by this task id are requested, each stored right away,
                // until the server marks a page as last; the next page number comes from the
                // response rather than a local counter.
                val tasks = WrsNet.getSession().getTasksList(10, pageNumber, taskId.toString())
                tasks.tasks?.let { updTasks.addAll(it); db.updateManualTask(it) }
                pageNumber = tasks.pageNumber + 1
            } while (!tasks.last)
        }
        if (updTasks.isEmpty()) return
        for (task in updTasks) {
            // Periodic and cleaning tasks keep only the task-list update. Their children are not
            // fetched and no UpdateGroupCounter is posted for them.
            if (task?.periodic == true || task?.isCleaning == true) continue
            val executableTasks = ArrayList<ExecutableTask>()
            var pageNumber = 0
            do {
                // Children are paged 30 at a time. For example, 65 children arrive as pages 0, 1
                // and 2, and the loop stops on the page flagged last.
                val tasks = WrsNet.getSession().getTaskChildrenSync(task?.id!!.toLong(), 30, pageNumber)
                executableTasks.addAll(tasks.tasks)
                pageNumber = tasks.pageNumber + 1
            } while (!tasks.last)
            if (executableTasks.isNotEmpty()) {
                // Storage of the children and everything derived from them runs only when at least
                // one child arrived.
                db.updateExecutableTask(executableTasks, task.id, true)

                // save UnsoldGoods
                val unsoldGoods = executableTasks
                    .filter { it.unsoldGoods != null }
                    .associate { executableTask ->
                        executableTask.id to executableTask.unsoldGoods!!
                            .map { remoteUnsoldGood: UnsoldGoodResponse ->
                                UnsoldGoodEntity(
                                    id = remoteUnsoldGood.id,
                                    taskId = executableTask.id,
                                    manualTaskId = task.id.toInt(),
                                    localcode = remoteUnsoldGood.localcode.removePrefix(
                                        "00000000000"
                                    ),
                                    name = remoteUnsoldGood.name,
                                    daysWithoutSales = remoteUnsoldGood.daysWithoutSales,
                                    quantity = remoteUnsoldGood.quantity,
                                    lastDeliveryDate = remoteUnsoldGood.lastDeliveryDate,
                                    recount = remoteUnsoldGood.recount,
                                    comment = remoteUnsoldGood.comment,
                                    remoteAttachment = remoteUnsoldGood.remoteAttachment
                                )
                            }
                    }
                // The map is keyed by executable task id, so if two children share an id,
                // associate keeps the goods of the later one. localcode loses the leading zero run
                // only when it starts with exactly that prefix.
                if (unsoldGoods.isNotEmpty()) {
                    Log.d("UNSOLD", "ManualTaskSingleSyncWorker.updateUnsoldGoods(). Size = ${unsoldGoods.size}")
                    unsoldGoodsRepository.saveUnsoldGoods(unsoldGoods)
                }

                // save Meters
                if (TaskTypeE.fromString(task.taskType) == TaskTypeE.METER) {
                    // Every child id maps to the same manual task id, so the repository can relate
                    // each meter response back to its parent task.
                    metersDataRepository.updateMetersDataFromResponse(executableTasks
                        .associate { it.id.toLong() to task.id.toLong() })
                }

                // save Equipments
                val equipments =
                    executableTasks
                        .filter { it.equipments != null }
                        .associate { executableTask ->
                            executableTask.id.toLong() to executableTask.equipments!!
                                .map { remoteEquipment: EquipmentResponse ->
                                    EquipmentEntity(
                                        code = remoteEquipment.code,
                                        taskId = executableTask.id.toLong(),
                                        manualTaskId = task.id.toLong(),
                                        name = remoteEquipment.name,
                                        value = remoteEquipment.value,
                                        comment = remoteEquipment.comment
                                    )
                                }
                        }
                // Equipment follows the same keying as unsold goods, but with Long ids. Children
                // whose equipments list is null are left out rather than stored as empty.
                if (equipments.isNotEmpty()) {
                    Log.d("EQUIPMENT", "ManualTaskSingleSyncWorker.updateEquipments(). Size = ${equipments.size} ")
                    equipmentRepository.saveEquipments(equipments)
                }
            }
            // Posted once per task that was not skipped, after its children are stored.
            EventBus.getDefault().post(UpdateGroupCounter())
        }
        EventBus.getDefault().post(TasksLoaded(true))
    }

    /**
     * Re-creating a channel with an existing id on each run updates it rather than adding a second
     * one. The channel uses IMPORTANCE_NONE, and its lockscreen visibility is private.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(
            channelId,
            channelName, NotificationManager.IMPORTANCE_NONE
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager.createNotificationChannel(chan)

        return channelId
    }

    /**
     * Only checks that some network is active, not that it can reach the server;
     * unreachable-server cases surface later as NetError or Retrofit errors.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return connectivityManager.activeNetworkInfo != null
    }
}
