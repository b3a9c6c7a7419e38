/*
 * Reads and writes checklist questions through DbsHolder.questionDao and turns the DAO's raw
 * cursors into counts, grades and status codes. Most methods are plain pass-throughs. The
 * statistics methods fill maps whose keys are set to zero first, so the caller always gets every
 * key. The grade methods need the template's non-empty gradeProcessor before handing the cursor to
 * GradeUtil.calculateSum. The attachment check chains a DAO Single, local photo lookups and server
 * requests into one Boolean.
 */
package ru.privitro.wrs.data

import android.database.Cursor
import android.database.SQLException
import android.text.TextUtils
import io.reactivex.Completable
import io.reactivex.Single
import ru.privitro.wrs.core.model.Photo
import ru.privitro.wrs.core.model.Question
import ru.privitro.wrs.core.model.Template
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.util.DoubleCompare
import ru.privitro.wrs.util.GradeUtil

object QuestionRepo {

    /**
     * Each Completable is built with Completable.create, so its insert runs only when it is
     * subscribed, and again on each new subscription. An empty input gives an empty list, and
     * SQLException reaches the subscriber through onError.
     */
    fun saveQuestions(questions: List<Question>): List<Completable> {
        val completables = mutableListOf<Completable>()
        for (q in questions) {
            completables.add(Completable.create { emitter ->
                try {
                    DbsHolder.questionDao.insertQuestion(q)
                    emitter.onComplete()
                } catch (e: SQLException) {
                    emitter.onError(e)
                }
            })
        }
        return completables
    }

    fun getQuestionBy(checklistId: Long, questionId: Long): Question? {
        return DbsHolder.questionDao.getQuestionBy(checklistId, questionId)
    }

    fun getCategoryQuestions(checklistId: Long, categoryId: Long): List<Question> {
        return DbsHolder.questionDao.getChecklistCategoryQuestions(checklistId, categoryId)
    }

    fun getCategoryComplete(checklistId: Long, categoryId: Long): Boolean {
        return DbsHolder.questionDao.getCategoryComplete(checklistId, categoryId)
    }

    fun getChecklistComplete(checklistId: Long): Boolean {
        return DbsHolder.questionDao.getChecklistComplete(checklistId)
    }

    fun getCategoryThirdAnswerInfo(checklistId: Long, categoryId: Long): Boolean {
        return DbsHolder.questionDao.getCategoryThirdAnswerInfo(checklistId, categoryId)
    }

    fun getCategoryAnswersStat(checklistId: Long, categoryId: Long): HashMap<Int, Int> {
        val cursor = DbsHolder.questionDao.getCategoryAnswersStat(checklistId, categoryId)
        val stat = HashMap<Int, Int>()
        // Every key is set to zero first, so the !! reads below cannot fail and an answer with no
        // rows is reported as 0.
        stat[valueNoInt] = 0
        stat[valueYesInt] = 0
        stat[valueMidInt] = 0
        stat[valueNoAnswerInt] = 0

        // Answer values 5.0, 0.0, 2.5 and 100.0 are counted under keys 5, 0, 200 and 100
        cursor.use { c ->
            if (c.moveToFirst()) {
                while (!c.isAfterLast) {
                    // Column 0 holds the answer value and column 1 holds its row count. A row
                    // whose answer matches none of the four values is skipped.
                    val answer = c.getDouble(0)
                    val count = c.getInt(1)

                    if (DoubleCompare.dc(answer, valueYesDouble)) {
                        stat[valueYesInt] = stat[valueYesInt]!! + count
                    } else if (DoubleCompare.dc(answer, valueNoDouble)) {
                        stat[valueNoInt] = stat[valueNoInt]!! + count
                    } else if (DoubleCompare.dc(answer, valueMiddleDouble)) {
                        stat[valueMidInt] =
                            stat[valueMidInt]!! + count
                    } else if (DoubleCompare.dc(answer, valueNoAnswerDouble)) {
                        stat[valueNoAnswerInt] =
                            stat[valueNoAnswerInt]!! + count
                    }

                    c.moveToNext()
                }
            }
        }

        return stat
    }

    fun getChecklistFixedStat(checklistId: Long): HashMap<Int, Int> {
        val cursor = DbsHolder.questionDao.getChecklistFixedStat(checklistId)

        val stat = HashMap<Int, Int>()
        stat[valueChangedInt] = 0
        stat[valueAcceptedInt] = 0

        cursor.use { c ->
            if (c.moveToFirst()) {
                // Only the first row is read, and an empty cursor leaves both counts at 0.
                stat[valueChangedInt] = c.getInt(0)
                // This is integer division, so a value of 23 stores 4.
                stat[valueAcceptedInt] = c.getInt(1) / 5
            }
        }

        return stat
    }

    /**
     * The result holds either "grade" or "template_is_null" (0f), never both. When the template
     * has a gradeProcessor but the cursor is empty, "grade" is 0f.
     */
    fun getCategoryGrade(checklistId: Long, categoryId: Long, templateId: Long): HashMap<String, Float?> {
        val map = HashMap<String, Float?>()
        var template: Template? = null
        var grade = 0f

        template = TemplateRepo.getTemplateById(templateId)

        val cursor = DbsHolder.questionDao.getCategoryGrade(checklistId, categoryId)

        cursor.use { c ->
            if (template != null && !TextUtils.isEmpty(template!!.gradeProcessor)) {
                if (c.moveToFirst()) {
                    // calculateGrade closes the cursor itself, so it is not read after this call.
                    grade = calculateGrade(c, false, template!!.gradeProcessor!!)
                    c.close()
                }

                map["grade"] = grade
            } else {
                map["template_is_null"] = 0f
            }
        }

        return map
    }

    /**
     * Same contract as getCategoryGrade, but it reads every question of the checklist and passes
     * isChecklist = true.
     */
    fun getChecklistGrade(checklistId: Long, templateId: Long): HashMap<String, Float?> {
        val result = HashMap<String, Float?>()
        val template = TemplateRepo.getTemplateById(templateId)
        val cursor = DbsHolder.questionDao.getChecklistGrade(checklistId)
        var grade = 0f

        cursor.use { c ->
            if (template != null && !TextUtils.isEmpty(template.gradeProcessor)) {
                if (c.moveToFirst()) {
                    grade = calculateGrade(c, true, template.gradeProcessor!!)
                    c.close()
                }
                result["grade"] = grade
            } else {
                result["template_is_null"] = 0f
            }
        }

        return result
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if the DAO query lacks any of the four
     * named columns.
     */
    private fun calculateGrade(
        questionCursor: Cursor,
        isChecklist: Boolean,
        gradeProcessor: String
    ): Float {
        val sum = GradeUtil.calculateSum(
            questionCursor,
            gradeProcessor,
            isChecklist,
            questionCursor.getColumnIndexOrThrow("answer"),
            questionCursor.getColumnIndexOrThrow("weight"),
            questionCursor.getColumnIndexOrThrow("blockCategory"),
            questionCursor.getColumnIndexOrThrow("blockChecklist")
        )
        questionCursor.close()
        return sum
    }

    /**
     * Column 0 is read as an int, and values above zero count as accepted. The method returns 0
     * when all answers are accepted, 1 when they are mixed (for example 5 and 0) and 2 when none
     * are accepted. An empty cursor also returns 0.
     */
    fun getCategoryAggregatedStatus(
        checklistId: Long,
        categoryId: Long,
        weighted: Boolean
    ): Int {
        val cursor = DbsHolder.questionDao.getCategoryAggregatedStatus(checklistId, categoryId)

        cursor.use { c ->
            val acceptedAnswers: MutableList<Int> = ArrayList()
            val notAcceptedAnswers: MutableList<Int> = ArrayList()

            if (c.moveToFirst()) {
                while (!c.isAfterLast) {
                    val answer = c.getInt(0)
                    if (answer > 0) {
                        acceptedAnswers.add(answer)
                    } else {
                        notAcceptedAnswers.add(answer)
                    }

                    c.moveToNext()
                }
            }

            if (acceptedAnswers.size > 0 && notAcceptedAnswers.isEmpty()) {
                return 0
            } else if (acceptedAnswers.size > 0 && notAcceptedAnswers.size > 0) {
                return 1
            } else if (acceptedAnswers.isEmpty()) {
                if (notAcceptedAnswers.size > 0) {
                    return 2
                }
            }

            return 0
        }
    }

    fun updateQuestions(modifiedQuestions: List<Question>) {
        // Each question gets its own DAO call, and an empty list makes none.
        for (q in modifiedQuestions) {
            DbsHolder.questionDao.updateQuestion(q)
        }
    }

    fun hasChecklistEmptyRequiredComments(checklistId: Long): Boolean {
        return DbsHolder.questionDao.hasChecklistEmptyRequiredComments(checklistId)
    }

    fun getChecklistQuestions(checklistId: Long): List<Question> {
        // A null from the DAO becomes an empty list.
        return DbsHolder.questionDao.getChecklistQuestions(checklistId) ?: emptyList()
    }

    /**
     * A question is sent to the server only when its local photo list is non-null and empty. If no
     * question qualifies, the merged list is empty and the result is true.
     */
    fun isAddedAllRequireAttachments(id: Long): Single<Boolean> {
        return DbsHolder.questionDao.getAllQuestionsWithAttachmentsRequired(id)
            .flatMap { questions: List<Question> ->
                val result = mutableListOf<Single<List<String>>>()
                for (q in questions) {
                    val photos = DbsHolder.photoDao.getQuestionPhotos(id, q.id)
                    if (photos != null && photos.size == 0) {
                        result.add(
                            RestApiClient.apiInterface!!
                                .getSupervisorsPhotosForHistory(id, q.id)
                        )
                    }
                }
                // Single.merge emits lists in completion order, not request order. Order does not
                // matter here, because every list is checked.
                Single.merge(result).toList()
            }
            .flatMap { photoLists: List<List<String>> ->
                var hasAttachments = true
                val it: Iterator<List<String>> = photoLists.iterator()
                while (it.hasNext()) {
                    val photos: List<String> = it.next()
                    // The loop stops at the first empty list, so [["a"], [], ["b"]] yields false.
                    hasAttachments = !photos.isEmpty()
                    if (!hasAttachments) {
                        break
                    }
                }
                Single.just(hasAttachments)
            }
    }
}
