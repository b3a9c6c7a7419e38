/*
 * Domain shop built from an orgstruct Store by copying its id, sap and locality.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

import ru.privitro.wrs.orgstruct.domain.model.entity.Store

data class Shop(
    val id: Int,
    val sap: String,
    val locality: String
) {
    companion object {
        fun mapFromLocal(entity: Store) = Shop(entity.id, entity.sap, entity.locality)
    }
}
