/*
 * Exposes only the supervisor photo lookup on IRestApi, the same call LastChecklistSyncRepository
 * also forwards.
 */
package ru.privitro.wrs.repository

import io.reactivex.Single
import ru.privitro.wrs.net.IRestApi

class PhotoRepository(val api: IRestApi) {

    fun getSupervisorPhotos(checklistId: Long, questionId: Long): Single<List<String>> {
        return api.getSupervisorsPhotosForHistory(checklistId, questionId)
    }
}
