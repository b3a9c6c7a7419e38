/*
 * Copies a local Store entity's id, sap and locality into a Shop domain value.
 */
package ru.privitro.wrs.onlineorders.domain.model

import ru.privitro.wrs.orgstruct.domain.model.entity.Store

data class Shop(
	val id: Int,
	val sap: String,
	val locality: String
) {
		companion object {

			fun mapFromLocal(entity: Store) =
				Shop(
					id = entity.id,
					sap = entity.sap,
					locality = entity.locality
				)
		}
}
