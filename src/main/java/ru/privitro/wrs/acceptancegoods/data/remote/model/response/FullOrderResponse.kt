/*
 * Top-level full order data, with order and invoice numbers, dates kept as plain strings, provider
 * code, sap value, status and the goods as FullGoodResponse entries.
 */
package ru.privitro.wrs.acceptancegoods.data.remote.model.response

import ru.privitro.wrs.acceptancegoods.common.OrderStatus

data class FullOrderResponse(
    val goods: List<FullGoodResponse>,
    val invoiceDate: String,
    val invoiceNumber: String,
    val nextOrderDate: String,
    val number: String,
    val orderDate: String,
    val providerCode: String,
    val sap: String,
    val status: OrderStatus
)
