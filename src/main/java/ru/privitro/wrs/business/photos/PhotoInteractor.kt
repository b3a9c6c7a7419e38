/*
 * Passes supervisor photo requests for a checklist question straight to PhotoRepository, without
 * picking any threads.
 */
package ru.privitro.wrs.business.photos

import io.reactivex.Single
import ru.privitro.wrs.repository.PhotoRepository

class PhotoInteractor(val photoRepository: PhotoRepository) {

    fun getSupervisorPhotos(checklistId: Long, questionId: Long) : Single<List<String>> {
        return photoRepository.getSupervisorPhotos(checklistId, questionId)
    }
}
