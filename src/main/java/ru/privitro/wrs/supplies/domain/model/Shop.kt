/*
 * Copies the id, SAP code and locality of a stored `Store` into a `Shop` value.
 */
package ru.privitro.wrs.supplies.domain.model

import ru.privitro.wrs.orgstruct.domain.model.entity.Store

data class Shop(
    val id: Int,
    val sap: String,
    val locality: String
) {

    companion object {
        fun mapFromLocal(entity: Store): Shop {
            return Shop(
                entity.id,
                entity.sap,
                entity.locality
            )
        }
    }
}
