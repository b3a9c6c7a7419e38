package ru.privitro.wrs.priceprinting.domain.model.entity

import java.util.Date

import ru.privitro.wrs.priceprinting.domain.model.ui.PriceTypeUI

/**
 * Every field except copyCount, printTaskId and id may be null; id defaults to 0.
 */
data class PriceItem(
    val localCodeFrom: String?,
    val localCodeTo: String?,
    val goodsName: String?,
    val priceType: PriceTypeUI?,
    val dateFrom: Date?,
    val dateTo: Date?,
    val copyCount: Int,
    val printTaskId: Long,
    val id: Long = 0L,
)
