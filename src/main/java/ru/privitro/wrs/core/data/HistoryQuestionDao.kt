/*
 * Room DAO for history_questions, the question records tied to history checklists. Writes replace
 * rows that clash on key. Reads fetch questions by id or checklist and count changed and
 * director-accepted ones. A join with history_checklists lists one question's entries across a
 * shop and template as QuestionPrevCheckResponse. clearName nulls names for a shop and template,
 * and the join skips null names, so those entries then drop out of that list.
 */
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

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQuestions(questions: List<HistoryQuestion>)

    /**
     * Returns the row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQuestion(question: HistoryQuestion): Long

    @Update
    fun update(historyQuestion: HistoryQuestion)

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM history_questions WHERE id =:historyQuestionId")
    fun getQuestionById(historyQuestionId: Long): HistoryQuestion?

    @Query("SELECT * FROM history_questions WHERE checklistId = :checklistId AND id = :questionId LIMIT 1")
    fun getQuestion(checklistId: Long, questionId: Long): HistoryQuestion?


    @Query("SELECT * FROM history_questions WHERE checklistId = :checklistId AND change > 0 ORDER BY orderInCategory, id")
    fun getQuestionsForChecklist(checklistId: Long): List<HistoryQuestion?>

    /**
     * Counts rows with change exactly 1 that also have acceptedByDirector > 0. For example, three
     * changed questions with two accepted give 2 here and 3 from getChangeCountForChecklist.
     */
    @Query("SELECT count(*) FROM history_questions WHERE checklistId = :checklistId AND change = 1 AND acceptedByDirector > 0")
    fun getAcceptedCountForChecklist(checklistId: Long): Int

    /**
     * Counts only change = 1, while getQuestionsForChecklist takes any change > 0.
     */
    @Query("SELECT count(*) FROM history_questions WHERE checklistId = :checklistId AND change = 1")
    fun getChangeCountForChecklist(checklistId: Long): Int

    @Query("SELECT * FROM  history_questions" )
    fun getAll(): List<HistoryQuestion?>


    @Query("delete from history_questions")
    fun deleteAll()

    /**
     * Column aliases must match the names QuestionPrevCheckResponse maps; lastModifiedAt is
     * returned as lastModified. Rows come newest checklist first.
     */
    @Query("SELECT checklistId, lastModifiedAt AS lastModified, finishDate, history_questions.id AS question_id, categoryId AS question_categoryId, checklistId AS question_checklistId, history_questions.name AS question_name, acceptedByDirector AS question_acceptedByDirector, change AS question_change, commentsSupervisor AS question_commentsSupervisor, commentsDirector AS question_commentsDirector, hasPhotos AS question_hasPhotos FROM history_questions INNER JOIN history_checklists ON history_questions.checklistId = history_checklists.id WHERE shopId = :shopId AND templateId = :templateId AND history_questions.id = :questionId AND history_questions.name IS NOT NULL ORDER BY finishDate DESC")
    fun getQuestionsByShopAndTemplate(shopId: Long, templateId: Long, questionId: Long): List<QuestionPrevCheckResponse>


    /**
     * Rows stay in place with name set to NULL. Returns the number of rows updated.
     */
    @Query("UPDATE history_questions SET name = NULL WHERE EXISTS (SELECT * FROM history_checklists WHERE history_questions.checklistId = history_checklists.id AND shopId = :shopId AND templateId = :templateId)")
    fun clearName(shopId: Long, templateId: Long): Int


}
