/*
 * Declares the server calls for acts: previewing and creating an act from a sap value, downloading
 * an act as an ActTemplate, listing acts page by page, fetching full info, and uploading task
 * results and photos for an act.
 */
package ru.privitro.wrs.acceptanceacts.domain.modules

import ru.privitro.wrs.acceptanceacts.domain.exceptions.ParsingException
import ru.privitro.wrs.acceptanceacts.domain.models.ActFullInfo
import ru.privitro.wrs.acceptanceacts.domain.models.ActPreviewInfo
import ru.privitro.wrs.acceptanceacts.domain.models.ActTemplate
import ru.privitro.wrs.acceptanceacts.domain.models.ActsFilter
import ru.privitro.wrs.acceptanceacts.domain.models.ActsPage
import ru.privitro.wrs.acceptanceacts.domain.models.LocalPhoto
import ru.privitro.wrs.acceptanceacts.domain.models.TaskUpload

interface NetworkModule {
    suspend fun uploadPhotos(
        actUid: String,
        numberTaskId: Long,
        photos: List<LocalPhoto>
    )

    suspend fun getActPreviewInfo(sap: String): ActPreviewInfo

    suspend fun createAct(sap: String): ActTemplate

    suspend fun downloadAct(uid: String): ActTemplate

    suspend fun uploadAct(
        actUid: String,
        tasks: List<TaskUpload>
    )

    /**
     * The defaulted filter comes before page and size, so Kotlin callers that leave it out must
     * pass page and size by name.
     */
    @Throws(ParsingException::class)
    suspend fun getActs(
        actsFilter: ActsFilter? = null,
        page: Int,
        size: Int,
    ): ActsPage

    suspend fun getActFullInfo(uid: String): ActFullInfo
}
