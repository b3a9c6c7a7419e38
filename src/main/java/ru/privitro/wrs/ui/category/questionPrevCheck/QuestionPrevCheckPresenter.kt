/*
 * Loads the previous checks of one question, identified by shop, template and question id, through
 * the interactor on the IO scheduler and hands them to the view on the main scheduler. Once the
 * list is shown, only the responses whose question reports photos are passed to two separate
 * loads, one for author photos and one for executor photos, and each delivers its own result to
 * the view. Every subscription is added to compositeDisposable, so it shares that container's
 * lifetime. Photo clicks from either strip open the same pager.
 */
package ru.privitro.wrs.ui.category.questionPrevCheck

import io.reactivex.Scheduler

import ru.privitro.wrs.core.model.PhotoHint
import ru.privitro.wrs.core.net.model.QuestionPrevCheckResponse

/**
 * Презентер списка предыдущих проверок вопроса.
 */
class QuestionPrevCheckPresenter(
    private val schedulerIo: Scheduler,
    private val schedulerMain: Scheduler, private val interactor: QuestionPrevCheckContract.Interactor,
    private val shopId: Long,
    private val templateId: Long,
    private val questionId: Long
) : QuestionPrevCheckContract.Presenter() {

    /**
     * The first attach and onRefresh both call load with forceFromServer set to true, so neither
     * relies on the default of false.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        load(true)
    }

    override fun onRefresh() {
        load(true)
    }

    /**
     * Each URL string is wrapped into a PhotoHint and the order is kept, so position points at the
     * same photo in the pager.
     */
    override fun onAuthorPhotoClick(position: Int, items: List<String>) {
        this.run {
            this.view.startPhotoPagerActivity(position, items.map { PhotoHint(it) })
        }
    }

    override fun onExecutorPhotoClick(position: Int, items: List<String>) {
        this.run {
            this.view.startPhotoPagerActivity(position, items.map { PhotoHint(it) })
        }
    }

    /**
     * The refresh indicator turns on at subscription. doAfterTerminate turns it off after either
     * success or error.
     */
    private fun load(forceFromServer: Boolean = false) {
        compositeDisposable.add(interactor.getQuestions(shopId, templateId, questionId, forceFromServer)
            .subscribeOn(schedulerIo).observeOn(schedulerMain)
            .doOnSubscribe { view.setRefreshing(true) }
            .doAfterTerminate { view.setRefreshing(false) }
            .subscribe({ result ->
                run {
                    view.showQuestions(result)

                    // hasPhotos is nullable and the check is == true, so null counts as no photos.
                    // Example: three results with only one flagged true give both photo loads a
                    // list of one.
                    val withPhotos = result.filter { it.question.hasPhotos == true }
                    // When no result has photos, neither photo request is made.
                    if (withPhotos.isNotEmpty()) {
                        loadAuthorPhotos(withPhotos)
                        loadExecutorPhotos(withPhotos)
                    }
                }
            }, {
                run {
                    view.showError()
                }
            })
        )
    }

    /**
     * The view receives first and second of the result as two arguments. A failure shows the same
     * error as a failed list load.
     */
    private fun loadAuthorPhotos(questionPrevCheckResponse: List<QuestionPrevCheckResponse>) {
        compositeDisposable.add(interactor.loadAuthorPhotos(questionPrevCheckResponse)
            .subscribeOn(schedulerIo)
            .observeOn(schedulerMain)
            .subscribe({ result -> view.loadAuthorPhotos(result.first, result.second) },
                { view.showError() })
        )
    }

    private fun loadExecutorPhotos(questionPrevCheckResponse: List<QuestionPrevCheckResponse>) {
        compositeDisposable.add(interactor.loadExecutorPhotos(questionPrevCheckResponse)
            .subscribeOn(schedulerIo)
            .observeOn(schedulerMain)
            .subscribe({ result -> view.loadExecutorPhotos(result.first, result.second) },
                { view.showError() })
        )
    }
}
