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
     * Deletes history rows whose id has no matching row in checklists.
     */
    @Query("DELETE FROM history_checklists WHERE id not in (SELECT id FROM checklists)")
    fun clearHistory(actualShopIds: List<Long>)

    @Query("delete from history_checklists")
    fun deleteAll()

    @Query("delete from history_checklists where id =:id")
    fun deleteHistoryChecklistBy(id: Long)

    /**
     * If several rows share the id, the one with the latest finish_date wins. Returns null when
     * none exists.
     */
    @Query("select grade_processor from history_checklists where id = :checklistId order by finish_date desc limit 1")
    fun getGradeProcessor(checklistId: Long): String?

    @Query("select finish_date from history_checklists where id = :id order by finish_date desc limit 1")
    fun getLastChecklistFinishDate(id: Long): Long

    @Query("select * from history_checklists order by finish_date desc")
    fun getAll(): List<HistoryChecklist>


    @Query("select id from history_checklists where shop_id = :shopId and  template_id = :templateId order by finish_date desc limit 1")
    fun getLastChecklistIdBy(shopId: Long, templateId: Long): Long?

    @Query("select * from history_checklists where shop_id = :shopId and  template_id = :templateId order by finish_date desc limit 1 ")
    fun getLastChecklist(shopId: Long, templateId: Long): HistoryChecklist?

    @Query("select * from history_checklists where id =:checklistId")
    fun getLastChecklistBy(checklistId: Long): HistoryChecklist?

    @Query("select shop_id from history_checklists where id =:shopId")
    fun getLatestDateChecklistByShop(shopId: Long): Long?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(checklist: HistoryChecklist): Long

    /**
     * Groups by template_id, so each template appears once per shop. Only rows with finish_date >
     * 0 count.
     */
    @Query("select * from history_checklists where shop_id = :shopId  AND finish_date>0 group by template_id order by finish_date desc")
    fun getLastChecklistsBy(shopId: Long): List<HistoryChecklist>

    @Query("select id from history_checklists where shop_id = :shopId  AND finish_date>0 group by template_id order by finish_date desc")
    fun getLastChecklistsIdsByShop(shopId: Long): List<Long>

    @Delete
    fun deleteHistoryChecklist(cl: HistoryChecklist)

    /**
     * Parameters are templateId first, then shopId. Only rows with a negative finish_date are
     * removed.
     */
    @Query("delete from history_checklists where shop_id = :shopId and  template_id = :templateId and finish_date<0")
    fun deleteLastChecklists(templateId: Long, shopId: Long): Int

    /**
     * Removes every history row for the shop and template pair, whatever its finish_date. Returns
     * the deleted count.
     */
    @Query("delete from history_checklists where shop_id = :shopId and template_id = :templateId")
    fun deleteByTemplateIdAndShopId(templateId: Long, shopId: Long): Int
}
