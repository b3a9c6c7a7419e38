/*
 * Builds a domain SapStore from a data-layer response by copying its id, locality and sap fields
 * by position.
 */
package ru.privitro.goodinfo.domain.mappers

import ru.privitro.goodinfo.data.models.SapStoreResponse
import ru.privitro.goodinfo.domain.models.SapStore

object SapStoreMapper {

    fun mapTo(sapStoreResponse: SapStoreResponse): SapStore
    {
        return SapStore(sapStoreResponse.id, sapStoreResponse.locality, sapStoreResponse.sap)
    }
}
