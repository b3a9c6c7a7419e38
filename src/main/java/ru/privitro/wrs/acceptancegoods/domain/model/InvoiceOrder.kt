/*
 * Holds one order's number, invoice number, provider code and status as immutable values.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

import ru.privitro.wrs.acceptancegoods.common.OrderStatus

data class InvoiceOrder(
    val number: String,
    val invoiceNumber: String,
    val providerCode: String,
    val status: OrderStatus
)
