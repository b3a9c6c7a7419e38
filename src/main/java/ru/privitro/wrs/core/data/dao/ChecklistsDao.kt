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
     * Excludes rows whose mapped_status is 'DRAFT'. The caller owns the returned Cursor and must
     * close it.
     */
    @get:Query("SELECT * \n" +
            "FROM checklist\n" +
            "WHERE mapped_status != 'DRAFT'")
    val checklistEvents: Cursor

    @Query("SELECT * FROM checklist WHERE mapped_status == :mappedStatus AND sync_status == :syncStatus " +
            "AND resolve_day == :resolveDay AND resolve_mon == :resolveMon AND resolve_year == :resolveYear")
    fun getChecklistsForOneDay(mappedStatus: String, syncStatus: Int,
                               resolveYear: Int, resolveMon: Int, resolveDay: Int) : List<Checklist>

    /**
     * A null searchString turns the text filter off. Otherwise LIKE is matched against lowercased
     * store_name_sap or brand, so the caller must pass a lowercase pattern with its own %
     * wildcards, such as "%abc%". The save date and the resolve date must both equal the given
     * day.
     */
    @Query("SELECT * FROM checklist WHERE (:searchString is null OR LOWER(store_name_sap) LIKE :searchString OR :searchString is null OR LOWER(brand) like :searchString)" +
            " AND save_day == :resolveDay AND save_mon == :resolveMon AND save_year == :resolveYear" +
            " AND resolve_day == :resolveDay AND resolve_mon == :resolveMon AND resolve_year == :resolveYear")
    fun searchChecklistsForOneDay(searchString:String?, resolveYear: Int, resolveMon: Int, resolveDay: Int) : List<Checklist>

    /**
     * Same text rule as the one-day search, but it matches pos_name_sap instead of store_name_sap.
     */
    @Query("SELECT * FROM checklist WHERE (:searchString is null OR LOWER(pos_name_sap) LIKE :searchString OR :searchString is null  OR LOWER(brand) like :searchString)" +
            " AND mapped_status == :mappedStatus")
    fun searchChecklistsMappedStatus(mappedStatus: String, searchString:String?) : List<Checklist>

    @Query("SELECT * FROM checklist WHERE mapped_status == :mappedStatus AND resolve_day == :resolveDay AND resolve_mon == :resolveMon AND resolve_year == :resolveYear")
    fun getChecklistsForOneDay(mappedStatus: String, resolveYear: Int, resolveMon: Int, resolveDay: Int) : List<Checklist>

    /**
     * Filters on the status column, not mapped_status. A zero shopId or templateId turns its
     * branch off, so both zero never matches.
     */
    @Query("SELECT * FROM checklist WHERE status == 'DRAFT' AND resolve_day == :resolveDay AND resolve_mon == :resolveMon AND resolve_year == :resolveYear AND ((shop_id == :shopId AND :shopId != 0) OR (template_id == :templateId AND :templateId != 0))")
    fun isChecklistExistBy(shopId: Long, templateId: Long, resolveYear: Int, resolveMon: Int, resolveDay: Int): Boolean

    @Query("SELECT * FROM checklist WHERE status == 'DRAFT'")
    fun getChecklists(): List<Checklist>

    @Query("SELECT * FROM checklist WHERE id == :id")
    fun getChecklist(id : Long) : Checklist

    /**
     * The date is held in three numeric columns, so ordering year, then month, then day is
     * chronological: month 2 sorts before month 11.
     */
    @Query("SELECT * FROM checklist WHERE mapped_status == :mappedStatus ORDER BY resolve_year ASC, resolve_mon ASC, resolve_day ASC")
    fun getChecklistsByMappedStatusAsc(mappedStatus: String) : List<Checklist>

    /**
     * Null when no checklist has this id.
     */
    @Query("SELECT template_id FROM checklist WHERE id == :id")
    fun getChecklistTemplateId(id : Long) : Int?

    @Query("SELECT * FROM checklist WHERE mapped_status == :mappedStatus ORDER BY resolve_year DESC, resolve_mon DESC, resolve_day DESC")
    fun getChecklistsByMappedStatusDesc(mappedStatus: String) : List<Checklist>

    @Query("SELECT * FROM checklist WHERE mapped_status == :mappedStatus AND sync_status == :syncStatus " +
            "ORDER BY resolve_year ASC, resolve_mon ASC, resolve_day ASC")
    fun getChecklistsByMappedAndSyncStatusAsc(mappedStatus: String, syncStatus : Int) : List<Checklist>

    /**
     * Returns the row id of the inserted row. REPLACE first deletes any row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(checklist: Checklist): Long

    /**
     * The row is matched by the entity's primary key.
     */
    @Delete
    fun deleteChecklist(checklist: Checklist)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(checklists: List<Checklist>)

    /**
     * Returns the number of rows changed; 0 when no row has the entity's key.
     */
    @Update
    fun updateChecklist(checklist: Checklist) : Int

    @Query("DELETE FROM checklist WHERE id == :checklistId")
    fun deleteChecklistBy(checklistId: Long)

    @Query("DELETE FROM checklist")
    fun deleteAll()

    /**
     * Only rows whose mapped_status is still 'DRAFT' are removed. An empty list deletes nothing.
     */
    @Query("DELETE FROM checklist WHERE mapped_status == 'DRAFT' AND status in (:statusName)")
    fun deleteByStatusName(statusName: List<String>)

    /**
     * The argument is compared with the status column. Rows with sync_status 1 are kept.
     */
    @Query("DELETE FROM checklist WHERE mapped_status == 'DRAFT' AND status == :mappedStatus AND sync_status != 1")
    fun deleteByStatus(mappedStatus: String)

    /**
     * Counts only rows whose mapped_status is not 'DRAFT'; getChecklistCount below counts every
     * row.
     */
    @Query("SELECT count(*) FROM checklist WHERE mapped_status != 'DRAFT'")
    fun getChecklistsCount(): Int

    @Query("SELECT count(*) FROM checklist")
    fun getChecklistCount(): Int

    /**
     * Counts rows whose sync_status is anything other than 1.
     */
    @Query("SELECT count(*) FROM checklist WHERE sync_status != 1")
    fun getChangedStatusCount(): Int

    @Query("SELECT count(*) FROM checklist WHERE mapped_status != :mappedStatus")
    fun getChecklistsCountByMappedStatus(mappedStatus: String): Int

    /**
     * A null resolverId never satisfies `=` in SQL, so it yields 0.
     */
    @Query("SELECT count(*) FROM checklist WHERE mapped_status != :mappedStatus and resolver_id =:resolverId")
    fun getChecklistsCountByMappedStatusAndResolverId(mappedStatus: String, resolverId : Long?): Int

    /**
     * Only rows with sync_status 0 or 3 qualify. An empty list matches nothing.
     */
    @Query("SELECT * FROM checklist WHERE mapped_status IN (:mappedStatuses) and (sync_status == 0 or sync_status == 3)")
    fun getChecklistsByStates(mappedStatuses: List<String>): List<Checklist>

    @Query("SELECT count(*) FROM checklist WHERE mapped_status != :mappedStatus AND resolve_day == :resolveDay AND resolve_mon == :resolveMon AND resolve_year == :resolveYear")
    fun getChecklistsCountByStatusForOneDay(mappedStatus: String, resolveYear: Int, resolveMon: Int, resolveDay: Int) : Int

    /**
     * A null resolverId makes `resolver_id=` false for every row, so the count is 0.
     */
    @Query("SELECT count(*) FROM checklist WHERE mapped_status != :mappedStatus AND resolve_day == :resolveDay AND resolve_mon == :resolveMon AND resolve_year == :resolveYear and resolver_id=:resolverId")
    fun getChecklistsCountByStatusForOneDayAndResolver(mappedStatus: String, resolveYear: Int, resolveMon: Int, resolveDay: Int, resolverId: Long?) : Int

    @Query("SELECT DISTINCT template_id FROM checklist")
    fun getTemplateIdsFromChecklists(): List<Long>

    @Query("SELECT store_name_sap FROM checklist WHERE id = :id")
    fun getChecklistName(id: Long): String?

    @Query("SELECT status FROM checklist WHERE id = :id")
    fun getChecklistStatus(id: Long): String?

    @Query("SELECT sync_status FROM checklist WHERE id = :id")
    fun isChecklistSync(id: Long): Int?

    @Query("SELECT * FROM checklist WHERE save_day == :saveDay AND save_mon == :saveMon AND save_year == :saveYear")
    fun getChecklistsInfoForOneDay(saveDay : Int, saveMon : Int, saveYear : Int) : List<Checklist>

    @Query("SELECT grade_processor FROM checklist WHERE id == :checklistId")
    fun getGradeProcessor(checklistId : Long) : String?

    @Query("UPDATE checklist SET comment = :comment WHERE id == :checklistId")
    fun updateChecklistComment(checklistId : Long, comment : String?)

    /**
     * Sets the timestamp and sync_status in one statement so the two change together.
     */
    @Query("UPDATE checklist SET last_modified_at = :lastModifiedAt, sync_status = :syncStatus WHERE id == :checklistId")
    fun updateChecklistModifiedDate(checklistId : Long, lastModifiedAt : Long, syncStatus: Int)

    @Query("UPDATE checklist SET resolver_id = :resolverId WHERE id == :checklistId")
    fun setChecklistResolverId(checklistId : Long, resolverId : Long?)

    @Query("UPDATE checklist SET start_date = :date WHERE id == :checklistId")
    fun setChecklistStartDate(checklistId : Long, date: String?)

    /**
     * GROUP BY returns each shop id once. The Single emits the whole list a single time.
     */
    @Query("SELECT shop_id FROM checklist WHERE mapped_status NOT IN (:mappedStatuses) GROUP BY shop_id")
    fun getShopIdsForHistory(mappedStatuses: List<String>): Single<List<Long>>

    /**
     * ANDs the template, category and question upload_photo_allowed flags bit by bit, and a
     * missing value counts as 0. Example: 3 & 1 & 3 = 1 (true), while 2 & 1 = 0 (false).
     */
    @Query(
        "SELECT IFNULL((SELECT upload_photo_allowed FROM template WHERE id = (SELECT template_id FROM checklist WHERE id = :checklistId)), 0) &" +
        "IFNULL((SELECT upload_photo_allowed FROM category WHERE id = (SELECT category_id FROM question WHERE id = (SELECT question_id FROM photo WHERE checklist_id = :checklistId))), 0) &" +
        "IFNULL((SELECT upload_photo_allowed FROM question WHERE id = (SELECT question_id FROM photo WHERE checklist_id = :checklistId)), 0)"
    )
    fun isLoadPhotoInCheckProhibited(checklistId : Long): Boolean
}
