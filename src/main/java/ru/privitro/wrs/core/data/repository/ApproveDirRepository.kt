/*
 * Wraps the CoreApi calls for fetching a shop's director and checking credentials, and turns a
 * missing director into DirectorNotAssignedException.
 */
package ru.privitro.wrs.core.data.repository

import ru.privitro.wrs.core.data.remote.CoreApi
import ru.privitro.wrs.core.data.remote.model.response.ShopDirectorResponse

class ApproveDirRepository(private val api: CoreApi) {

    /**
     * Callers get either a non-null director or this exception, never null.
     */
    suspend fun getDirector(shopId: Long): ShopDirectorResponse.DirectorResponse {
        return api.getDirector(shopId)
            .director ?: throw DirectorNotAssignedException()
    }

    suspend fun approveDir(username: String, password: String) {
        api.approveDir(username, password)
    }

    class DirectorNotAssignedException : Exception()
}
