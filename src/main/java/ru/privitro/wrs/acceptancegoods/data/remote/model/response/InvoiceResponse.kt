/*
 * Shorter invoice view than FullOrderResponse, holding order and invoice numbers, provider code,
 * status and one InvoiceGoodResponse summary per good.
 */
package ru.privitro.wrs.acceptancegoods.data.remote.model.response

import ru.privitro.wrs.acceptancegoods.common.OrderStatus

data class InvoiceResponse (
    val number: String,
    val invoiceNumber: String,
    val providerCode: String,
    val status: OrderStatus,
    val goods: List<InvoiceGoodResponse>
)
