package ru.privitro.wrs.core.data.dao

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.reactivex.Single

import ru.privitro.wrs.core.model.Question

@Dao
interface QuestionDao {

    /**
     * Filters on category_checklist_id, not on checklist_id.
     */
    @Query("SELECT * FROM question WHERE category_checklist_id=:categoryChecklistId")
    fun getChecklistQuestions(categoryChecklistId: Long): List<Question>

    /**
     * The categoryChecklistId argument is compared with the checklist_id column.
     */
    @Query("SELECT * FROM question WHERE category_id=:categoryId AND checklist_id=:categoryChecklistId")
    fun getChecklistCategoryQuestions(categoryChecklistId: Long, categoryId: Long): List<Question>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQuestions(questions: List<Question>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQuestion(question: Question)

    @Update
    fun updateQuestion(question: Question)

    @Query("SELECT * FROM question WHERE id=:questionId AND checklist_id=:checklistId")
    fun getQuestionBy(checklistId: Long, questionId: Long): Question?

    @Query("DELETE FROM question")
    fun deleteAll()

    /**
     * AVG skips NULL grades. With no questions the cursor holds one row with NULL. The caller
     * closes the cursor.
     */
    @Query("SELECT AVG(grade) from question WHERE checklist_id=:checklistId")
    fun getChecklistGrade(checklistId: Long): Cursor

    /**
     * Callers read by column position. The two literal 0 columns hold fixed slots, and UNI_ANSWER
     * is answer_id, or status when answer_id is null.
     */
    @Query("SELECT id AS question_id, grade_source, answer_id as answer, status, 0, required, 0, " +
            "           COALESCE(answer_id, status) as UNI_ANSWER" +
            ", question_type, comment_required, comment" + //расширенное поле grade_source
            " from question WHERE checklist_id=:checklistId")
    fun getChecklistFixedStat(checklistId: Long): Cursor

    @Query("SELECT AVG(grade) from question WHERE checklist_id=:checklistId AND category_id=:categoryId")
    fun getCategoryGrade(checklistId: Long, categoryId: Long): Cursor


    /**
     * Column order differs from getChecklistFixedStat: here UNI_ANSWER is fifth and category_id
     * seventh.
     */
    @Query("SELECT id AS question_id, grade_source, answer_id as answer, status, COALESCE(answer_id,status) as UNI_ANSWER, required, category_id, " +
            "            question_type, comment_required, comment"+ //расширенное поле grade_source
            " from question WHERE checklist_id=:checklistId AND category_id=:categoryId")
    fun getCategoryAnswersStat(checklistId: Long, categoryId: Long): Cursor

    /**
     * Together the two EXISTS match any required question with a null answer_id and a non-null
     * status. The result is 1 only when there is none.
     */
    @Query(
        "SELECT" +
        " CASE WHEN" +
        "   EXISTS(SELECT * FROM question WHERE status != 'NOT_ANSWERED' AND answer_id ISNULL AND required=1 AND checklist_id=:checklistId AND category_id=:categoryId)" +
        " OR" +
        "   EXISTS(SELECT * FROM question WHERE status = 'NOT_ANSWERED' AND answer_id ISNULL AND required=1 AND checklist_id=:checklistId AND category_id=:categoryId)" +
        " THEN" +
        "   0" +
        " ELSE " +
        "   1" +
        " END AS IS_COMPLETE"
    )
    fun getCategoryComplete(checklistId: Long, categoryId: Long): Boolean

    /**
     * Same rule as getCategoryComplete, applied to the whole checklist.
     */
    @Query(
        "SELECT" +
        " CASE WHEN" +
        "   EXISTS(SELECT * FROM question WHERE status != 'NOT_ANSWERED' AND answer_id ISNULL AND required=1  AND checklist_id=:checklistId)" +
        " OR" +
        "   EXISTS(SELECT * FROM question WHERE status = 'NOT_ANSWERED' AND answer_id ISNULL AND required=1 AND checklist_id=:checklistId)" +
        " THEN" +
        "   0" +
        " ELSE " +
        "   1" +
        " END AS IS_COMPLETE"
    )
    fun getChecklistComplete(checklistId: Long): Boolean

    /**
     * Returns one row per status value with its count.
     */
    @Query("SELECT status as status,count(status) as count from question  WHERE checklist_id=:checklistId AND category_id=:categoryId group by status")
    fun getCategoryAggregatedStatus(checklistId: Long, categoryId: Long): Cursor

    /**
     * 1 when a required question that is not 'NOT_ANSWERED' has no answer for the RANGE or
     * MULTI_CHECK_BOX types, has a required comment that is null after TRIM, or lacks a grade row
     * with attr_id 5 under the listed grade conditions.
     */
    @Query(
        "SELECT" +
        " CASE WHEN" +
        "   EXISTS( SELECT * FROM question q " +
        "           WHERE q.required = 1 AND q.status != 'NOT_ANSWERED' AND ((q.answer_id IS NULL AND " +
        "               q.question_type IN (\'RANGE\', \'MULTI_CHECK_BOX\')) OR " +
        "               (q.comment_required IS NOT NULL AND TRIM(q.comment) IS NULL) OR " +
        "               (q.grade_source IS NOT NULL AND (SELECT COUNT(*) FROM grade g WHERE g.question_id = q.id AND g.attr_id = 5) = 0) OR " +
        "               (q.grade_source IS NULL AND q.grade NOT NULL AND q.grade > 1 AND " +
        "               TRIM((SELECT g.active_sign FROM grade g WHERE g.attr_id = 5)) = '0' AND " +
        "               (SELECT COUNT(*) FROM grade g WHERE g.question_id = q.id AND g.attr_id = 5) = 0)))" +
        " THEN" +
        "   1" +
        " ELSE " +
        "   0" +
        " END AS IS_CHECKLIST_EMPTY_REQUIRED_COMMENT"
    )
    fun hasChecklistEmptyRequiredComments(checklistId: Long): Boolean

    /**
     * Required questions in status "EMPTY" whose upload_photo_allowed is nonzero.
     */
    @Query("SELECT * FROM question WHERE checklist_id=:checklistId AND status = \"EMPTY\" AND required = 1 AND upload_photo_allowed != 0")
    fun getAllQuestionsWithAttachmentsRequired(checklistId: Long): Single<List<Question>>

    /**
     * Only upload_photo_allowed exactly 3 counts; other nonzero values do not.
     */
    @Query(
        "SELECT" +
        " CASE WHEN" +
        "   EXISTS(SELECT * FROM question WHERE status == \"EMPTY\" AND checklist_id=:checklistId AND category_id=:categoryId AND upload_photo_allowed==3)" +
        " THEN" +
        "   1" +
        " ELSE " +
        "   0" +
        " END AS IS_HAVE_EMPTY"
    )
    fun getCategoryThirdAnswerInfo(checklistId: Long, categoryId: Long): Boolean
}
