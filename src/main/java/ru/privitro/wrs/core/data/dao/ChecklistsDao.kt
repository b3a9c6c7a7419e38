/*
 * Room access to the checklist table, where a checklist's day is held as three integer columns
 * (resolveYear, resolveMon, resolveDay), so every one-day query needs all three to match exactly.
 * Reads filter on mappedStatus, statusName or syncStatus, counts come back as plain integers, and
 * the update queries change single columns by id. A few queries reach into the template table
 * through the checklist's templateId. Calls run synchronously, except the one returning Single,
 * which emits once per subscription.
 */
package ru.privitro.wrs.core.data.dao

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.reactivex.Single

import ru.privitro.wrs.core.model.Checklist

@Dao
interface ChecklistsDao {

    /**
     * Exposes every checklist whose mappedStatus is not DRAFT as a raw Cursor, which the caller
     * owns and must close.
     */
    @get:Query("SELECT * \n" +
            "FROM checklist\n" +
            "WHERE mappedStatus != 'DRAFT'")
    val checklistEvents: Cursor

    /**
     * Exact-day lookup that also requires a given syncStatus; the overload below drops that
     * condition.
     */
    @Query("SELECT * FROM checklist WHERE mappedStatus == :mappedStatus AND syncStatus == :syncStatus " +
            "AND resolveDay == :resolveDay AND resolveMon == :resolveMon AND resolveYear == :resolveYear")
    fun getChecklistsForOneDay(mappedStatus: String, syncStatus: Int,
                               resolveYear: Int, resolveMon: Int, resolveDay: Int) : List<Checklist>

    /**
     * A null searchString turns the text filter off; otherwise the caller's string is the whole
     * LIKE pattern, matched against the lowercased shop or template name, so any % wildcards must
     * already be in it.
     */
    @Query("SELECT * FROM checklist WHERE (:searchString is null OR LOWER(shopName) LIKE :searchString OR :searchString is null OR LOWER(templateName) like :searchString)" +
            " AND mappedStatus == :mappedStatus AND resolveDay == :resolveDay AND resolveMon == :resolveMon AND resolveYear == :resolveYear")
    fun searchChecklistsForOneDay(mappedStatus: String, searchString:String?, resolveYear: Int, resolveMon: Int, resolveDay: Int) : List<Checklist>

    @Query("SELECT * FROM checklist WHERE (:searchString is null OR LOWER(shopName) LIKE :searchString OR :searchString is null  OR LOWER(templateName) like :searchString)" +
            " AND mappedStatus == :mappedStatus")
    fun searchChecklistsMappedStatus(mappedStatus: String, searchString:String?) : List<Checklist>

    @Query("SELECT * FROM checklist WHERE mappedStatus == :mappedStatus AND resolveDay == :resolveDay AND resolveMon == :resolveMon AND resolveYear == :resolveYear")
    fun getChecklistsForOneDay(mappedStatus: String, resolveYear: Int, resolveMon: Int, resolveDay: Int) : List<Checklist>

    /**
     * Looks for DRAFT checklists on the given day that match the shop or the template; passing 0
     * for an id turns that branch off, so shopId 0 with templateId 7 matches by template only.
     */
    @Query("SELECT * FROM checklist WHERE statusName == 'DRAFT' AND resolveDay == :resolveDay AND resolveMon == :resolveMon AND resolveYear == :resolveYear AND ((shopId == :shopId AND :shopId != 0) OR (templateId == :templateId AND :templateId != 0))")
    fun isChecklistExistBy(shopId: Long, templateId: Long, resolveYear: Int, resolveMon: Int, resolveDay: Int): Boolean

    @Query("SELECT * FROM checklist WHERE statusName == 'DRAFT'")
    fun getChecklists(): List<Checklist>

    @Query("SELECT * FROM checklist WHERE id == :id")
    fun getChecklist(id : Long) : Checklist

    /**
     * Sorting by year, then month, then day gives calendar order because each part is compared as
     * an integer.
     */
    @Query("SELECT * FROM checklist WHERE mappedStatus == :mappedStatus ORDER BY resolveYear ASC, resolveMon ASC, resolveDay ASC")
    fun getChecklistsByMappedStatusAsc(mappedStatus: String) : List<Checklist>

    @Query("SELECT templateId FROM checklist WHERE id == :id")
    fun getChecklistTemplateId(id : Long) : Int?

    @Query("SELECT * FROM checklist WHERE mappedStatus == :mappedStatus ORDER BY resolveYear DESC, resolveMon DESC, resolveDay DESC")
    fun getChecklistsByMappedStatusDesc(mappedStatus: String) : List<Checklist>

    @Query("SELECT * FROM checklist WHERE mappedStatus == :mappedStatus AND syncStatus == :syncStatus " +
            "ORDER BY resolveYear ASC, resolveMon ASC, resolveDay ASC")
    fun getChecklistsByMappedAndSyncStatusAsc(mappedStatus: String, syncStatus : Int) : List<Checklist>

    /**
     * REPLACE removes a row with a conflicting key before inserting, and the returned value is the
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(checklist: Checklist): Long

    @Delete
    fun deleteChecklist(checklist: Checklist)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(checklists: List<Checklist>)

    /**
     * Matches by primary key and returns how many rows changed, which is 0 when the checklist is
     * not stored.
     */
    @Update
    fun updateChecklist(checklist: Checklist) : Int

    @Query("DELETE FROM checklist WHERE id == :checklistId")
    fun deleteChecklistBy(checklistId: Long)

    @Query("DELETE FROM checklist")
    fun deleteAll()

    /**
     * Only rows with mappedStatus DRAFT are deleted, and of those only the ones whose statusName
     * is in the list.
     */
    @Query("DELETE FROM checklist WHERE mappedStatus == 'DRAFT' AND statusName in (:statusName)")
    fun deleteByStatusName(statusName: List<String>)

    /**
     * The argument is compared with statusName, not mappedStatus, and rows with syncStatus 1 are
     * kept.
     */
    @Query("DELETE FROM checklist WHERE mappedStatus == 'DRAFT' AND statusName == :mappedStatus AND syncStatus != 1")
    fun deleteByStatus(mappedStatus: String)

    /**
     * Unlike getChecklistCount below, this count leaves out rows whose mappedStatus is DRAFT.
     */
    @Query("SELECT count(*) FROM checklist WHERE mappedStatus != 'DRAFT'")
    fun getChecklistsCount(): Int

    @Query("SELECT count(*) FROM checklist")
    fun getChecklistCount(): Int

    @Query("SELECT count(*) FROM checklist WHERE syncStatus != 1")
    fun getChangedStatusCount(): Int

    @Query("SELECT count(*) FROM checklist WHERE mappedStatus == :mappedStatus")
    fun getChecklistsCountByMappedStatus(mappedStatus: String): Int

    /**
     * In SQL, resolverId = NULL is never true, so a null resolverId always yields 0 here.
     */
    @Query("SELECT count(*) FROM checklist WHERE mappedStatus == :mappedStatus and resolverId =:resolverId")
    fun getChecklistsCountByMappedStatusAndResolverId(mappedStatus: String, resolverId : Long?): Int

    /**
     * Among the listed mapped statuses, keeps only rows whose syncStatus is 0 or 3.
     */
    @Query("SELECT * FROM checklist WHERE mappedStatus IN (:mappedStatuses) and (syncStatus == 0 or syncStatus == 3)")
    fun getChecklistsByStates(mappedStatuses: List<String>): List<Checklist>

    @Query("SELECT count(*) FROM checklist WHERE mappedStatus == :mappedStatus AND resolveDay == :resolveDay AND resolveMon == :resolveMon AND resolveYear == :resolveYear")
    fun getChecklistsCountByStatusForOneDay(mappedStatus: String, resolveYear: Int, resolveMon: Int, resolveDay: Int) : Int

    /**
     * Same null rule as the resolver count above: a null resolverId counts nothing.
     */
    @Query("SELECT count(*) FROM checklist WHERE mappedStatus == :mappedStatus AND resolveDay == :resolveDay AND resolveMon == :resolveMon AND resolveYear == :resolveYear and resolverId=:resolverId")
    fun getChecklistsCountByStatusForOneDayAndResolver(mappedStatus: String, resolveYear: Int, resolveMon: Int, resolveDay: Int, resolverId: Long?) : Int

    @Query("SELECT DISTINCT templateId FROM checklist")
    fun getTemplateIdsFromChecklists(): List<Long>

    /**
     * Returns the shopName column for that checklist, or null when no row has that id.
     */
    @Query("SELECT shopName FROM checklist WHERE id = :id")
    fun getChecklistName(id: Long): String?

    @Query("SELECT statusName FROM checklist WHERE id = :id")
    fun getChecklistStatus(id: Long): String?

    @Query("SELECT syncStatus FROM checklist WHERE id = :id")
    fun isChecklistSync(id: Long): Int?

    @Query("SELECT * FROM checklist WHERE resolveDay == :saveDay AND resolveMon == :saveMon AND resolveYear == :saveYear")
    fun getChecklistsInfoForOneDay(saveDay : Int, saveMon : Int, saveYear : Int) : List<Checklist>

    /**
     * The nested select finds the checklist's templateId first; the result is null when the
     * checklist or its template is missing, or when the column itself is null.
     */
    @Query("SELECT gradeProcessor FROM template WHERE id = (SELECT templateId FROM checklist WHERE id == :checklistId)")
    fun getGradeProcessor(checklistId : Long) : String?

    @Query("UPDATE checklist SET comment = :comment WHERE id == :checklistId")
    fun updateChecklistComment(checklistId : Long, comment : String?)

    /**
     * Sets the timestamp and syncStatus in one statement, so a row never gets one without the
     * other.
     */
    @Query("UPDATE checklist SET lastModifiedAt = :lastModifiedAt, syncStatus = :syncStatus WHERE id == :checklistId")
    fun updateChecklistModifiedDate(checklistId : Long, lastModifiedAt : Long, syncStatus: Int)

    @Query("UPDATE checklist SET resolverId = :resolverId WHERE id == :checklistId")
    fun setChecklistResolverId(checklistId : Long, resolverId : Long?)

    @Query("UPDATE checklist SET startDate = :date WHERE id == :checklistId")
    fun setChecklistStartDate(checklistId : Long, date: String?)

    /**
     * GROUP BY returns each qualifying shopId once, and the Single emits that list once the query
     * has run.
     */
    @Query("SELECT shopId FROM checklist WHERE mappedStatus NOT IN (:mappedStatuses) GROUP BY shopId")
    fun getShopIdsForHistory(mappedStatuses: List<String>): Single<List<Long>>

    @Query("SELECT isLoadPhotoInCheckProhibited FROM checklist WHERE id = :checklistId")
    fun isLoadPhotoInCheckProhibited(checklistId : Long): Boolean
}
