package ru.privitro.wrs.core.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ru.privitro.wrs.core.model.HistoryQuestion
import ru.privitro.wrs.core.net.model.QuestionPrevCheckResponse

@Dao
interface HistoryQuestionDao {

    /**
     * REPLACE overwrites any existing question with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQuestions(questions: List<HistoryQuestion>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQuestion(question: HistoryQuestion): Long

    @Update
    fun update(historyQuestion: HistoryQuestion)

    @Query("SELECT * FROM  history_questions WHERE id =:historyQuestionId")
    fun getQuestionById(historyQuestionId: Long): HistoryQuestion?

    @Query("SELECT * FROM  history_questions WHERE id =:questionId and checklist_id =:checklistId")
    fun getQuestion(checklistId: Long, questionId: Long): HistoryQuestion?


    @Query("SELECT * FROM  history_questions WHERE checklist_id =:checklistId" )
    fun getQuestionsForChecklist(checklistId: Long): List<HistoryQuestion?>

    /**
     * Counts rows with accepted = 2. getChangeCountForChecklist counts accepted = 3 instead.
     */
    @Query("SELECT count(*) FROM  history_questions WHERE checklist_id =:checklistId and accepted=2" )
    fun getAcceptedCountForChecklist(checklistId: Long): Int

    @Query("SELECT count(*) FROM  history_questions WHERE checklist_id =:checklistId and accepted=3" )
    fun getChangeCountForChecklist(checklistId: Long): Int

    @Query("SELECT * FROM  history_questions" )
    fun getAll(): List<HistoryQuestion?>


    @Query("delete from history_questions")
    fun deleteAll()

    /**
     * Joins current checklists to their history questions, keeping only finished ones (finish_date
     * > 0). Results are grouped by category_name and answer, so each pair yields one row.
     */
    @Query("SELECT questions.id as id , questions.name as name, questions.checked_type as checked_type, questions.mark as mark, questions.processors,questions.comment as comment_type, questions.additional_comments as comment,questions.duration as duration, category_id, answer, camera_permission, comment as comments, auto_maximum, category_name FROM checklists JOIN history_questions as questions on checklists.id = questions.checklist_id WHERE shop_id = :shopId and  template_id = :templateId AND finish_date>0 group by category_name, answer ")
    fun getQuestionsByShopAndTemplate(shopId: Long, templateId: Long, questionId: Long): List<QuestionPrevCheckResponse>


    /**
     * Clears names only for questions whose checklist matches the shop and template. Returns the
     * number of rows changed.
     */
    @Query("update history_questions set name = null where name is not null and checklist_id in (select id from checklists where shop_id =:shopId and template_id =:templateId) ")
    fun clearName(shopId: Long, templateId: Long): Int


}
