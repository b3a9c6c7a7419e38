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
    val items: List<ItemEntity>
)
