/*
 * Fetches the photo list for a question of a checklist's history from the REST API, choosing the
 * directors' or the supervisors' request by a flag. The request runs on the background scheduler
 * and its result is delivered on the main scheduler, both set in the constructor.
 */
package ru.privitro.wrs.data

import io.reactivex.Scheduler
import io.reactivex.Single
import ru.privitro.wrs.net.IRestApi

/**
 * Класс-репозиторий для работы с HISTORY_PHOTO
 */
class HistoryPhotoRepo(private val api: IRestApi, private val backgroundScheduler: Scheduler, private val mainScheduler: Scheduler) {

    /**
     * When isDirectors is true the directors' request is used, otherwise the supervisors' one,
     * with the same ids passed through.
     */
    fun getQuestionPhotos(checklistId: Long, questionId: Long, isDirectors: Boolean): Single<List<String>> {
        return when (isDirectors) {
            true -> getDirectorsPhotosForHistory(checklistId, questionId)
            false -> getSupervisorsPhotosForHistory(checklistId, questionId)
        }
    }

    private fun getSupervisorsPhotosForHistory(checklistId: Long, questionId: Long): Single<List<String>> {
        // subscribeOn moves the network call off the caller's thread, and observeOn delivers the
        // list on mainScheduler.
        return api.getSupervisorsPhotosForHistory(checklistId, questionId)
                .subscribeOn(backgroundScheduler)
                .observeOn(mainScheduler)
    }

    private fun getDirectorsPhotosForHistory(checklistId: Long, questionId: Long): Single<List<String>> {
        return api.getDirectorsPhotosForHistory(checklistId, questionId)
                .subscribeOn(backgroundScheduler)
                .observeOn(mainScheduler)
    }
}
