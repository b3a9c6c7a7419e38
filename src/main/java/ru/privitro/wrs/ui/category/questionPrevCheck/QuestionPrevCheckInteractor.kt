/*
 * Gives the presenter the earlier-check questions and the photo URLs for their answers.
 * getQuestions passes its arguments, including forceFromServer, to the repository unchanged. Both
 * photo loaders share loadPhotos and differ only in the isDirector flag: true for executor photos,
 * false for author photos.
 */
package ru.privitro.wrs.ui.category.questionPrevCheck

import io.reactivex.Observable
import io.reactivex.Single
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.model.QuestionPrevCheckResponse
import ru.privitro.wrs.data.HistoryPhotoRepo
import ru.privitro.wrs.net.wrs.net.ApiClient
import ru.privitro.wrs.repository.QuestionPrevCheck.IQuestionPrevCheckRepository

class QuestionPrevCheckInteractor(
    private val questionPrevCheckRepository: IQuestionPrevCheckRepository,
    private val historyPhotoRepo: HistoryPhotoRepo
) : QuestionPrevCheckContract.Interactor {

    private val photoUrl: String =
        ApiClient.getProtocol() + AppSettings.getInstance().getServer() + "/"

    override fun getQuestions(
        shopId: Long,
        templateId: Long,
        questionId: Long,
        forceFromServer: Boolean
    ): Single<List<QuestionPrevCheckResponse>> {
        return questionPrevCheckRepository.getQuestions(
            shopId,
            templateId,
            questionId,
            forceFromServer
        )
    }

    override fun loadAuthorPhotos(questionPrevCheckResponse: List<QuestionPrevCheckResponse>): Observable<Pair<Long, List<String>>> {
        return loadPhotos(questionPrevCheckResponse, false)
    }

    override fun loadExecutorPhotos(questionPrevCheckResponse: List<QuestionPrevCheckResponse>): Observable<Pair<Long, List<String>>> {
        return loadPhotos(questionPrevCheckResponse, true)
    }

    private fun loadPhotos(
        questionPrevCheckResponse: List<QuestionPrevCheckResponse>,
        isDirector: Boolean
    ) = Observable.fromIterable(questionPrevCheckResponse)
        .flatMapMaybe { item ->
            historyPhotoRepo.getQuestionPhotos(item.checklistId, item.question.id, isDirector)
                .filter { it.isNotEmpty() }
                .map { item.checklistId to it.map { path -> photoUrl + path } }
        }
}
