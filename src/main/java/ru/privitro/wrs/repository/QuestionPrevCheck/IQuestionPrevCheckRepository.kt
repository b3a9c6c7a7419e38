/*
 * Contract for loading QuestionPrevCheckResponse lists by shop, template and question id,
 * optionally forcing a server fetch.
 */
package ru.privitro.wrs.repository.QuestionPrevCheck

import io.reactivex.Single
import ru.privitro.wrs.core.net.model.QuestionPrevCheckResponse

interface IQuestionPrevCheckRepository {
    fun getQuestions(shopId: Long, templateId: Long, questionId: Long, forceFromServer: Boolean = false): Single<List<QuestionPrevCheckResponse>>

}
