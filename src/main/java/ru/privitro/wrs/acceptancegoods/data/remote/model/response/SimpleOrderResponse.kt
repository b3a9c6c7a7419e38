/*
 * Remote order summary with order and invoice numbers, localcode count, provider code, the next
 * order date as plain text and a typed OrderStatus.
 */
package ru.privitro.wrs.acceptancegoods.data.remote.model.response

import ru.privitro.wrs.acceptancegoods.common.OrderStatus

data class SimpleOrderResponse(
        val number: String,
        val invoiceNumber: String,
        val localcodeCount: Int,
        val nextOrderDate: String,
        val providerCode: String,
        val status: OrderStatus
)
