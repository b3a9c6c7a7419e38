/*
 * Room row for one good within an order, stored in the records table and filled from a remote good
 * response.
 */
package ru.privitro.wrs.acceptancegoods.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.FullGoodResponse

/**
 * The composite key lets the same local code appear once per order, while groupId is kept in the
 * tip_id column.
 */
@Entity(tableName = "records", primaryKeys = ["localcode", "orderNumber"])
data class GoodEntity(
    val localcode: String,
    val barcode: String,
    @ColumnInfo(name = "tip_id") val groupId: Long,
    val orderNumber: String,
    val name: String,
) {

    companion object {
        /**
         * Copies the remote fields and tags the row with whatever order number the caller passes.
         */
        fun mapFromRemote(remote: FullGoodResponse, orderNumber: String): GoodEntity {
            return GoodEntity(
                localcode = remote.localcode,
                barcode = remote.barcode,
                groupId = remote.groupId,
                orderNumber = orderNumber,
                name = remote.name
            )
        }
    }
}
