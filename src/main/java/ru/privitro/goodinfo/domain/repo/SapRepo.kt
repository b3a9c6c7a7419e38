/*
 * Fetches the store list with the flag set to true, maps each entry to SapStore, and throws
 * NullSapList when no body is obtained.
 */
package ru.privitro.goodinfo.domain.repo

import ru.privitro.goodinfo.data.IRestApi
import ru.privitro.goodinfo.domain.mappers.SapStoreMapper
import ru.privitro.goodinfo.domain.models.SapStore
import ru.privitro.goodinfo.utils.NullSapList
import ru.privitro.goodinfo.utils.getBodyIfSuccessful

class SapRepo(private val restApi: IRestApi) {
    suspend fun getActiveSapStores(): List<SapStore> =
        restApi.getSapStores(true).getBodyIfSuccessful()
            ?.map { SapStoreMapper.mapTo(it) }
            ?: throw NullSapList()
}
