/*
 * Room DAO for history_checklists, the stored checklists per shop and template. Most reads pick
 * the newest row by ordering on finishDate descending with limit 1. A finishDate above zero marks
 * rows kept by the grouped shop queries, while rows below zero are what deleteLastChecklists
 * removes. Inserts replace rows on key conflict, and one query reaches into the template table for
 * a grade processor.
 */
package ru.privitro.wrs.core.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.privitro.wrs.core.model.HistoryChecklist

@Dao
interface HistoryChecklistsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(checklists: List<HistoryChecklist>)

    /**
     * Keeps only rows whose shopId is in actualShopIds. With an empty list, NOT IN is true for
     * every row in SQLite, so all history is deleted.
     */
    @Query("DELETE FROM history_checklists WHERE shopId not in (:actualShopIds)")
    fun clearHistory(actualShopIds: List<Long>)

    @Query("delete from history_checklists")
    fun deleteAll()

    @Query("delete from history_checklists where id =:id")
    fun deleteHistoryChecklistBy(id: Long)

    /**
     * Takes the templateId of the newest row with this id and returns that template's
     * gradeProcessor. Returns null when either lookup finds nothing.
     */
    @Query("select gradeProcessor from template where id = (select templateId from history_checklists where id = :checklistId order by finishDate desc limit 1)")
    fun getGradeProcessor(checklistId: Long): String?

    @Query("select finishDate from history_checklists where id = :id order by finishDate desc limit 1")
    fun getLastChecklistFinishDate(id: Long): Long

    /**
     * Newest finishDate first.
     */
    @Query("select * from history_checklists order by finishDate desc")
    fun getAll(): List<HistoryChecklist>


    /**
     * Id of the most recent checklist for the shop and template pair, or null if there is none.
     */
    @Query("select id from history_checklists where shopId = :shopId and  templateId = :templateId order by finishDate desc limit 1")
    fun getLastChecklistIdBy(shopId: Long, templateId: Long): Long?

    @Query("select * from history_checklists where shopId = :shopId and  templateId = :templateId order by finishDate desc limit 1 ")
    fun getLastChecklist(shopId: Long, templateId: Long): HistoryChecklist?

    @Query("select * from history_checklists where id =:checklistId")
    fun getLastChecklistBy(checklistId: Long): HistoryChecklist?

    // In seconds: finishDate is stored in milliseconds and the caller multiplies by 1000.
    @Query("select finishDate / 1000 from history_checklists where shopId = :shopId order by finishDate desc limit 1")
    fun getLatestDateChecklistByShop(shopId: Long): Long?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(checklist: HistoryChecklist): Long

    /**
     * Only rows with finishDate > 0 are included, grouped so each templateId appears once, and the
     * groups are ordered by finishDate descending.
     */
    @Query("select * from history_checklists where shopId = :shopId  AND finishDate>0 group by templateId order by finishDate desc")
    fun getLastChecklistsBy(shopId: Long): List<HistoryChecklist>

    /**
     * Same filter and grouping as getLastChecklistsBy, returning ids only.
     */
    @Query("select id from history_checklists where shopId = :shopId  AND finishDate>0 group by templateId order by finishDate desc")
    fun getLastChecklistsIdsByShop(shopId: Long): List<Long>

    @Delete
    fun deleteHistoryChecklist(cl: HistoryChecklist)

    /**
     * Removes only rows with negative finishDate for this pair and returns how many were removed.
     * The parameters come templateId first, then shopId.
     */
    @Query("delete from history_checklists where shopId = :shopId and  templateId = :templateId and finishDate<0")
    fun deleteLastChecklists(templateId: Long, shopId: Long): Int

    /**
     * Removes every row for the pair regardless of finishDate and returns the count.
     */
    @Query("delete from history_checklists where shopId = :shopId and templateId = :templateId")
    fun deleteByTemplateIdAndShopId(templateId: Long, shopId: Long): Int
}
