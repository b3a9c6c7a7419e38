package ru.privitro.wrs.acceptancegoods.data.local.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Goods whose orderNumber equals this order's number; empty when none match.
 */
data class OrderWithGoodsEntity(
    @Embedded val order: OrderEntity,
    @Relation(
        parentColumn = "number",
        entityColumn = "orderNumber")
    val goods: List<GoodEntity>)
