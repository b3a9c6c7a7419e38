/*
 * Question rows belong to a checklist and a category. List reads sort by orderInCategory with id
 * as the tie-breaker. The grade and statistics queries return raw Cursors that the caller reads by
 * column position and must close. Completeness checks are computed in SQL and mapped straight to
 * Boolean.
 */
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

    @Query("SELECT * FROM question WHERE checklistId=:categoryChecklistId ORDER BY orderInCategory, id")
    fun getChecklistQuestions(categoryChecklistId: Long): List<Question>

    @Query("SELECT * FROM question WHERE checklistId=:categoryChecklistId AND categoryId=:categoryId ORDER BY orderInCategory, id")
    fun getChecklistCategoryQuestions(categoryChecklistId: Long, categoryId: Long): List<Question>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQuestions(questions: List<Question>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQuestion(question: Question)

    @Update
    fun updateQuestion(question: Question)

    @Query("SELECT * FROM question WHERE checklistId=:checklistId AND id=:questionId")
    fun getQuestionBy(checklistId: Long, questionId: Long): Question?

    @Query("DELETE FROM question")
    fun deleteAll()

    @Query("SELECT answer, weight, blockCategory, blockChecklist, categoryId FROM question WHERE checklistId=:checklistId")
    fun getChecklistGrade(checklistId: Long): Cursor

    /**
     * Counts changed questions and sums their acceptedByDirector; three changed questions with
     * acceptedByDirector 1, 0, 1 give 3 and 2, and with none the sum is SQL NULL.
     */
    @Query("SELECT COUNT(change), SUM(acceptedByDirector) FROM question WHERE checklistId=:checklistId AND change = 1")
    fun getChecklistFixedStat(checklistId: Long): Cursor

    @Query("SELECT answer, weight, blockCategory, blockChecklist, categoryId FROM question WHERE categoryId=:categoryId AND checklistId=:checklistId")
    fun getCategoryGrade(checklistId: Long, categoryId: Long): Cursor


    /**
     * One row per distinct answer with its count; COUNT(answer) skips nulls, so a null-answer
     * group reports 0.
     */
    @Query("SELECT answer, COUNT(answer) FROM question WHERE categoryId=:categoryId AND checklistId=:checklistId GROUP BY answer")
    fun getCategoryAnswersStat(checklistId: Long, categoryId: Long): Cursor

    /**
     * True when no required question in the category has answer 100, which includes a category
     * with no questions.
     */
    @Query("SELECT (SELECT COUNT(*) FROM question WHERE categoryId=:categoryId AND checklistId=:checklistId AND required = 1 AND answer = 100) = 0")
    fun getCategoryComplete(checklistId: Long, categoryId: Long): Boolean

    @Query("SELECT (SELECT COUNT(*) FROM question WHERE checklistId=:checklistId AND required = 1 AND answer = 100) == 0")
    fun getChecklistComplete(checklistId: Long): Boolean

    @Query("SELECT acceptedByDirector FROM question WHERE categoryId=:categoryId AND checklistId=:checklistId AND ((change IS NOT NULL AND change = 1) OR (answer = 0 OR answer = 2.5))")
    fun getCategoryAggregatedStatus(checklistId: Long, categoryId: Long): Cursor

    /**
     * The count maps to Boolean as nonzero, so one changed question, or one answered 0 or 2.5,
     * with a null or empty supervisor comment makes it true.
     */
    @Query("SELECT COUNT (id) FROM question WHERE checklistId=:checklistId AND (change = 1 OR answer = 0 OR answer = 2.5) AND (commentsSupervisor IS null OR commentsSupervisor like '')")
    fun hasChecklistEmptyRequiredComments(checklistId: Long): Boolean

    @Query("SELECT * FROM question WHERE checklistId=:checklistId AND attachmentRequired = 1")
    fun getAllQuestionsWithAttachmentsRequired(checklistId: Long): Single<List<Question>>

    /**
     * True if at least one question in the category has controlType 'triple'.
     */
    @Query("SELECT COUNT(*) > 0 FROM question WHERE categoryId=:categoryId AND checklistId=:checklistId AND controlType = 'triple'")
    fun getCategoryThirdAnswerInfo(checklistId: Long, categoryId: Long): Boolean
}
