/*
 * Synchronises checklists, answers, photos, user data and translations between the REST API and
 * the local database. Most calls block on RxJava results. Network and parsing failures are usually
 * turned into NetError, so callers see one error type. Status changes and answer uploads first
 * fetch the server copy of a checklist, then merge local data into it, then recompute the blocked
 * flags with shitRecalcucate before sending it back. The time-delta log and the stored timeShift
 * are updated together, just before a checklist is written to the server.
 */
package ru.privitro.wrs.business.sync

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit.RetrofitError

import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.model.Checklist
import ru.privitro.wrs.core.model.Photo
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.core.net.model.ChecklistTimeDeltaLog
import ru.privitro.wrs.core.net.model.User
import ru.privitro.wrs.data.CategoryRepo
import ru.privitro.wrs.data.ChecklistRepo
import ru.privitro.wrs.data.DbsHolder
import ru.privitro.wrs.data.LanguageRepo
import ru.privitro.wrs.data.mapToRight
import ru.privitro.wrs.data.PhotoHintRepo
import ru.privitro.wrs.data.PhotoRepo
import ru.privitro.wrs.data.QuestionRepo
import ru.privitro.wrs.net.IRestApi
import ru.privitro.wrs.net.NetError
import ru.privitro.wrs.net.sync.ShowMessageCallback
import ru.privitro.wrs.repository.SyncRepository
import ru.privitro.wrs.ui.ServiceUtil
import ru.privitro.wrs.util.DateUtil
import ru.privitro.wrs.util.DoubleCompare
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.PackageUtil
import ru.privitro.wrs.util.PhotoService
import ru.privitro.wrs.util.PhotoUtil
import ru.privitro.wrs.util.RetrofitErrorHandler
import ru.privitro.wrs.util.localization.LocalizationStringsPrefs

class SyncInteractor {

    private val syncRepo: SyncRepository
    private val langRepo: LanguageRepo
    private val dbHolder: DbsHolder
    private val photoHintRepo: PhotoHintRepo

    /**
     * SyncRepository, LanguageRepo and PhotoHintRepo are all built from the same api instance,
     * while DAO access goes through dbHolder.
     */
    constructor(api: IRestApi, dbHolder: DbsHolder) {
        syncRepo = SyncRepository(api)
        langRepo = LanguageRepo(api)
        this.dbHolder = dbHolder
        photoHintRepo = PhotoHintRepo(api)
    }

    /**
     * Blocks the calling thread until the account arrives; a request error is thrown from
     * blockingGet to the caller.
     */
    fun getAccount(): User {
        return syncRepo.getAccount()
                .observeOn(Schedulers.computation())
                .blockingGet()
    }

    /**
     * Runs asynchronously. AppSettings.level is only written when the response arrives, and a
     * failure is only logged, so the caller cannot tell whether the level changed.
     */
    fun updateUserLevel() {
        syncRepo.getUserWithLevel()
                .subscribe({
                    AppSettings.getInstance().level = it.level
                }, { Logger.l(it.message) })
    }

    fun getBackEndVersion(): String {
        return syncRepo.getBackEndVersion()
                .observeOn(Schedulers.computation())
                .blockingGet()
    }

    fun updateSystemProperties() {
        syncRepo.getSystemProperties()
                .observeOn(Schedulers.computation())
                .doOnSuccess(dbHolder.systemPropertyDao::insertAll)
    }

    fun updateUserRights() {
        syncRepo.getUserRights()
                .observeOn(Schedulers.computation())
                .map { mapToRight(it) }
                .doOnError { Logger.l("Sync: can't retrieve user Rights") }
                .doOnSuccess(dbHolder.rightDao::insertAll)
    }

    @Throws(NetError::class)
    fun getChecklists(): List<Checklist>? {
        try {
            // The server list is limited to the planning, editing and missed states only when
            // PackageUtil.isMd matches the given package name; otherwise null is passed and no
            // state filter applies.
            val statesFilter: Set<State>? = if (PackageUtil.isMd("ru.privitro.wrs.fixprice")) setOf(State.PLANNING, State.EDITING, State.MISSED) else null
            val checklistsOnServer = syncRepo.getChecklists(statesFilter)
                    .observeOn(Schedulers.io())
                    .blockingGet()
            Logger.l("checklistsOnServer for DM size -> " + checklistsOnServer?.size)
            return checklistsOnServer
        } catch (e: Exception) {
            // Any failure, including a null result from blockingGet, is reported as the generic
            // default NetError.
            throw NetError.defaultError()
        }

    }

    @Throws(NetError::class)
    fun updateChecklist(checklistId: Long, templateId: Long?, modTime: Long) {
        try {
            // If blockingGet yields null, the method returns without saving anything.
            val checklistFull = syncRepo.getChecklist(checklistId)
                    .doOnError { Logger.l(it.localizedMessage) }
                    .observeOn(Schedulers.io())
                    .blockingGet() ?: return

            Logger.l("<<< $checklistFull")
            checklistFull.templateId = templateId
            checklistFull.lastModifiedAt = modTime

            // The resolve date is formatted in the Moscow time zone, whatever the device zone is,
            // so the date part of searchString is the same on every device.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"))
            calendar.timeInMillis = checklistFull.resolveDate.toLong()
            val formatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            formatter.calendar = calendar

            // searchString is built as upper-cased template name, a space, upper-cased shop name,
            // a space, the id, a space and the dd.MM.yyyy date. A missing name becomes an empty
            // string, so templateName "audit" with no shop and id 42 gives "AUDIT  42 " followed
            // by the date.
            checklistFull.searchString = (checklistFull.templateName?.uppercase(Locale.getDefault()) ?: "") + " " +
                    (checklistFull.shopName?.uppercase(Locale.getDefault()) ?: "") + " " +
                    checklistFull.id + " " +
                    formatter.format(calendar.time)
            // A null statusName gives an empty mappedStatus instead of calling State.fromString.
            checklistFull.mappedStatus = if (checklistFull.statusName == null) "" else State.fromString(checklistFull.statusName).mapped().toString()

            // Save errors here and in the category and question saves below are only logged, so a
            // partly saved checklist does not raise NetError.
            ChecklistRepo.saveChecklistWithTemplate(checklistFull)
                    .subscribe({}, { Logger.l(it.message) })
            val categories = checklistFull.categories
            if (categories != null) {
                for (category in categories) {
                    category.checklistId = checklistFull.id
                    CategoryRepo.saveCategory(category)
                            .subscribe({}, { Logger.l(it.localizedMessage) })
                    val questions = category.questions ?: continue
                    for (question in questions) {
                        // Parent ids are copied down before saving: questions take their category
                        // and checklist ids, and photo hints take all three. Saved rows can then
                        // be found by their parents.
                        question.categoryId = category.id
                        question.checklistId = category.checklistId
                        for (photoHint in question.photoHint) {
                            photoHint.categoryId = question.categoryId
                            photoHint.checklistId = question.checklistId
                            photoHint.questionId = question.id
                        }
                    }

                    Completable.mergeDelayError(QuestionRepo.saveQuestions(questions))
                            .subscribe({}, { Logger.l("save question error") })
                    for (question in questions) {
                        photoHintRepo.insertAll(question.photoHint)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.l(e)
            // Any failure, including a parent save that throws synchronously, is logged and
            // rethrown as NetError("network").
            throw NetError("network")
        }

    }

    fun updateChecklist(checklist: Checklist) {
        dbHolder.checklistsDao.updateChecklist(checklist)
    }

    /**
     * Does nothing when no checklist with this id is stored.
     */
    fun deleteChecklist(checklistId: Long) {
        val checklistsDao = dbHolder.checklistsDao
        val checklist = checklistsDao.getChecklist(checklistId)
        if (checklist != null) {
            checklistsDao.deleteChecklist(checklist)
        }
    }

    fun transitionRemoveLocalAndCleanBinaries(checklistServerId: Long, checlktistDBid: Long, context: Context) {
        // delete photo hints, photo files and photo records of the checklist
        var checklistServerId = checklistServerId
        // A non-positive server id is resolved through the local row with the database id. If that
        // row is missing too, id 0 is used for the deletes below.
        if (checklistServerId <= 0) {
            val checklistFull = dbHolder.checklistsDao
                    .getChecklist(checlktistDBid)
            checklistServerId = checklistFull?.id ?: 0
        }
        // Photo-hint deletion runs asynchronously on the io scheduler, so it may still be running
        // when the photo files below are removed.
        photoHintRepo.deleteAllPhotoHintsByChecklist(checklistServerId)
                .subscribeOn(Schedulers.io())
                .subscribe({ Logger.l("Delete file " + it.localUrl) }, { Logger.l("error while deleting file " + it.localizedMessage) })

        val photoList = PhotoRepo.getAllPhotosForChecklist(checklistServerId)
        if (photoList != null) {
            for (photo in photoList) {
                val (answerId, _, _, fileName) = photo
                val file = PhotoUtil.getImageFile(context, answerId, fileName)
                try {
                    // A failure to delete one file is ignored, so the remaining files and the
                    // photo records are still cleared.
                    file.delete()
                } catch (ignore: Exception) {
                }
            }
            PhotoRepo.removeAllChecklistPhotos(checklistServerId)
        }
    }

    @Throws(NetError::class)
    fun changeChecklistStatus(checklistServerId: Long, oldStatus: State, newStatus: State, context: Context) {
        try {
            val checklist = syncRepo.getChecklist(checklistServerId)
                    .observeOn(Schedulers.io())
                    .blockingGet()
            Logger.l("<<< " + checklist.toPlainString())
            // The status is compared against the server's current status, not against the local
            // copy. This check detects whether another client has already moved the checklist.
            val currentStatus = State.fromString(checklist.statusName)
            // The server already has the target status, so nothing is sent and no error is raised.
            if (newStatus == currentStatus) {
                Logger.l("status changed without us $checklistServerId $newStatus")
                return
            }
            if (oldStatus == currentStatus) {
                checklist.statusName = newStatus.toString()
                val currentChecklistData = dbHolder.checklistsDao.getChecklist(checklistServerId)
                // Without a local row nothing is sent, yet the method still logs and returns
                // normally.
                if (currentChecklistData != null) {
                    checklist.startLatitude = currentChecklistData.startLatitude
                    checklist.startLongitude = currentChecklistData.startLongitude
                    checklist.endLatitude = currentChecklistData.endLatitude
                    checklist.endLongitude = currentChecklistData.endLongitude
                    // The device zone offset at finishDate is added to it. For example, a zone at
                    // +3h adds 10800000 ms, and daylight saving at that instant is included.
                    checklist.finishDate = currentChecklistData.finishDate?.plus(Calendar.getInstance().timeZone.getOffset(currentChecklistData.finishDate!!))
                    checklist.comment = currentChecklistData.comment
                    checklist.approvedByDir = currentChecklistData.approvedByDir
                    shitRecalcucate(checklist)
                    Logger.l(">>> $checklist")

                    // Whenever the log is sent, the current whole-hour timeShift is stored right
                    // after, so the next check compares against the value just reported.
                    if (DateUtil().shouldSendTimeDeltaLog()) {
                        syncRepo.sendChecklistTimeDeltaLog(getChecklistTimeDeltaBody(checklistServerId, context))
                                .blockingGet()
                        AppSettings.getInstance().timeShift = timeShift
                    }
                    // Moving to EDITING with a known local start date uses the dedicated start
                    // call with coordinates, start time and timeShift. Every other transition
                    // sends the whole merged checklist with PUT.
                    if (newStatus == State.EDITING && currentChecklistData.startDate != null) {
                        val requestBody: HashMap<String, Any?> = HashMap()
                        requestBody["startLatitude"] = currentChecklistData.startLatitude
                        requestBody["startLongitude"] = currentChecklistData.startLongitude
                        requestBody["startTime"] = currentChecklistData.startDate
                        requestBody["timeShift"] = timeShift
                        syncRepo.startChecklistWithDate(checklist.id, requestBody)
                                .blockingGet()
                    } else {
                        syncRepo.putChecklist(checklist)
                                .blockingGet()
                    }
                }
                Logger.l("status... possible changed")
            } else {
                Logger.l("incorrect original status $checklistServerId ${checklist.statusName} expecting $oldStatus")
                // The server status matches neither the expected old status nor the new one, so
                // the local and server states have diverged.
                throw NetError.errorDesyncronization()
            }
        } catch (e: Exception) {
            Logger.l(e)
            // NetErrors raised above, such as the desync error, pass through unchanged; every
            // other exception becomes the default NetError.
            throw if (e is NetError) e else NetError.defaultError()
        }

    }

    /**
     * Sets each category's blocked flag, and the checklist's blocked flag, by OR-ing blockCategory
     * and blockChecklist over the questions whose answer DoubleCompare.dc matches against 0.0. The
     * !! operators throw when categories, answer or a block flag is null; in both callers that
     * exception becomes a NetError.
     */
    private fun shitRecalcucate(current: Checklist) {
        var isChecklistBlocked = false
        for (cat in current.categories!!) {
            var isCategoryBlocked = false
            if (cat.questions != null) {
                for (q in cat.questions!!) {
                    if (DoubleCompare.dc(q.answer!!, 0.0)) {
                        isCategoryBlocked = isCategoryBlocked || q.blockCategory!!
                        isChecklistBlocked = isChecklistBlocked || q.blockChecklist!!
                    }
                }
            }
            cat.blocked = isCategoryBlocked
        }
        current.blocked = isChecklistBlocked
        current.timeShift = timeShift
    }

    /**
     * Returns the zone's raw offset in whole hours, without daylight saving. Integer division
     * truncates, so 10800000 ms gives 3 and a +5:30 offset of 19800000 ms gives 5.
     */
    private val timeShift: Int
        get() {
            val tz = Calendar.getInstance().timeZone
            val millisecondOffset = tz.rawOffset
            return millisecondOffset / 60 / 60 / 1000
        }

    private fun getChecklistTimeDeltaBody(checklistId: Long, context: Context): ChecklistTimeDeltaLog {
        // If the package info cannot be found, the version stored in AppSettings is used,
        // converted to a string.
        val versionName: String = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "" + AppSettings.getInstance().version
        }

        val rid = AppSettings.getInstance().rid
        // The log is identified by rid, or by the login when rid is null or empty.
        val ridOrLogin = if (TextUtils.isEmpty(rid)) AppSettings.getInstance().login else rid
        return ChecklistTimeDeltaLog(checklistId, versionName, DateUtil().timeShiftDelta, ridOrLogin)
    }

    @Throws(NetError::class)
    fun sendAnswers(checklistId: Long, commentsOnly: Boolean, context: Context): Checklist {
        Logger.l("executor sendForm")
        try {
            val checklist = syncRepo.getChecklist(checklistId)
                    .observeOn(Schedulers.computation())
                    .blockingGet() ?: throw NetError.errorWrongData()
            Logger.l("<<< $checklist")

            var commentsChanged = false

            val questions = QuestionRepo.getChecklistQuestions(checklistId)
            // With no local questions the server copy is returned unchanged: no recalculation and
            // no PUT.
            if (questions.isEmpty()) {
                return checklist
            }

            // Each local question is matched by id against the server questions. The labelled
            // continue stops the search at the first match, and questions with no match are
            // skipped.
            questionLoop@ for (question in questions) {
                val categories = checklist.categories ?: continue
                for (cat in categories) {
                    val catQuestions = cat.questions ?: emptyList()
                    for (postQuestion in catQuestions) {
                        if (postQuestion.id == question.id) {
                            val originalcomment = postQuestion.commentsSupervisor
                            val newcomment = question.commentsSupervisor
                            // A comment counts as changed if the new non-empty comment differs
                            // from the original, or if the new one is empty or null while the
                            // original was not. For example, null replaced by "" is not a change.
                            commentsChanged = commentsChanged || !(if (newcomment != null && newcomment.isNotEmpty())
                                newcomment == originalcomment
                            else
                                originalcomment == null || originalcomment.isEmpty())
                            postQuestion.commentsSupervisor = newcomment
                            // In comments-only mode only the supervisor comment is copied;
                            // answers, days for action, change and incident counts keep their
                            // server values.
                            if (!commentsOnly) {
                                postQuestion.answer = question.answer
                                postQuestion.daysForAction = question.daysForAction
                                postQuestion.change = question.change
                                postQuestion.numberOfIncidents = question.numberOfIncidents
                            }
                            continue@questionLoop
                        }
                    }
                }
            }

            shitRecalcucate(checklist)
            // Outside comments-only mode the PUT always happens. In comments-only mode it happens
            // only when a comment changed, and the recalculated checklist is returned either way.
            if (!commentsOnly || commentsChanged) {
                Logger.l(">>> $checklist")

                if (DateUtil().shouldSendTimeDeltaLog()) {
                    syncRepo.sendChecklistTimeDeltaLog(getChecklistTimeDeltaBody(checklistId, context))
                            .blockingGet()

                    AppSettings.getInstance().timeShift = timeShift
                }
                syncRepo.putChecklist(checklist)
                        .blockingGet()
            } else {
                Logger.l("executor comments unchanged - send skipped")
            }
            return checklist
        } catch (e: Exception) {
            e.printStackTrace()
            throw NetError.defaultError()
        }

    }

    @Throws(NetError::class)
    fun sendPhotos(checklistId: Long, context: Context, showMessageCallback: ShowMessageCallback) {
        val photoList: List<Photo>? = PhotoRepo.getPhotoToDelivery(checklistId)
        // A null or empty delivery list returns before any waiting or uploading.
        if (photoList.isNullOrEmpty()) {
            return
        }
        // Polls every 3 seconds until PhotoService is no longer running. An interrupt is only
        // printed, so the loop keeps waiting.
        while (ServiceUtil.isMyServiceRunning(PhotoService::class.java)) {
            try {
                Logger.l("PhotoService wait for loading")
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }
        for (photo in photoList) {
            val (answerId, questionId, checklistId1, fileName) = photo
            val file = PhotoUtil.getImageFile(context, answerId, fileName)
            // Files of 1000 bytes or less are skipped, as are missing files and non-files; they
            // stay in the delivery list.
            if ((null != file) && file.exists() && file.isFile && file.length() > 1000) {
                val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
                val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
                val cId = RequestBody.create(MultipartBody.FORM, answerId.toString())
                val qId = RequestBody.create(MultipartBody.FORM, questionId.toString())
                try {
                    Logger.l(">>> photo c:$answerId q:$questionId len:" + file.length())
                    val response = syncRepo.postPhoto(cId, qId, body)
                            .observeOn(Schedulers.computation())
                            .blockingGet()
                    if (response.isSuccessful) {
                        // On success the value of the Link response header is stored with the
                        // photo record. This id is what marks the photo as delivered.
                        val id = response.headers()[Link]
                        PhotoRepo.setPhotoDelivery(answerId, questionId, checklistId1, id)
                    } else {
                        Logger.l("an error occurred while sending photo")
                    }
                } catch (error: RetrofitError) {
                    val resp = error.response

                    // A missing response, 401 or any 5xx aborts the whole upload by rethrowing.
                    // Other HTTP errors are shown through the callback using the x-error and
                    // x-error-text headers, and the loop moves on to the next photo.
                    if (resp == null || resp.status == 401 || resp.status >= 500) {
                        throw error
                    }
                    val headerList = resp.headers
                    var code = "unknown"
                    var message = ""
                    if (headerList != null) {
                        for (h in headerList) {
                            if ("x-error" == h.name) {
                                code = h.value
                            } else if ("x-error-text" == h.name) {
                                message = h.value
                            }
                        }
                    }
                    showMessageCallback.showMessage(NetError(code, message))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // An IO failure, direct or as the cause, stops the upload as a network
                    // NetError. Any other exception is only printed, and the next photo is tried.
                    if (e is IOException || e.cause is IOException) {
                        throw NetError.errorNetwork()
                    }
                }

            }
        }
    }

    fun refreshLangs(appContext: Context) {
        // The handler runs on error, and blockingGet then throws. So a failed language refresh
        // skips the translation update and propagates to the caller.
        langRepo.refreshLangs()
                .doOnError { err ->
                    Logger.l(err.localizedMessage)
                    (RetrofitErrorHandler())
                            .handleError(err)
                }
                .blockingGet()
        // Translations are requested for the app locale, passing the last stored modification
        // time.
        langRepo.updateTranslates(AppSettings.getInstance().getLocale(appContext), LocalizationStringsPrefs.lastModified)
                .doOnError { err -> Logger.l(err.localizedMessage) }
                .blockingGet()
    }

    companion object {
        /**
         * Response header name whose value is saved as the delivered photo's id.
         */
        const val Link = "Link"
    }
}
