/*
 * Defines the interactor, presenter and view roles of the previous-check screen. The interactor
 * gets the responses for a shop, template and question, then emits photo urls for each checklist
 * as (id, urls) pairs. The view's loadAuthorPhotos and loadExecutorPhotos take those pairs apart.
 * The presenter handles refresh and photo taps, and the view can open the photo pager with
 * PhotoHint items.
 */
package ru.privitro.wrs.ui.category.questionPrevCheck

import io.reactivex.Observable
import io.reactivex.Single

import ru.privitro.wrs.core.model.PhotoHint
import ru.privitro.wrs.core.net.model.QuestionPrevCheckResponse
import ru.privitro.wrs.presenters.BasePresenter

interface QuestionPrevCheckContract {

    interface Interactor {
        fun getQuestions(shopId: Long, templateId: Long, questionId: Long, forceFromServer: Boolean): Single<List<QuestionPrevCheckResponse>>
        /**
         * Each emitted pair is a checklist id with its url list, which matches the arguments of
         * View.loadAuthorPhotos.
         */
        fun loadAuthorPhotos(questionPrevCheckResponse: List<QuestionPrevCheckResponse>): Observable<Pair<Long, List<String>>>
        fun loadExecutorPhotos(questionPrevCheckResponse: List<QuestionPrevCheckResponse>): Observable<Pair<Long, List<String>>>
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun onRefresh()
        /**
         * position is the tapped index in items, as sent by PhotoAdapter's click listener.
         */
        abstract fun onAuthorPhotoClick(position: Int, items: List<String>)
        abstract fun onExecutorPhotoClick(position: Int, items: List<String>)
    }

    interface View {
        fun setRefreshing(refreshing: Boolean)
        fun showQuestions(historyQuestions: List<QuestionPrevCheckResponse>)
        fun startPhotoPagerActivity(position: Int, data: List<PhotoHint>)
        fun loadAuthorPhotos(checkListId: Long, urls: List<String>)
        fun loadExecutorPhotos(checkListId: Long, urls: List<String>)
        fun showError()
    }
}
