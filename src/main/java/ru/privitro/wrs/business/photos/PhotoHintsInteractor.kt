/*
 * Passes photo hint queries through to PhotoHintRepo, making each one run on the IO scheduler and
 * deliver its results on the Android main thread. The paged query emits hints one by one, while
 * the other query returns the whole list in a Single.
 */
package ru.privitro.wrs.business.photos

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.privitro.wrs.core.model.PhotoHint
import ru.privitro.wrs.data.PhotoHintRepo

class PhotoHintsInteractor(val photoHintRepo: PhotoHintRepo) {

    fun getPhotoHints(questionId: Long, checklistId: Long, offset: Int, limit: Int): Observable<PhotoHint> {
        return photoHintRepo.getPhotoHints(questionId=questionId,
                checklistId = checklistId, offset = offset, limit= limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPhotoHints(questionId: Long, checklistId: Long): Single<List<PhotoHint>> {
        return photoHintRepo.getPhotoHints(questionId, checklistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())!!
    }

    /**
     * Runs the repository load of a single hint with the same threading.
     */
    fun loadPhotoHint(photoHint: PhotoHint): Observable<PhotoHint> {
        return photoHintRepo.loadPhotoHint(photoHint).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())!!
    }
}
