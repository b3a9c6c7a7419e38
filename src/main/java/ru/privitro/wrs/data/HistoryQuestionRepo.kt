/*
 * Wraps the history-question DAO held by DbsHolder. Writes come either as lazy Rx sources that
 * report an SQLException as an error or as direct blocking calls. Reads run synchronously on the
 * caller's thread: a checklist's changed and accepted answer counts are gathered into a map, and a
 * missing days-for-action value falls back to -1.
 */
package ru.privitro.wrs.data

import android.database.SQLException
import io.reactivex.Completable
import io.reactivex.Observable
import ru.privitro.wrs.core.model.HistoryQuestion
import ru.privitro.wrs.core.net.model.QuestionPrevCheckResponse

/**
 * Класс-репозиторий для работы с HISTORY_QUESTION
 */
object HistoryQuestionRepo {
    /**
     * Builds one Completable per question without inserting anything. Each insert runs only when
     * its Completable is subscribed, so the caller has to subscribe to the list, for example by
     * merging it.
     */
    fun saveQuestions(questions: List<HistoryQuestion>): List<Completable> = questions.map {
            Completable.create { emitter ->
                try {
                    DbsHolder.historyQuestionDao.insertQuestion(it)
                    emitter.onComplete()
                } catch (e: SQLException) {
                    emitter.onError(e)
                }
            }
        }

    /**
     * Emits the row id that insertQuestion returns, then completes; an SQLException ends the
     * stream with an error instead.
     */
    fun saveQuestion(question: HistoryQuestion): Observable<Long> = Observable.create { emitter ->
        try {
            val id = DbsHolder.historyQuestionDao.insertQuestion(question)
            emitter.onNext(id)
            emitter.onComplete()
        } catch (e: SQLException) {
            emitter.onError(e)
        }
    }

    fun getQuestion(checklistId: Long, questionId: Long) = DbsHolder.historyQuestionDao.getQuestion(checklistId, questionId)

    /**
     * Either count may be null because the map values are Int?, and the map always holds exactly
     * these two keys.
     */
    fun getLastChecklistAnswersStat(checklistId: Long): HashMap<Int, Int?> {
        val result = HashMap<Int, Int?>()
        // ключи: 300 — изменённые ответы, 400 — принятые
        result[valueChangedInt] = DbsHolder.historyQuestionDao.getChangeCountForChecklist(checklistId)
        result[valueAcceptedInt] = DbsHolder.historyQuestionDao.getAcceptedCountForChecklist(checklistId)
        return result
    }

    fun getQuestionsForChecklist(checklistId: Long): List<HistoryQuestion?> = DbsHolder.historyQuestionDao.getQuestionsForChecklist(checklistId)

    /**
     * Returns -1 when no question matches or its daysForAction is null; a stored 5 gives 5.
     */
    fun getLastChecklistDaysForAction(checklistId: Long, questionId: Long): Int = getQuestion(checklistId, questionId)?.daysForAction ?: -1

    /**
     * Runs synchronously with no Rx wrapping, so any DAO exception reaches the caller directly.
     */
    fun insertHistoryQuestions(historyQuestions: List<HistoryQuestion>) {
        DbsHolder.historyQuestionDao.insertQuestions(historyQuestions)
    }

    fun getQuestionsByShopAndTemplate(shopId: Long, templateId: Long, questionId: Long): List<QuestionPrevCheckResponse> {
        return DbsHolder.historyQuestionDao.getQuestionsByShopAndTemplate(shopId, templateId, questionId)
    }

    fun clearName(shopId: Long, templateId: Long): Int {
        return DbsHolder.historyQuestionDao.clearName(shopId, templateId)
    }
}
