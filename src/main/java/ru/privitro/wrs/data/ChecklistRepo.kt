/*
 * Wraps the checklist DAO held by DbsHolder in one stateless object that saves, queries, counts
 * and edits checklist rows. The two save methods return Rx Completables that report SQLException
 * through onError. Most other methods call the DAO synchronously and return its result, turning
 * null into an empty list or string where noted. Queries for today split the device Calendar into
 * day, zero-based month and year, the same fields that saveChecklistWithTemplate stores. Per-user
 * variants either filter loaded lists in memory by resolverId or pass the user id from AppSettings
 * to the DAO.
 */
package ru.privitro.wrs.data

import android.database.SQLException
import io.reactivex.Completable
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.model.Checklist
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.ui.list.ChecklistViewModel
import ru.privitro.wrs.ui.scheduler.DayEvent
import ru.privitro.wrs.ui.scheduler.DayEventType
import ru.privitro.wrs.util.DateUtil

object ChecklistRepo {
    fun saveAllChecklists(checklists: List<Checklist>): Completable {
        // The body runs only on subscription, and only SQLException is caught here to reach
        // onError.
        return Completable.create { emitter ->
            try {
                DbsHolder.checklistsDao.insertAll(checklists)
                emitter.onComplete()
            } catch (e: SQLException) {
                emitter.onError(e)
            }
        }
    }

    fun saveChecklistWithTemplate(checklist: Checklist): Completable {
        return Completable.create { emitter ->
            try {
                // Splits resolveDate, in epoch millis, into day, month and year in the device time
                // zone. Calendar.MONTH is zero-based, so a resolveDate in March gives resolveMon
                // 2.
                val cal = Calendar.getInstance()
                cal.timeInMillis = checklist.resolveDate
                checklist.resolveDay = cal[Calendar.DAY_OF_MONTH]
                checklist.resolveMon = cal[Calendar.MONTH]
                checklist.resolveYear = cal[Calendar.YEAR]
                // The caller's checklist object is changed before the insert, so it still holds
                // the derived date fields afterwards.
                DbsHolder.checklistsDao.insert(checklist)
                emitter.onComplete()
            } catch (e: SQLException) {
                emitter.onError(e)
            }
        }
    }

    fun getChecklist(checklistId: Long): Checklist? {
        return DbsHolder.checklistsDao.getChecklist(checklistId)
    }

    fun getChecklistTemplateName(checklistId: Long): String {
        return getChecklist(checklistId)?.templateName ?: ""
    }

    fun getChecklistSyncStatus(checklistId: Long): Int {
        // A missing checklist reports syncOk, so callers cannot tell it apart from a synced row.
        return getChecklist(checklistId)?.syncStatus ?: syncOk
    }

    fun getChecklistViewModel(checklistId: Long): ChecklistViewModel? {
        val cl = getChecklist(checklistId)
        // Returns null when no row has this id instead of building a view model.
        return if (cl == null) {
            null
        } else {
            ChecklistViewModel(cl)
        }
    }

    fun getChecklists(): List<Checklist>? {
        return DbsHolder.checklistsDao.getChecklists()
    }

    fun getCheckListsForMyResolver(): List<Checklist>? {
        val userId = AppSettings.getInstance().getUserId().toLong()
        // Loads every checklist and filters in memory, so the cost grows with the whole table.
        return getChecklists()?.filter { userId == it.resolverId }
    }

    fun getChecklistsCountForToday(status: String, anytime: Boolean): Int {
        // When anytime is true the date is ignored. Otherwise today's day, zero-based month and
        // year are taken from the device clock, which matches the fields stored by
        // saveChecklistWithTemplate.
        return if (anytime) {
            DbsHolder.checklistsDao.getChecklistsCountByMappedStatus(status)
        } else {
            val c = Calendar.getInstance()
            val todayDay = c[Calendar.DAY_OF_MONTH]
            val todayMon = c[Calendar.MONTH]
            val todayYear = c[Calendar.YEAR]
            DbsHolder.checklistsDao.getChecklistsCountByStatusForOneDay(
                status,
                todayYear,
                todayMon,
                todayDay
            )
        }
    }

    fun getChecklistsCountForTodayForMyResolver(status: String, anytime: Boolean): Int {
        val userId = AppSettings.getInstance().getUserId()
        // Unlike the list variants, this filters by resolver in the DAO query rather than in
        // memory.
        return if (anytime) {
            DbsHolder.checklistsDao.getChecklistsCountByMappedStatusAndResolverId(status, userId.toLong())
        } else {
            val c = Calendar.getInstance()
            val todayDay = c[Calendar.DAY_OF_MONTH]
            val todayMon = c[Calendar.MONTH]
            val todayYear = c[Calendar.YEAR]
            DbsHolder.checklistsDao.getChecklistsCountByStatusForOneDayAndResolver(
                status,
                todayYear,
                todayMon,
                todayDay,
                userId.toLong()
            )
        }
    }

    fun getChecklistsForToday(state: State, anytime: Boolean): List<Checklist>? {
        // Planning and editing states use their own query when no day restriction applies
        val funct =
            if (state == State.PLANNING || state == State.EDITING) {
                DbsHolder.checklistsDao::getChecklistsByMappedStatusAsc
            }
            else {
                DbsHolder.checklistsDao::getChecklistsByMappedStatusDesc
            }
        // funct only applies when anytime is true. The day-restricted branch always uses
        // getChecklistsForOneDay, whatever the state.
        return if (anytime) {
            funct(state.toString())
        } else {
            val c = Calendar.getInstance()
            val todayDay = c[Calendar.DAY_OF_MONTH]
            val todayMon = c[Calendar.MONTH]
            val todayYear = c[Calendar.YEAR]
            DbsHolder.checklistsDao.getChecklistsForOneDay(
                state.toString(),
                todayYear,
                todayMon,
                todayDay
            )
        }
    }

    fun getChecklistsForMyUserToday(state: State, anytime: Boolean): List<Checklist>? {
        val userId = AppSettings.getInstance().getUserId().toLong()
        // Filtering after getChecklistsForToday keeps that method's ordering.
        return getChecklistsForToday(state, anytime)?.filter { userId == it.resolverId }
    }

    fun searchChecklistsForToday(
        status: String,
        anytime: Boolean,
        searchQuery: String
    ): List<Checklist>? {
        return if (anytime) {
            // Wraps the search text in % wildcards so it is used as a substring pattern.
            DbsHolder.checklistsDao.searchChecklistsMappedStatus(status, "%$searchQuery%")
        } else {
            val c = Calendar.getInstance()
            val todayDay = c[Calendar.DAY_OF_MONTH]
            val todayMon = c[Calendar.MONTH]
            val todayYear = c[Calendar.YEAR]
            DbsHolder.checklistsDao.searchChecklistsForOneDay(status, "%$searchQuery%", todayYear, todayMon, todayDay)
        }
    }

    fun searchChecklistsForMyUserToday(
        status: String,
        anytime: Boolean,
        searchQuery: String
    ): List<Checklist>? {
        val userId = AppSettings.getInstance().getUserId().toLong()
        return searchChecklistsForToday(status, anytime, searchQuery)?.filter {
            userId == it.resolverId
        }
    }

    fun getChecklistStatus(checklistId: Long): String {
        // Gives an empty string when the DAO returns null.
        return DbsHolder.checklistsDao.getChecklistStatus(checklistId) ?: ""
    }

    fun refreshLastModifiedDate(checklistId: Long) {
        // Stamps the current time and sets syncChanged, which flags the row as changed locally.
        DbsHolder.checklistsDao.updateChecklistModifiedDate(
            checklistId,
            System.currentTimeMillis(),
            syncChanged
        )
    }

    fun getTemplateIdsFromChecklists(): List<Long> {
        // A null result from the DAO becomes an empty list.
        return DbsHolder.checklistsDao.getTemplateIdsFromChecklists() ?: emptyList()
    }

    fun getChecklistCount(): Int {
        return DbsHolder.checklistsDao.getChecklistCount()
    }

    fun getChangedStatusCount(): Int {
        return DbsHolder.checklistsDao.getChangedStatusCount()
    }

    fun isChecklistExistBy(
        shopId: Long,
        templateId: Long,
        resolveYear: Int,
        resolveMon: Int,
        resolveDay: Int
    ): Boolean {
        // The date fields must be zero-based for the month, as saveChecklistWithTemplate stores
        // them, or no match is found.
        return DbsHolder.checklistsDao.isChecklistExistBy(
            shopId,
            templateId,
            resolveYear,
            resolveMon,
            resolveDay
        )
    }

    fun getChecklistsViewModelsByStates(mappedStatuses: List<String>): List<ChecklistViewModel> {
        // Each row becomes a ChecklistViewModel, and a null result becomes an empty list.
        return DbsHolder.checklistsDao.getChecklistsByStates(mappedStatuses)
            ?.map { ChecklistViewModel(it) } ?: emptyList()
    }

    fun updateChecklistComment(checklistId: Long, comment: String) {
        DbsHolder.checklistsDao.updateChecklistComment(checklistId, comment)
    }

    fun updateChecklist(cl: Checklist): Int {
        // Returns the affected row count that setChecklistStatus relies on.
        return DbsHolder.checklistsDao.updateChecklist(cl)
    }

    fun setChecklistStatus(
        checklistId: Long,
        state: State,
        displayStatusName: String
    ): Boolean {
        // Returns false if no checklist has this id or if the update touches no rows. statusName
        // takes the raw state and mappedStatus takes its mapped form.
        val cl = getChecklist(checklistId) ?: return false
        cl.statusName = state.toString()
        cl.mappedStatus = state.mapped().toString()
        // syncChanged flags the new status as a local edit.
        cl.syncStatus = syncChanged
        cl.displayStatusName = displayStatusName
        val count = updateChecklist(cl)
        return count > 0
    }

    fun setChecklistStartDate(checklistId: Long) {
        val startDate = System.currentTimeMillis()
        // Unlike finishDate, the start date is stored as formatted text rather than epoch millis.
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val date = df.format(Date(startDate))
        DbsHolder.checklistsDao.setChecklistStartDate(checklistId, date)
    }

    fun setChecklistStartCoordinates(checklistId: Long, lat: Double, lon: Double) {
        // Reads the whole row, changes it and writes it back. It does nothing when the checklist
        // is missing and ignores the update count. The setters below follow the same pattern.
        val cl = getChecklist(checklistId) ?: return
        cl.startLatitude = lat
        cl.startLongitude = lon
        updateChecklist(cl)
    }

    fun setChecklistEndCoordinates(checklistId: Long, lat: Double, lon: Double) {
        val cl = getChecklist(checklistId) ?: return
        cl.endLatitude = lat
        cl.endLongitude = lon
        updateChecklist(cl)
    }

    fun setChecklistGrade(checklistId: Long, grade: Double) {
        val cl = getChecklist(checklistId) ?: return
        cl.grade = grade
        updateChecklist(cl)
    }

    fun setChecklistFinishDate(checklistId: Long, finishDate: Long) {
        val cl = getChecklist(checklistId) ?: return
        cl.finishDate = finishDate
        updateChecklist(cl)
    }

    fun setChecklistApprovedByDir(checklistId: Long, approvedByDir: Boolean?) {
        val cl = getChecklist(checklistId) ?: return
        // Null is assigned as is.
        cl.approvedByDir = approvedByDir
        updateChecklist(cl)
    }

    fun deleteChecklistBy(checklistId: Long) {
        DbsHolder.checklistsDao.deleteChecklistBy(checklistId)
    }

    fun saveChecklistError(
        checklistId: Long,
        errorCode: String,
        errorMessage: String
    ) {
        // Reads through the DAO directly, with the same effect as getChecklist. The error fields
        // are saved without changing syncStatus.
        val cl = DbsHolder.checklistsDao.getChecklist(checklistId) ?: return
        cl.errorCode = errorCode
        cl.errorMessage = errorMessage
        DbsHolder.checklistsDao.updateChecklist(cl)
    }

    fun getChecklistsInfoForOneDay(saveDay: Int, saveMon: Int, saveYear: Int): List<Checklist> {
        // The arguments run day, month, year here, while the other day queries pass the year
        // first.
        return DbsHolder.checklistsDao.getChecklistsInfoForOneDay(saveDay, saveMon, saveYear) ?: emptyList()
    }

    fun getChecklistEvents(): ArrayList<DayEvent> {
        val events = ArrayList<DayEvent>()
        // The cursor is read from a DAO property rather than a mapped list.
        val cursor = DbsHolder.checklistsDao.checklistEvents
        // use closes the cursor even if a column lookup throws.
        cursor.use {
            // getColumnIndexOrThrow throws if the query lacks a column. These indexes are resolved
            // once, before the loop.
            val columnIndexYear = cursor.getColumnIndexOrThrow("resolveYear")
            val columnIndexMonth = cursor.getColumnIndexOrThrow("resolveMon")
            val columnIndexDay = cursor.getColumnIndexOrThrow("resolveDay")
            val columnIndexId = cursor.getColumnIndexOrThrow("id")
            val columnIndexName = cursor.getColumnIndexOrThrow("templateName")

            // moveToFirst returns false for an empty cursor, which leaves the list empty.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    val year = cursor.getInt(columnIndexYear)
                    val month = cursor.getInt(columnIndexMonth)
                    val day = cursor.getInt(columnIndexDay)
                    val id = cursor.getLong(columnIndexId)
                    val name = cursor.getString(columnIndexName)
                    // Year, zero-based month and day are turned into one date through DateUtil,
                    // with a new instance for each row.
                    val date = DateUtil().getUpperDateBound(year, month, day)
                    // The shopId and shopName indexes are looked up again on each row, and the
                    // description is always empty.
                    val dayEvent =
                        DayEvent(
                            id,
                            name,
                            DayEventType.CHECKLIST,
                            date,
                            "",
                            cursor.getLong(cursor.getColumnIndexOrThrow("shopId")),
                            cursor.getString(cursor.getColumnIndexOrThrow("shopName"))
                        )
                    events.add(dayEvent)
                    // Without this step isAfterLast never becomes true and the loop does not end.
                    cursor.moveToNext()
                }
            }
        }
        return events
    }

    fun getShopIdsForHistory(states:List<String>): Single<List<Long>> {
        return DbsHolder.checklistsDao.getShopIdsForHistory(states)
    }

    fun isLoadPhotoInCheckProhibited(checklistId: Long): Boolean {
        return DbsHolder.checklistsDao.isLoadPhotoInCheckProhibited(checklistId)
    }
}
