/*
 * Room table of rejection reasons keyed by the id from the server response, with the type stored
 * as a RejectionType enum.
 */
package ru.privitro.wrs.acceptancegoods.data.local.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.privitro.wrs.acceptancegoods.common.RejectionType
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.RejectionReasonResponse

@Entity(tableName = "rejection_reasons")
data class RejectionReasonEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val type: RejectionType
) {
    companion object {
        /**
         * valueOf needs the exact, case-sensitive name of a constant and throws
         * IllegalArgumentException for any other type string, so one unknown type fails the
         * mapping.
         */
        fun mapFromRemote(remote: RejectionReasonResponse) =
            RejectionReasonEntity(
                id = remote.id,
                name = remote.name,
                type = RejectionType.valueOf(remote.type)
            )
    }
}
