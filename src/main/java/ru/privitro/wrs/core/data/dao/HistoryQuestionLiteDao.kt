/*
 * Keeps question history rows that can be read per template and shop or per checklist and
 * question, and swapped as a whole set for one template and shop.
 */
package ru.privitro.wrs.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import ru.privitro.wrs.core.model.HistoryQuestionLiteDb

@Dao
interface HistoryQuestionLiteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(records: List<HistoryQuestionLiteDb>): List<Long>

    @Query("SELECT * FROM historyquestionlitedb WHERE templateId=:templateId AND shopId=:shopId")
    fun getByTemplateAndShop(templateId: Long, shopId: Long): HistoryQuestionLiteDb

    @Query("SELECT * FROM historyquestionlitedb WHERE checklistId=:checklistId AND id=:questionId")
    fun getByChecklistAndQuestion(checklistId: Long, questionId: Long): HistoryQuestionLiteDb

    @Query("DELETE FROM historyquestionlitedb WHERE templateId=:templateId AND shopId=:shopId")
    fun deleteByTemplateAndShop(templateId: Long, shopId: Long): Int

    /**
     * Runs the delete and the insert in one transaction, so a failed insert rolls the delete back;
     * it returns the row ids of the inserted records.
     */
    @Transaction
    fun replace(templateId: Long, shopId: Long, records: List<HistoryQuestionLiteDb>): List<Long> = run {
        deleteByTemplateAndShop(templateId, shopId)
        insert(records)
    }

    @Query("DELETE FROM historyquestionlitedb")
    fun deleteAll()

}
