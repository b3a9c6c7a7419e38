/*
 * Keeps the state of the photo hint pager and gives the fragment and adapter access to it. On
 * creation it prefers a PhotoHintsModel from saved state and otherwise builds one from the
 * fragment arguments. The fragment then reads the data and position, writes the position on each
 * page change, and saves the model again in onSaveInstanceState.
 */
package ru.privitro.wrs.ui.category.question.photoHints

import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import ru.privitro.wrs.business.photos.PhotoHintsInteractor
import ru.privitro.wrs.core.model.PhotoHint
import ru.privitro.wrs.data.PhotoHintRepo
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.presenters.BasePresenter
import ru.privitro.wrs.ui.view.listeners.OnTapListener

class PhotoHintsPresenter(savedInstanceState: Bundle?, args: Bundle?, view: PhotoHintsView) :
    BasePresenter<PhotoHintsView>(),
    OnTapListener {
    private val photoHintsInteractor: PhotoHintsInteractor
    private val model: PhotoHintsModel

    init {
        // Requires RestApiClient to return a non-null API interface, because the !! throws
        // otherwise.
        photoHintsInteractor = PhotoHintsInteractor(PhotoHintRepo(RestApiClient.getApiInterface()!!))
        onAttachView(view)
        var parcelable: PhotoHintsModel? = null
        if (savedInstanceState != null && savedInstanceState.containsKey(PhotoHintsModel.PHOTO_HINTS_MODEL)) {
            parcelable = savedInstanceState.getParcelable(PhotoHintsModel.PHOTO_HINTS_MODEL)
        }
        if (parcelable == null) {
            // Missing arguments fall back to 0 for the ids and position, but DATA must be present,
            // because a null cannot be cast to ArrayList.
            val questionId = args?.getLong(PhotoHintsView.QUESTION_ID, 0L) ?: 0L
            val checklistId = args?.getLong(PhotoHintsView.CHECKLIST_ID, 0L) ?: 0L
            val position = args?.getInt(PhotoHintsView.POSITION, 0) ?: 0
            @Suppress("UNCHECKED_CAST")
            val data = args?.getSerializable(PhotoHintsView.DATA) as ArrayList<PhotoHint>
            parcelable = PhotoHintsModel(questionId, checklistId, position, data)
        }
        model = parcelable
    }

    fun loadPhoto(position: Int): Observable<PhotoHint> {
        // position must be a valid index into data; the interactor loads only that one hint.
        return photoHintsInteractor.loadPhotoHint(model.data[position])
    }

    fun addToDisposables(disposable: Disposable) {
        // Lets the adapter add its subscriptions to the presenter's composite disposable.
        compositeDisposable.add(disposable)
    }

    fun getData(): List<PhotoHint> {
        return model.data
    }

    fun getPosition(): Int {
        return model.position
    }

    fun setPosition(position: Int) {
        model.position = position
    }

    fun onSavedInstanceState(outState: Bundle) {
        outState.putParcelable(PhotoHintsModel.PHOTO_HINTS_MODEL, model)
    }

    /**
     * Passes a tap received as OnTapListener on to the attached view.
     */
    override fun onTap() {
        view.onTap()
    }
}
