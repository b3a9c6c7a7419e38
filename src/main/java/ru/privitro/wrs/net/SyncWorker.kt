/*
 * Runs one background synchronization pass as a foreground WorkManager job. doWork sets up the
 * API-backed interactors and marks the sync as in progress, then calls sync2wrapper. That loads
 * account data, builds a list of SyncTransition entries by matching server checklists with local
 * ones, and hands each entry to a SyncDecisionMaker; it repeats while a callback asks for another
 * pass. It then refreshes templates and shops and pulls recent checklists. Every network step goes
 * through retrofitWrapper, which turns Retrofit failures into NetError codes; each caller maps
 * those codes to "abort the sync" or "show a message and continue".
 */
package ru.privitro.wrs.net

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.analytics.FirebaseAnalytics
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Arrays
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import retrofit.RetrofitError
import ru.privitro.wrs.business.changePassword.ChangePasswordInteractor
import ru.privitro.wrs.business.sync.LastChecklistSyncInteractor
import ru.privitro.wrs.business.sync.SyncInteractor
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired
import ru.privitro.wrs.core.net.MyJacksonConverter
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.core.net.model.BusinessDir
import ru.privitro.wrs.data.ChangePasswordRepo
import ru.privitro.wrs.data.ChecklistRepo
import ru.privitro.wrs.data.DbsHolder
import ru.privitro.wrs.data.RightRepo
import ru.privitro.wrs.data.ShopRepo
import ru.privitro.wrs.data.SystemPropertyRepo
import ru.privitro.wrs.data.TemplateRepo
import ru.privitro.wrs.data.mapToRight
import ru.privitro.wrs.event.AskSyncronization
import ru.privitro.wrs.event.ChecklistSyncFinished
import ru.privitro.wrs.event.DbChanged
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.event.UpdateGroupCounter
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.manualTasks.ManualTaskSyncWorker
import ru.privitro.wrs.manualTasks.event.SyncLanguagesCompleted
import ru.privitro.wrs.model.ServerError
import ru.privitro.wrs.net.sync.RunAgainCallback
import ru.privitro.wrs.net.sync.ShowMessageCallback
import ru.privitro.wrs.net.sync.SyncDecisionMaker
import ru.privitro.wrs.net.sync.SyncDecisionMakerImpl
import ru.privitro.wrs.net.sync.SyncExecutor
import ru.privitro.wrs.net.sync.SyncExecutorImpl
import ru.privitro.wrs.net.wrs.net.ApiClient
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.net.wrs.net.RetrofitNet
import ru.privitro.wrs.properties.app.AppDefaults
import ru.privitro.wrs.repository.LastChecklistSyncRepository
import ru.privitro.wrs.uc.RoleRules
import ru.privitro.wrs.ui.history.LastChecklistSync
import ru.privitro.wrs.util.CrashlyticsWrapper
import ru.privitro.wrs.util.DateUtil
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.NotificationUtil

/**
 * Built by WorkManager from the request that startWorker enqueues; what kind of run to do comes
 * from inputData under EXTRA_MODE.
 */
class SyncWorker(
    private val context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    private val analytics = FirebaseAnalytics.getInstance(context)
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * The interactor fields start as null and are filled in doWork before sync2wrapper runs;
     * sync2wrapper relies on passwordInteractor already being set.
     */
    private var syncInteractor: SyncInteractor? = null
    private var passwordInteractor: ChangePasswordInteractor? = null
    private var lastChecklistInteractor: LastChecklistSyncInteractor? = null
    // можно где-то напечатать трейс транзишенов, если localId -1 то на сервере нет локального
    var transitions: ArrayList<SyncTransition>? = null
    /**
     * Set by the RunAgainCallback that is passed to the executor and decision maker; sync2wrapper
     * checks it after each pass to decide whether to rebuild transitions and go again.
     */
    var runAgain = false

    override suspend fun doWork(): Result {
        logStartWorkerEvent()

        // Android 8 and later will not post a notification without a channel, so the channel must
        // exist before setForeground shows the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(CHANNEL_ID, "Synchronization")
        }
        val notification = NotificationUtil.createNotificationForService(
            context,
            R.string.start_sync_service,
            "Synchronization",
            null
        )
        val foregroundInfo = ForegroundInfo(SYNC_SERVICE_ID, notification)
        setForeground(foregroundInfo)

        // With no API interface the worker fails right away, before the status is set to progress,
        // so AppSettings keeps its earlier sync status.
        val apiInterface = RestApiClient.getApiInterface() ?: return Result.failure()

        syncInteractor = SyncInteractor(apiInterface, DbsHolder)
        val changePasswordRepo = ChangePasswordRepo(apiInterface)

        passwordInteractor = ChangePasswordInteractor(
            changePasswordRepo,
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )

        // The status is set to progress before the long sync runs; each exit below either replaces
        // it or, in full mode, leaves it as progress while the manual-task worker takes over.
        AppSettings.getInstance().syncStatus = AppSettings.SyncStatus.progress

        val result = sync2wrapper()

        // On failure the attempt time is still recorded and the status becomes changed.
        // syncChecklist is cleared here because sync2wrapper can return in the middle of a
        // transition while it still holds that checklist's id.
        if (!result) {
            AppSettings.getInstance().setLastSynchronization(Date().time)
            AppSettings.getInstance().syncStatus = AppSettings.SyncStatus.changed
            AppSettings.getInstance().syncChecklist = -1
            return Result.failure()
        }
        EventBus.getDefault().post(ShowSnack(R.string.message_sync_completed))

        // A missing mode becomes an empty string, which skips the mode switch, so only
        // syncChecklist is cleared. valueOf throws if the stored name matches no SyncMode
        // constant.
        val mode = inputData.getString(EXTRA_MODE) ?: ""
        if (mode.isNotBlank()) {
            when (AskSyncronization.SyncMode.valueOf(mode)) {
                AskSyncronization.SyncMode.MODE_CHECKLISTS -> {
                    if (!ManualTaskSyncWorker.isWorkInProgress(context)) {
                        // подходящий вариант завершения синка
                        AppSettings.getInstance().setLastSynchronization(Date().time)
                        AppSettings.getInstance().syncStatus = AppSettings.SyncStatus.syncronized
                        EventBus.getDefault().post(ChecklistSyncFinished())
                    }
                }

                // In full mode, users who need manual tasks hand off to ManualTaskSyncWorker with
                // the status kept at progress, so that worker finishes the sync. If it is already
                // running, nothing is started or changed here.
                AskSyncronization.SyncMode.MODE_FULL -> {
                    if (RoleRules.needManualTasks()) {
                        if (!ManualTaskSyncWorker.isWorkInProgress(context)) {
                            AppSettings.getInstance().syncStatus = AppSettings.SyncStatus.progress
                            ManualTaskSyncWorker.startWorker(context)
                        }
                    } else {
                        AppSettings.getInstance().setLastSynchronization(Date().time)
                        AppSettings.getInstance().syncStatus = AppSettings.SyncStatus.syncronized
                    }
                }

                else -> {}
            }
        }

        AppSettings.getInstance().syncChecklist = -1
        return Result.success()
    }

    /**
     * Writes the start to logcat and records a FirebaseAnalytics event whose name and worker_name
     * parameter are both the class's simple name.
     */
    private fun logStartWorkerEvent() {
        Log.i(TAG, "$TAG work started")
        analytics.logEvent(TAG, Bundle().apply {
            putString("worker_name", TAG)
        })
    }

    /**
     * Any active network counts. This does not test whether the network is actually connected, so
     * a request can still fail with a connection error later.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo != null
    }

    /**
     * Returns true only if every stage finished and no checklist is left with local changes. The
     * stages are the pre-checks, the transition loop, shops, template ids and last checklists.
     * Reauth and "network" errors in the loop abort with false. "no_connection" and other
     * per-checklist errors are stored on that checklist and the loop moves on.
     */
    private fun sync2wrapper(): Boolean {

        if (!isNetworkAvailable()) {
            EventBus.getDefault().post(ShowSnack(R.string.no_connection))
            return false
        }

        // The time shift is computed once and then kept; later runs reuse the stored value.
        if (AppSettings.getInstance().timeShift == null) {
            AppSettings.getInstance().setTimeShift(DateUtil().timeShift)
        }

        syncInteractor?.updateUserLevel()

        // A failure while refreshing languages is only logged, so the sync goes on without the
        // completion event being posted.
        try {
            syncInteractor?.refreshLangs(applicationContext)
            EventBus.getDefault().post(SyncLanguagesCompleted())
        } catch (e: Exception) {
            Logger.l(e)
        }

        // Both outcomes of the password-complexity request are ignored, so its failure never
        // affects the sync result.
        passwordInteractor!!.getPasswordComplexity().subscribe(
            { },
            { }
        )

        // гоняем синхронизацию в цикле, пока колбэк просит повторить прогон
        while (true) {
            Logger.l("SyncService: start sync loop with again=$runAgain")

            // Both values are reset at the start of each pass. If sync2 ends without assigning
            // transitions, the loop below runs over an empty list instead of reusing the previous
            // pass.
            runAgain = false
            transitions = null

            try {
                retrofitWrapper(object : RetrofitWrapperInterface {
                    override fun run() {
                        sync2()
                    }
                })
            } catch (ne: NetError) {
                if ("no_connection" == ne.code) {
                    EventBus.getDefault().post(ShowSnack(ne.getLocalizedMessage(context, R.string.no_connection)))
                } else if ("reauth" == ne.code) {
                    EventBus.getDefault().post(ReauthRequired())
                } else {
                    EventBus.getDefault().post(ShowSnack(ne.getLocalizedMessage(context, R.string.message_common_server_error)))
                    CrashlyticsWrapper.logException(Exception("Sync error: ${ne.code}"))
                }
                return false
            }

            // One callback instance is shared by the executor and the decision maker, so either
            // one can request another full pass.
            val runAgainCallback = object : RunAgainCallback {
                override fun setRunAgain() {
                    runAgain = true
                }
            }

            val messageCallback = object : ShowMessageCallback {
                override fun showMessage(message: Int) {
                    EventBus.getDefault().post(ShowSnack(message))
                }

                override fun showMessage(error: NetError?) {
                    if ("no_connection" == error!!.code) {
                        EventBus.getDefault().post(ShowSnack(error.getLocalizedMessage(context, R.string.no_connection)))
                    } else {
                        EventBus.getDefault().post(ShowSnack(error.getLocalizedMessage(context, R.string.message_common_server_error)))
                    }
                }
            }

            // New executor and decision maker objects are built on every pass, so no state carries
            // over between passes except through the callbacks and AppSettings.
            val sme: SyncExecutor = SyncExecutorImpl(
                context,
                runAgainCallback,
                messageCallback,
                syncInteractor
            )

            val sdm: SyncDecisionMaker = SyncDecisionMakerImpl(
                context,
                sme,
                runAgainCallback,
                messageCallback,
                AppDefaults.getInstance()
            )

            // The checklist currently open in the UI (AppSettings.checklist, 0 or more) is never
            // synced, so edits in progress are not overwritten. For example, with checklist 12
            // open, a transition with localId 12 is skipped, and a local-only transition with
            // localId -1 is not affected.
            for (tr in transitions ?: listOf()) {
                Logger.l("start transition $tr")
                // пропускаем открытую на текущий момент checklist
                val ocid = AppSettings.getInstance().checklist

                if (ocid >= 0 && ocid == tr.localId) {
                    Logger.l("skipped opened checklist ${tr.localId}/${tr.serverId}")
                    continue
                }

                // запомним, какой checklist мы обрабатываем или прервемся
                AppSettings.getInstance().syncChecklist = tr.localId
                // After a successful decision, the stored error for the checklist is overwritten
                // with empty code and message, so an error from an earlier run does not stay
                // attached to it.
                try {
                    retrofitWrapper(object : RetrofitWrapperInterface {
                        override fun run() {
                            sdm.makeDecision(tr)
                            ChecklistRepo.saveChecklistError(tr.localId,"","")
                        }
                    })

                } catch (ne: NetError) {
                    Logger.l("sync_error ne.getClass() -> ${ne::class.java.simpleName} ne.getMessage() -> ${ne.errorMessage}$tr")
                    Logger.l("ne.printStackTrace() -> ${Arrays.toString(ne.stackTrace)}")
                    ne.printStackTrace()

                    // Only "reauth" and "network" stop the whole sync. Those two exits skip the
                    // syncChecklist reset below; doWork's failure path clears it instead.
                    when (ne.code) {
                        "reauth" -> {
                            EventBus.getDefault().post(ReauthRequired())
                            Logger.l("sync_error stop (1)")
                            return false
                        }
                        "network" -> {
                            EventBus.getDefault().post(
                                ShowSnack(
                                    ne.getLocalizedMessage(
                                        context,
                                        R.string.message_common_server_error
                                    )
                                )
                            )
                            // The group counter is posted sticky, so a screen that subscribes
                            // later still receives the latest update.
                            EventBus.getDefault().postSticky(UpdateGroupCounter())
                            CrashlyticsWrapper.logException(
                                Exception(
                                    "Checklist sync error, id:" + tr.serverId + ", error: " + ne.code
                                )
                            )
                            Logger.l("sync_error stop (2)")
                            return false
                        }
                        "no_connection" -> {
                            EventBus.getDefault().post(ShowSnack(ne.getLocalizedMessage(context, R.string.no_connection)))
                            CrashlyticsWrapper.logException(
                                Exception(
                                    "Checklist sync error, id:" + tr.serverId + ", error: " + ne.code
                                )
                            )
                            // A lost connection does not stop the loop. The error is stored on
                            // this checklist, and the following transitions are still attempted
                            // and will likely fail the same way.
                            ChecklistRepo.saveChecklistError(tr.localId, ne.code, ne.errorMessage)
                        }

                        else -> {
                            EventBus.getDefault().post(
                                ShowSnack(
                                    ne.getLocalizedMessage(
                                        context,
                                        R.string.message_common_server_error
                                    )
                                )
                            )
                            CrashlyticsWrapper.logException(
                                Exception(
                                    "Checklist sync error, id:" + tr.serverId + ", error: " + ne.code
                                )
                            )
                            ChecklistRepo.saveChecklistError(tr.localId, ne.code, ne.errorMessage)
                            Logger.l("sync_error continue (3)")
                        }
                    }
                }

                // Runs after success and after every non-aborting error, so syncChecklist holds an
                // id only while that checklist is being processed.
                AppSettings.getInstance().syncChecklist = -1

                EventBus.getDefault().postSticky(UpdateGroupCounter())
            }
            // The loop ends when no callback has set runAgain during the pass. A callback that
            // keeps setting it would make the loop repeat.
            if (!runAgain) {
                break
            }
        }

        try {
            // обновляем список магазинов
            retrofitWrapper(object : RetrofitWrapperInterface {
                override fun run() {
                    refreshShops()
                }
            })
        } catch (ne: NetError) {
            // A "reauth" error during the shop refresh returns false without showing a message.
            // "network" also returns false. The other codes only show a message and the sync
            // continues.
            when (ne.code) {
                "reauth" -> return false

                "network" -> {
                    EventBus.getDefault().post(ShowSnack(ne.getLocalizedMessage(context, R.string.message_common_server_error)))
                    CrashlyticsWrapper.logException(Exception("Sync shops error: ${ne.code}"))
                    return false
                }
                "no_connection" -> {
                    EventBus.getDefault().post(ShowSnack(ne.getLocalizedMessage(context, R.string.no_connection)))
                }

                else -> {
                    EventBus.getDefault().post(ShowSnack(ne.getLocalizedMessage(context, R.string.message_common_server_error)))
                    CrashlyticsWrapper.logException(Exception("Sync shops error: ${ne.code}"))
                }
            }
        }

        //получение списка использованных в воркфлоу шаблонов
        ChecklistRepo.getTemplateIdsFromChecklists()

        // Last checklists are fetched after shops and templates. DbChanged is posted whatever that
        // call returns, so screens reload even after a partial failure.
        val syncOk = getLastChecklists()
        EventBus.getDefault().post(DbChanged())

        // если есть чеклисты с локальными изменениями, то успех не репортим
        return (ChecklistRepo.getChangedStatusCount() == ChecklistRepo.getChecklistCount() && syncOk)
    }

    /*
        loads account data and settings from the server, then builds the list of
        transitions by matching server checklists with local ones
     */
    private fun sync2() {
        // получаем аккаунт и сохраняем его роли
        val account = WrsNet.getSession().account ?: throw NetError.errorReauthRequired()
        // Roles are stored as one string joined with "|", for example roles [ADMIN, AUDITOR]
        // become "ADMIN|AUDITOR".
        val sRoles = TextUtils.join("|", account.roles)
        AppSettings.getInstance().setRoles(sRoles)
        AppSettings.getInstance().setAuthType(account.authType)
        Logger.l("<<< $account")

        var businessDir: BusinessDir? = null

        //получение настроечных параметров
        try {
            // If the business directory cannot be read (IOException), the earlier business-dir id
            // and geo-check settings stay as they were.
            val response = ApiClient.mApiInterface.businessDir.execute()
            businessDir = response.body()
        } catch (e: IOException) {
            Logger.l(e)
        }

        if (businessDir != null) {
            AppSettings.getInstance().businessDirId = businessDir.id
            AppSettings.getInstance().startGeoCheck = businessDir.geoCheckStart
            AppSettings.getInstance().finishGeoCheck = businessDir.geoCheckFinish
        }

        // The back-end version is fetched only while no version is stored. Once a non-null value
        // is saved, later syncs keep it.
        val st = AppSettings.getInstance().backVersion
        if (st == null || st.isEmpty()) {
            try {
                val backVersion = WrsNet.getSession().backEndVersion
                if (backVersion != null) {
                    AppSettings.getInstance().backVersion = backVersion
                }
            } catch (e: RetrofitError) {
                Logger.l("Sync: can't get back version string")
            }
        }

        // Unlike user rights below, this call is not wrapped in a RetrofitError catch. A failure
        // here leaves sync2 and is turned into a NetError by retrofitWrapper.
        val systemProperties = RetrofitNet.service.systemProperties

        if (systemProperties != null) {
            SystemPropertyRepo.insertAll(systemProperties)
        }

        try {
            val response = RetrofitNet.service.userRights

            if (response != null) {
                RightRepo.insertAll(mapToRight(response))
            }
        } catch (e: RetrofitError) {
            Logger.l("Sync: can't retrieve user Rights")
        }

        val actual = ArrayList<SyncTransition>()
        val checklists = syncInteractor?.getChecklists()

        // A null checklist list counts as bad data and aborts the sync. An empty list still goes
        // on to the local-only matching below.
        if (checklists == null) {
            throw NetError.errorWrongData()
        }

        // построим таблицу чеклистов на сервере, не проверяя наличие локальных копий,
        // попутно проверим нет ли ошибочных чеклистов
        for (c in checklists) {
            // Server checklists with no template name or an unknown status are dropped, so they
            // take part neither in matching nor in decisions.
            if (c.templateName == null) {
                Logger.l("found incorrect checklist " + c.id + " with status " + c.statusName + ", ignore")
                continue
            }

            val stateFromString = State.fromString(c.statusName)

            if (stateFromString == null) {
                Logger.l("found checklist " + c.id + " with unknown status " + c.statusName + ", ignore")
                continue
            }

            val st: SyncTransition = SyncTransition()
            st.serverState = stateFromString
            st.serverId = c.id
            // A missing modification time becomes 0, so comparisons treat such a checklist as
            // older than any timestamped one.
            st.serverModTime = c.lastModifiedAt ?: 0L
            st.checklistMini = c
            actual.add(st)
        }

        // заодно еще сформируем список локальных ЧЛ, сделав coalesce по id
        val localChecklists = listOf(State.PLANNING, State.EDITING, State.MISSED, State.FINISHED).flatMap { ChecklistRepo.getChecklistsForToday(it, true).orEmpty() }

        // Each local checklist is matched to the first server entry with the same id that has no
        // local part yet (localId below 0). If none matches, it is added as a local-only entry.
        // For example, server ids 5 and 7 and local ids 7 and 9 give three transitions: 5
        // server-only, 7 matched, 9 local-only.
        if (!localChecklists.isNullOrEmpty()) {
            for (cl in localChecklists) {
                try {
                    val localState = State.fromString(cl.statusName)
                    val localId = cl.id
                    val serverId = cl.id
                    val modTime = cl.lastModifiedAt ?: 0L
                    val syncStatus = cl.syncStatus
                    val finishTime = cl.finishDate ?: 0L
                    val resolveTime = cl.resolveDate
                    val needRefresh = cl.needRefresh
                    val resolverId = cl.resolverId

                    var nonLocalCoalesce = false

                    for (rtrn in actual) {
                        if (rtrn.serverId == serverId && rtrn.localId < 0) {
                            // есть локальная запись для серверной, сколесим
                            rtrn.localId = localId
                            rtrn.localState = localState
                            rtrn.localModTime = modTime
                            rtrn.syncStatus = syncStatus
                            rtrn.localFinishDate = finishTime
                            rtrn.localResolveDate = resolveTime
                            rtrn.needRefresh = needRefresh
                            rtrn.localResolverId = resolverId
                            nonLocalCoalesce = true
                            break
                        }
                    }

                    // локальной записи на сервере не нашлось, добавим ее в список
                    if (!nonLocalCoalesce) {
                        val smr = SyncTransition()
                        smr.localId = localId
                        smr.localState = localState
                        smr.localModTime = modTime
                        smr.syncStatus = syncStatus
                        smr.localFinishDate = finishTime
                        smr.localResolveDate = resolveTime
                        smr.needRefresh = needRefresh
                        smr.localResolverId = resolverId

                        actual.add(smr)
                    }
                } catch (ex : Exception) {
                    ex.printStackTrace()
                }
            }
        }
        // transitions is assigned only after the whole list is built, so an exception earlier in
        // sync2 leaves it null for this pass.
        transitions = actual
    }

    /**
     * Called through retrofitWrapper, so the NetErrors thrown here reach sync2wrapper's shop catch
     * block as "no_connection", "reauth" or wrong-data codes.
     */
    private fun refreshShops() {
        if (!isNetworkAvailable()) {
            throw NetError.errorNoConnection()
        }

        val account = WrsNet.getSession().account

        if (account == null) {
            throw NetError.errorReauthRequired()
        }

        val templates = WrsNet.getSession().templates

        if (templates == null) {
            throw NetError.errorWrongData()
        }

        // Templates are saved through a subscription whose errors are only logged, so a failed
        // save does not stop the shop refresh.
        TemplateRepo.insertAll(templates).subscribe(
            { },
            { throwable: Throwable -> Logger.l(throwable.message) }
        )

        // Shops are reloaded only when AppSettings says the refresh interval has passed. A null
        // shop list returns early, so setShopsSyncTime is not called and the next sync tries
        // again.
        if (AppSettings.getInstance().needSyncShops()) {
            Logger.l("time to refresh shops")
            val shops = WrsNet.getSession().getShops(account.id)
            if (shops == null) {
                return
            }
            AppSettings.getInstance().setShopsSyncTime(null)
            ShopRepo.refreshShops(shops)
        } else {
            Logger.l("it's too early for refreshing shops")
        }
    }

    /**
     * Returns false when history loading fails or the connection is lost. syncOk is an
     * AtomicBoolean so the subscribe error lambda can change it. The interactor is given the
     * trampoline scheduler; the lambda's result is only seen if it runs before this method
     * returns.
     */
    private fun getLastChecklists() : Boolean {
        val syncOk = AtomicBoolean(true)
        try {
            retrofitWrapper(
                object : RetrofitWrapperInterface {
                    override fun run() {
                        if (!isNetworkAvailable()) {
                            throw NetError.errorNoConnection()
                        }
                        // A server-side system property chooses the path. When it is true, the new
                        // interactor loads PLANNING, EDITING and FINISHED history. When it is
                        // false or absent, LastChecklistSync.sync() runs instead.
                        val latestsSync = SystemPropertyRepo.getBooleanProperty("mobile.checklists.latest.sync")
                        if (latestsSync != null && latestsSync) {
                            // The interactor is created on first use and kept for the life of this
                            // worker. If no API interface is available, run returns and syncOk
                            // stays true.
                            if (lastChecklistInteractor == null) {
                                val apiInterface = RestApiClient.getApiInterface()

                                if (apiInterface == null) {
                                    return
                                }
                                lastChecklistInteractor =
                                    LastChecklistSyncInteractor(
                                        LastChecklistSyncRepository(apiInterface),
                                        Schedulers.trampoline()
                                    )
                            }
                            lastChecklistInteractor?.getAndSaveHistoryChecklists(
                                State.PLANNING,
                                State.EDITING,
                                State.FINISHED
                            )?.subscribe(
                                {  },
                                { throwable ->
                                    CrashlyticsWrapper.logException(Exception("Last checklists sync error: ${throwable.localizedMessage}"))
                                    syncOk.set(false)
                                    EventBus.getDefault().post(ShowSnack(R.string.message_common_server_error))
                                })
                        } else {
                            LastChecklistSync.sync()
                        }
                    }
                }
            )
        } catch (ne: NetError) {
            // The codes are mapped the same way as for shops, except that "no_connection" and the
            // other codes also set syncOk to false, so doWork reports failure.
            when (ne.code) {
                "reauth" -> {
                    return false
                }

                "network" -> {
                    EventBus.getDefault().post(ShowSnack(ne.getLocalizedMessage(context, R.string.message_common_server_error)))
                    CrashlyticsWrapper.logException(Exception("Last checklists sync error: ${ne.code}"))
                    return false
                }
                "no_connection" -> {
                    EventBus.getDefault().post(ShowSnack(ne.getLocalizedMessage(context, R.string.no_connection)))
                    // плохо, нужно как-то уведомить об ошибке
                    syncOk.set(false)
                    return syncOk.get()
                }

                else -> {
                    EventBus.getDefault().post(ShowSnack(ne.getLocalizedMessage(context, R.string.message_common_server_error)))
                    CrashlyticsWrapper.logException(Exception("Last checklists sync error: ${ne.code}"))
                    syncOk.set(false)
                }
            }
        }
        return syncOk.get()
    }

    /**
     * The channel is created with IMPORTANCE_NONE, so the foreground sync notification is not
     * meant to interrupt the user. Creating a channel again with the same id just reuses it.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(channelId,
            channelName, NotificationManager.IMPORTANCE_NONE)
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager.createNotificationChannel(chan)
        return channelId
    }


    interface RetrofitWrapperInterface {
        fun run()
    }

    /**
     * Runs the target, and on a RetrofitError throws a NetError. A missing response becomes a
     * network error and HTTP 401 becomes reauth. Otherwise the code comes from the x-error header
     * ("unknown" if absent) and the text from x-error-text. If the body parses as ServerError, its
     * errorCode replaces the code. Example: a 500 with header x-error: E1 and an unreadable body
     * gives NetError("E1", header text).
     */
    private fun retrofitWrapper(targetFunction: RetrofitWrapperInterface) {
        var errorText: String = ""
        var code = "unknown"

        try {
            targetFunction.run()
        } catch (re: RetrofitError) {
            if (re.response == null) {
                throw NetError.errorNetwork()
            }

            if (re.response.status == 401) {
                throw NetError.errorReauthRequired()
            }

            if (re.response.headers != null) {
                for (h in re.response.headers) {
                    if ("x-error" == h.name) {
                        code = h.value
                    } else if ("x-error-text" == h.name) {
                        errorText = h.value
                    }
                }
            }

            val mapper = MyJacksonConverter.mapper

            try {
                val responseObject = re.response.body.`in`()
                val serverResponse = mapper.readValue(responseObject, ServerError::class.java)

                code = serverResponse.errorCode

                // If reading the message fails, the code from the body is kept and the text from
                // the header stays, so the code and text can come from different sources.
                try {
                    errorText = serverResponse.errorMessage
                } catch (_: Exception) {
                }
            } catch (_: Exception) {}
            throw NetError(code, errorText)
        }
    }

    companion object {
        private const val CHANNEL_ID = "SYNC_CHANNEL"
        private const val EXTRA_MODE = "extra_mode"
        private const val SYNC_SERVICE_ID = 4
        @JvmField
        val TAG: String = SyncWorker::class.java.simpleName

        /**
         * Blocks the calling thread on the WorkManager future until the tagged work states are
         * known. Enqueued and blocked work count as in progress, as well as running work. Any
         * error while reading the states gives false.
         */
        @JvmStatic
        fun isWorkInProgress(context: Context): Boolean {
            val workManager: WorkManager = WorkManager.getInstance(context)
            val statuses: ListenableFuture<List<WorkInfo>> = workManager.getWorkInfosByTag(TAG)
            try {
                val workInfoList = statuses.get()
                for (workInfo in workInfoList) {
                    if (workInfo.state == WorkInfo.State.RUNNING
                        || workInfo.state == WorkInfo.State.ENQUEUED
                        || workInfo.state == WorkInfo.State.BLOCKED) {
                        return true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * The request is enqueued as unique work named TAG with KEEP, so a call while a sync is
         * pending or running is dropped, mode included. A null mode stores no extra, and doWork
         * then skips the mode handling.
         */
        @JvmStatic
        fun startWorker(context: Context, mode: AskSyncronization.SyncMode?) {
            val inputData = Data.Builder()

            if (mode != null) {
                inputData.putString(EXTRA_MODE, mode.name)
            }

            val workRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .addTag(TAG)
                .setInputData(inputData.build())
                .build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, workRequest)
        }
    }
}
