/*
 * Room row for one item of a box within an order, created unverified from a remote data matrix.
 */
package ru.privitro.wrs.acceptancegoods.data.local.model

import androidx.room.Entity
import ru.privitro.wrs.acceptancegoods.common.fromBase64

/**
 * Keyed by data matrix plus order number, so one item may be stored once per order, and
 * boxDataMatrix links it to its box.
 */
@Entity(tableName = ItemEntity.tableName, primaryKeys = ["dataMatrix", "orderNumber"])
data class ItemEntity(
    val dataMatrix: String,
    val orderNumber: String,
    val boxDataMatrix: String,
    val verified: Boolean
) {
    companion object {
        const val tableName = "items"
        fun mapFromRemote(dataMatrix: String, boxDataMatrix: String, orderNumber: String): ItemEntity {
            return ItemEntity(
                // the remote data matrix arrives Base64-encoded
                dataMatrix = dataMatrix.fromBase64(),
                orderNumber = orderNumber,
                boxDataMatrix = boxDataMatrix,
                verified = false
            )
        }
    }
}
