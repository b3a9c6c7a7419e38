/*
 * Loads photo hints page by page for one question and checklist and keeps them in data, where a
 * trailing null marks the loading footer. initData clears the list and fetches the first
 * INIT_LIMIT hints. loadPhotoHints() appends a null, requests LIMIT hints starting at the current
 * size, and on completion or error swaps the null for whatever arrived. Subscriptions share one
 * CompositeDisposable, which is disposed and dropped in onDestroyView and recreated on the next
 * attach.
 */
package ru.privitro.wrs.ui.category.question

import io.reactivex.disposables.CompositeDisposable

import ru.privitro.wrs.business.photos.PhotoHintsInteractor
import ru.privitro.wrs.core.model.PhotoHint
import ru.privitro.wrs.data.PhotoHintRepo
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.presenters.BasePresenter

class PhotoHintsListPresenter : BasePresenter<PhotoHintsListView>() {

    val data: MutableList<PhotoHint?> = mutableListOf()
    var lastPosition: Int = 0
    private val photoHintInteractor: PhotoHintsInteractor
    var questionId: Long = 0
    var checklistId: Long = 0
    private var disposables: CompositeDisposable? = null


    init {
        val apiInterface = RestApiClient.getApiInterface()
        // The non-null assertion throws if the client returns no interface.
        val photoHintRepo = PhotoHintRepo(apiInterface!!)
        photoHintInteractor = PhotoHintsInteractor(photoHintRepo)
        this.disposables = CompositeDisposable()
    }

    override fun onAttachView(view: PhotoHintsListView?) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        super.onAttachView(view)
    }

    fun loadPhotoHints() {
        // Dropping an existing trailing null first leaves at most one placeholder at the end.
        if (data.size > 0) {
            if (data[data.size - 1] == null) {
                data.removeAt(data.size - 1)
            }
        }
        // The offset leaves out the placeholder: with 12 hints loaded, the request starts at 12
        // and asks for 5.
        val currentLastPosition = data.size
        data.add(null)

        // Hints are collected here and merged only on completion or error, so data stays unchanged
        // while the stream runs.
        val newData: MutableList<PhotoHint> = ArrayList()
        view.notifyItemInserted(data.size - 1)
        disposables?.add(photoHintInteractor.getPhotoHints(questionId, checklistId, currentLastPosition, LIMIT)
                .doOnComplete {
                    if (data.size > 0) {
                        if (data[data.size - 1] == null) {
                            data.removeAt(data.size - 1)
                        }
                    }
                    data.addAll(newData)
                    view.stopLoading()
                }
                .subscribe({ photoHint -> newData.add(photoHint) }, {
                    // On error, hints that arrived before the failure are still added after the
                    // placeholder is removed.
                    if (data.size > 0) {
                        if (data[data.size - 1] == null) {
                            data.removeAt(data.size - 1)
                        }
                    }
                    data.addAll(newData)
                    view?.errorLoading()
                }))
    }

    fun initData(questionId: Long, checklistId: Long) {
        this.questionId = questionId
        this.checklistId = checklistId
        data.clear()
        // The first page starts at offset 0 with INIT_LIMIT, and each emitted hint is appended
        // straight to data.
        disposables?.add(photoHintInteractor.getPhotoHints(questionId, checklistId, 0, INIT_LIMIT)
                .doOnComplete { view?.initData() }
                .doOnNext {
                    // doOnNext runs before the subscriber adds the hint, so data is empty only for
                    // the first hint. startInit therefore fires once per initData that yields any
                    // hints.
                    if (data.size == 0) {
                        view?.startInit()
                    }
                }
                .subscribe({ photoHint -> data.add(photoHint) }, {
                    // The view gets initData on error as well as on completion, followed by the
                    // error.
                    view?.initData()
                    view?.errorLoading()
                }))
    }

    fun loadPhotoHints(position: Int) {
        // This overload takes no offset or limit, so the interactor decides which hints come back.
        disposables?.add(photoHintInteractor.getPhotoHints(questionId, checklistId)
                .subscribe(
                        { photoHints -> view.openPhotoHint(position, photoHints) },
                        {
                            view?.errorLoading()
                        }
                ))
    }

    override fun onDestroyView() {
        // A disposed CompositeDisposable disposes anything added to it later. Setting it to null
        // makes onAttachView build a fresh one.
        disposables?.dispose()
        disposables = null
        super.onDestroyView()
    }

    companion object {
        const val LIMIT = 5
        const val INIT_LIMIT = 10
    }
}
