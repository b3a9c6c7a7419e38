/*
 * Gives single-object access to the photo DAO in DbsHolder, with photos addressed by checklistId,
 * questionId and time. Only inserts are wrapped in lazy Completables that turn an SQLException
 * into an error. Every other method calls the DAO directly and blocks the caller's thread.
 */
package ru.privitro.wrs.data

import android.database.SQLException
import io.reactivex.Completable
import ru.privitro.wrs.core.model.Photo

/**
 * Класс-репозиторий для работы с PHOTO
 */
object PhotoRepo {

    /**
     * Returns one Completable per photo; no row is written until each one is subscribed.
     */
    fun insertAll(photos: List<Photo>) = photos.map {
        insert(it)
    }

    /**
     * Nothing is written at creation; the insert runs on subscription and completes, or fails with
     * the caught SQLException.
     */
    fun insert(photo: Photo): Completable = Completable.create { emitter ->
        try {
            DbsHolder.photoDao.insert(photo)
            emitter.onComplete()
        } catch (e: SQLException) {
            emitter.onError(e)
        }
    }

    fun getPhotos(): List<Photo> = DbsHolder.photoDao.getPhotos()

    fun removeAllChecklistPhotos(checklistId: Long) = DbsHolder.photoDao.deleteAllChecklistPhotos(checklistId)

    fun getAllPhotosForChecklist(checklistId: Long): List<Photo> = DbsHolder.photoDao.getAllPhotosForChecklist(checklistId)

    fun getAllPhotosForChecklistOrdered(checklistId: Long): List<Photo> = DbsHolder.photoDao.getAllPhotosForChecklistOrdered(checklistId)

    fun getPhotoToDelivery(checklistId: Long): List<Photo> = DbsHolder.photoDao.getPhotosToDelivery(checklistId)

    /**
     * Takes the same checklist, question and time triple that getOnePhotoBy and deletePhoto use,
     * plus an externalUid that may be null.
     */
    fun setPhotoDelivery(checklistId: Long, questionId: Long, time: Long, externalUid: String?) = DbsHolder.photoDao.setPhotoDelivery(checklistId, questionId, time, externalUid)

    fun getAllPhotosForQuestion(checklistId: Long, questionId: Long): List<Photo> = DbsHolder.photoDao.getQuestionPhotos(checklistId, questionId)

    fun getQuestionPhotosCount(checklistId: Long, questionId: Long): Int = DbsHolder.photoDao.getQuestionPhotosCount(checklistId, questionId)

    /**
     * The nullable return type means a triple with no matching photo gives null.
     */
    fun getOnePhotoBy(checklistId: Long, questionId: Long, time: Long): Photo? = DbsHolder.photoDao.getOnePhotoBy(checklistId, questionId, time)

    fun deletePhoto(checklistId: Long, questionId: Long, time: Long) = DbsHolder.photoDao.deletePhotoBy(checklistId, questionId, time)
}
