/*
 * Domain copy of a stored rejection reason; mapFromLocal copies id, name and type, so every mapped
 * reason starts unselected.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

import ru.privitro.wrs.acceptancegoods.common.RejectionType
import ru.privitro.wrs.acceptancegoods.data.local.model.RejectionReasonEntity

data class RejectionReason(
    val id: Long,
    val name: String,
    val type: RejectionType,
    var selected: Boolean = false
) {
    companion object {
        fun mapFromLocal(entity: RejectionReasonEntity) = RejectionReason(
            entity.id,
            entity.name,
            entity.type
        )
    }
}
