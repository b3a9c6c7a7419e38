package ru.privitro.wrs.priceprinting.domain.model.entity

import java.util.Date

/**
 * Like PriceItem but without priceType and copyCount; id defaults to 0.
 */
data class PriceList(
    val localCodeFrom: String?,
    val localCodeTo: String?,
    val goodsName: String?,
    val dateFrom: Date?,
    val dateTo: Date?,
    val printTaskId: Long,
    val id: Long = 0L,
)
