/*
 * One invoice row per good: box total, accepted box count, display name and status.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

import ru.privitro.wrs.acceptancegoods.common.GoodStatus

data class InvoiceGood(
    val localcode: String,
    val boxCount: Int,
    val acceptedCount: Int,
    val name: String,
    val status: GoodStatus
)
