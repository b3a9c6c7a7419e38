/*
 * Builds one flat order summary from either a network response or a stored order joined with its
 * goods, so both sources yield the same model.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

import ru.privitro.wrs.acceptancegoods.common.OrderStatus
import ru.privitro.wrs.acceptancegoods.data.local.model.OrderWithGoodsEntity
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.SimpleOrderResponse

data class SimpleOrder(
    val number: String,
    val invoiceNumber: String,
    val localcodeCount: Int,
    val nextOrderDate: String,
    val providerCode: String,
    val status: OrderStatus
) {
    companion object {
        /**
         * Copies each response field as is, including the server-supplied count.
         */
        fun mapFromRemote(remote: SimpleOrderResponse): SimpleOrder {
            return SimpleOrder(
                remote.number,
                remote.invoiceNumber,
                remote.localcodeCount,
                remote.nextOrderDate,
                remote.providerCode,
                remote.status
            )
        }

        /**
         * Derives localcodeCount from the stored goods list size, so an order with three saved
         * goods gives 3.
         */
        fun mapFromLocal(local: OrderWithGoodsEntity): SimpleOrder {
            return SimpleOrder(
                local.order.number,
                local.order.invoiceNumber,
                local.goods.size,
                local.order.nextOrderDate,
                local.order.providerCode,
                local.order.status
            )
        }
    }
}
