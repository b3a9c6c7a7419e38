/*
 * Serves question lists from the local history store and falls back to the REST API when the store
 * returns nothing or a refresh is forced.
 */
package ru.privitro.wrs.repository.QuestionPrevCheck

import io.reactivex.Single
import ru.privitro.wrs.core.net.model.QuestionPrevCheckResponse
import ru.privitro.wrs.data.HistoryCategoryRepo
import ru.privitro.wrs.data.HistoryChecklistRepo
import ru.privitro.wrs.data.HistoryQuestionRepo
import ru.privitro.wrs.net.IRestApi

class QuestionPrevCheckRepository(
    private val restApiClient: IRestApi,
    private val historyChecklistsRepo: HistoryChecklistRepo,
    private val historyCategoryRepo: HistoryCategoryRepo,
    private val historyQuestionRepo: HistoryQuestionRepo
) : IQuestionPrevCheckRepository {

    override fun getQuestions(shopId: Long, templateId: Long, questionId: Long, forceFromServer: Boolean): Single<List<QuestionPrevCheckResponse>> {
        // fromCallable defers both the database read and the network call until subscription, and
        // any exception thrown by either becomes the Single's error.
        return Single.fromCallable {
            val fromDb = historyQuestionRepo.getQuestionsByShopAndTemplate(shopId, templateId, questionId)
            // An empty database result or forceFromServer=true both go to the server; blockingGet
            // waits for the API Single inside the callable.
            if (fromDb.isEmpty() || forceFromServer) {
                restApiClient
                    .getLastCheckQuestions(shopId, templateId, questionId)
                    .blockingGet()
            } else {
                fromDb
            }
        }
    }
}
