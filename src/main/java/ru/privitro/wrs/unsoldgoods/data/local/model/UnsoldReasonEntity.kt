/*
 * Room row holding one unsold reason, which is also its primary key.
 */
package ru.privitro.wrs.unsoldgoods.data.local.model

import androidx.room.Entity
import ru.privitro.wrs.unsoldgoods.data.remote.model.response.UnsoldReasonResponse

@Entity(
    tableName = "UnsoldReasonsTable",
    primaryKeys = arrayOf("reason")
)
data class UnsoldReasonEntity(
    val reason: String
) {

    companion object {

        /**
         * Copies the response's reason text into a new entity.
         */
        fun mapFromRemote(remote: UnsoldReasonResponse) = UnsoldReasonEntity(
            reason = remote.reason
        )
    }
}
