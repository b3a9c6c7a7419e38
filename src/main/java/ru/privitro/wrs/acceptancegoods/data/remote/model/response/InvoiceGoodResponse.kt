/*
 * Summarises one invoice good by local code and name, with its box count, checked box count and
 * GoodStatus.
 */
package ru.privitro.wrs.acceptancegoods.data.remote.model.response

import ru.privitro.wrs.acceptancegoods.common.GoodStatus

data class InvoiceGoodResponse(
    val localcode: String,
    val boxCount: Int,
    val checkedBoxCount: Int,
    val name: String,
    val status: GoodStatus
)
