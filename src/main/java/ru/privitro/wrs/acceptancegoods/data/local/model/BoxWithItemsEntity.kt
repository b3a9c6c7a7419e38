package ru.privitro.wrs.acceptancegoods.data.local.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Items are joined where their boxDataMatrix equals this box's dataMatrix.
 */
data class BoxWithItemsEntity(
    @Embedded
    val box: BoxEntity,
    @Relation(
        entity = ItemEntity::class,
        entityColumn = "boxDataMatrix",
        parentColumn = "dataMatrix"
    )
    val itemsOfAllOrders: List<ItemEntity>
) {
    /**
     * The relation joins on the box data matrix only, which other local orders may share: the items
     * of this box's order.
     */
    val items: List<ItemEntity> get() = itemsOfAllOrders.filter { it.orderNumber == box.orderNumber }
}
