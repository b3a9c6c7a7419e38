/*
 * Room table of order headers, one row per order number, built from a FullOrderResponse by the
 * companion mapper. The other fields hold invoice, dates, provider and sap values.
 * OrderWithGoodsEntity embeds this row and joins goods through the number column.
 */
package ru.privitro.wrs.acceptancegoods.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import ru.privitro.wrs.acceptancegoods.common.OrderStatus
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.FullOrderResponse

/**
 * The index on status serves queries that select orders by their status.
 */
@Entity(tableName = "order_details", indices = [Index("status")])
data class OrderEntity(
    @PrimaryKey val number: String,
    @ColumnInfo(name = "invoice_date") val invoiceDate: String,
    @ColumnInfo(name = "invoice_number") val invoiceNumber: String,
    @ColumnInfo(name = "next_order_date") val nextOrderDate: String,
    @ColumnInfo(name = "order_date") val orderDate: String,
    @ColumnInfo(name = "provider_code") val providerCode: String,
    val sap: String,
    val status: OrderStatus
    ) {
    companion object {
        /**
         * Copies each field from the response unchanged. Storing a second response with the same
         * number clashes with the existing primary key.
         */
        fun mapFromRemote(remote: FullOrderResponse) =
            OrderEntity(
                number = remote.number,
                invoiceDate = remote.invoiceDate,
                invoiceNumber = remote.invoiceNumber,
                nextOrderDate = remote.nextOrderDate,
                orderDate = remote.orderDate,
                providerCode = remote.providerCode,
                sap = remote.sap,
                status = remote.status
            )
    }
}
