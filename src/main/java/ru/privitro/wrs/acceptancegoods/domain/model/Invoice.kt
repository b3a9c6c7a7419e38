/*
 * Builds an invoice view, an order header plus per-good box counts and status, from either stored
 * order and goods entities or a remote InvoiceResponse. The local path derives each good's status
 * from its boxes and percent and counts accepted boxes itself. The remote path copies the counts
 * and status as sent.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

import ru.privitro.wrs.acceptancegoods.common.BoxStatus
import ru.privitro.wrs.acceptancegoods.common.GoodStatus
import ru.privitro.wrs.acceptancegoods.data.local.model.GoodWithBoxesEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.OrderEntity
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.InvoiceResponse

data class Invoice(
    val order: InvoiceOrder,
    val goods: List<InvoiceGood>
) {
    companion object {
        fun mapFromLocal(
            order: OrderEntity,
            goods: List<GoodWithBoxesEntity>,
            percent: Int
        ): Invoice {
            return Invoice(
                order = InvoiceOrder(
                    number = order.number,
                    invoiceNumber = order.invoiceNumber,
                    providerCode = order.providerCode,
                    status = order.status
                ),
                goods = goods.map {
                    // Status comes from getStatus with the same percent, and it then selects how
                    // acceptedCount is counted.
                    val goodStatus = it.getStatus(percent)

                    val acceptedCount = when (goodStatus) {
                        // A fully accepted good reports every box as accepted, whatever the
                        // individual box statuses are.
                        GoodStatus.ACCEPTED -> it.boxes.size
                        // For a partial acceptance, FOUND boxes count as well as ACCEPTED ones;
                        // for example, boxes ACCEPTED, FOUND and NEW give acceptedCount 2 here,
                        // while any other good status would give 1.
                        GoodStatus.PARTIALLY_ACCEPTED -> it.boxes.count { box -> box.status == BoxStatus.ACCEPTED || box.status == BoxStatus.FOUND }
                        else -> it.boxes.count { box -> box.status == BoxStatus.ACCEPTED }
                    }

                    InvoiceGood(
                        localcode = it.good.localcode,
                        boxCount = it.boxes.size,
                        acceptedCount = acceptedCount,
                        name = it.good.name,
                        status = goodStatus
                    )
                }
            )
        }

        fun mapFromRemote(remote: InvoiceResponse): Invoice {

            return Invoice(
                order = InvoiceOrder(
                    number = remote.number,
                    invoiceNumber = remote.invoiceNumber,
                    providerCode = remote.providerCode,
                    status = remote.status
                ),
                goods = remote.goods.map {
                    InvoiceGood(
                        localcode = it.localcode,
                        boxCount = it.boxCount,
                        acceptedCount = it.checkedBoxCount,
                        name = it.name,
                        status = it.status
                    )
                }
            )
        }
    }
}
