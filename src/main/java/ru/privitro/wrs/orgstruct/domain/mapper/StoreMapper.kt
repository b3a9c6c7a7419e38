/*
 * Converts a network StoreResponse into the Room Store entity by copying id, sap, locality and
 * address one to one, without transforming them.
 */
package ru.privitro.wrs.orgstruct.domain.mapper

import ru.privitro.wrs.orgstruct.domain.model.entity.Store
import ru.privitro.wrs.orgstruct.domain.model.remote.StoreResponse

object StoreMapper {
    fun mapToLocal(store: StoreResponse) = Store(
        id = store.id,
        sap = store.sap,
        locality = store.locality,
        address = store.address,
    )
}
