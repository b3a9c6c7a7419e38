/*
 * Room row for one box of an order, keyed by the box data matrix plus the order number so the same
 * box can be stored once per local order.
 */
package ru.privitro.wrs.acceptancegoods.data.local.model

import androidx.room.Entity
import ru.privitro.wrs.acceptancegoods.common.BoxStatus
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.FullBoxResponse

@Entity(tableName = BoxEntity.tableName, primaryKeys = ["dataMatrix", "orderNumber"])
data class BoxEntity(
    val dataMatrix: String,
    val goodLocalcode: String,
    val orderNumber: String,
    val itemsCount: Int,
    val status: BoxStatus,
    val boxId: Long,
    val reason: String? = null
) {

    companion object {
        const val tableName = "boxes"
        /**
         * Every box starts as NEW with no reason, and itemsCount is the number of item data
         * matrices in the response, so a response listing 12 gives 12.
         */
        fun mapFromRemote(remote: FullBoxResponse, boxDataMatrix: String, goodLocalcode: String, orderNumber: String): BoxEntity {
            return BoxEntity(
                dataMatrix = boxDataMatrix,
                goodLocalcode = goodLocalcode,
                orderNumber = orderNumber,
                itemsCount = remote.itemDataMatrixes.size,
                status = BoxStatus.NEW,
                boxId = remote.id,
            )
        }
    }
}
