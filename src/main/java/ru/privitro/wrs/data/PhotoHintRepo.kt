/*
 * Stores question photo hints and makes sure their images exist on the device. The paged read
 * emits each hint from the DAO. Hints with a non-zero checklistId and no local path are downloaded
 * into that checklist's directory, and the resulting absolute path is written back to the row.
 * Deleting a checklist's hints first removes each local file and then its row.
 */
package ru.privitro.wrs.data

import io.reactivex.Observable
import io.reactivex.Single
import ru.privitro.wrs.WrsApp
import ru.privitro.wrs.core.model.PhotoHint
import ru.privitro.wrs.net.IRestApi
import ru.privitro.wrs.util.PhotoUtil
import java.io.File

/**
 * Класс-репозиторий для работы с PHOTO_HINT
 */
class PhotoHintRepo(val api: IRestApi) {
    fun insert(photoHint: PhotoHint) {
        DbsHolder.photoHintDao.insert(photoHint)
    }

    fun insertAll(photoHints: List<PhotoHint>) {
        DbsHolder.photoHintDao.insertAll(photoHints)
    }

    fun updatePhotoHint(photoHint: PhotoHint) {
        DbsHolder.photoHintDao.updatePhoto(photoHint)
    }

    fun getPhotoHints(questionId: Long, checklistId: Long, offset: Int, limit: Int): Observable<PhotoHint> {
        // Reads the whole page synchronously at subscription time, then emits the hints one by
        // one; an empty page just completes.
        return Observable.create<PhotoHint> {
            val photoHints = DbsHolder.photoHintDao.getPhotoHints(questionId, checklistId, offset, limit)
            if (photoHints.isNotEmpty()) {
                for (hint in photoHints) {
                    it.onNext(hint)
                }
            }
            it.onComplete()
        }.flatMap {
            // Hints with checklistId 0 and hints that already have a non-empty localUrl pass
            // through unchanged. Because flatMap merges the inner streams, downloaded hints may be
            // emitted after hints that were already local.
            if (it.checklistId != 0L) {
                if (it.localUrl != null && it.localUrl!!.isNotEmpty()) {
                    Observable.just(it)
                } else {
                    loadPhotoHint(it)
                }
            } else
                Observable.just(it)
        }
    }

    fun getPhotoHints(questionId: Long, checklistId: Long): Single<List<PhotoHint>> = DbsHolder.photoHintDao.getPhotoHints(questionId, checklistId)

    fun loadPhotoHint(photoHint: PhotoHint): Observable<PhotoHint> {
        return api.getPhoto(photoHint.url, photoHint.url)
                .flatMap {
                    val photoHintPath = PhotoUtil.getChecklistDir(WrsApp.appContext, photoHint.checklistId)
                    // The file name is the part of url after its last '/', so ".../img/a.jpg" is
                    // saved as "a.jpg" in the checklist directory.
                    PhotoUtil.saveFile(photoHintPath.toString(), photoHint.url.substring(photoHint.url.lastIndexOf("/") + 1), it.body()!!.byteStream())
                    Single.just(photoHint)
                }
                .toObservable()
                .map {
                    val photoHintPath = PhotoUtil.getChecklistDir(WrsApp.appContext, photoHint.checklistId)

                    // Rebuilds the same directory and name used for saving, so localUrl points at
                    // the file just written before the row is updated.
                    it.localUrl = File(photoHintPath.toString(), photoHint.url.substring(photoHint.url.lastIndexOf("/") + 1)).absolutePath
                    updatePhotoHint(it)
                    it
                }
    }

    fun deleteAllPhotoHintsByChecklist(checklistId: Long): Observable<PhotoHint> {
        return Observable.create<PhotoHint> { emitter ->
            val photoHints = DbsHolder.photoHintDao.getAllPhotoHints(checklistId)
            for(photoHint in photoHints) {
                emitter.onNext(photoHint)
            }
            emitter.onComplete()
        }.map {
            // The file is deleted only when localUrl is set, and its delete result is ignored. The
            // row is removed either way, one hint at a time as each is emitted.
            it.localUrl?.let { path ->
                val file = File(path)
                file.delete()
            }
            DbsHolder.photoHintDao.deletePhotoHint(it)
            it
        }
    }
}
