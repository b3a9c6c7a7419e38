/*
 * Keeps only a supply's number and invoice number from a local `SupplyEntity`.
 */
package ru.privitro.wrs.supplies.domain.model

import ru.privitro.wrs.supplies.data.local.model.SupplyEntity

data class Supply(
    val number: String,
    val invoiceNumber: String
) {

    companion object {
        fun mapFromLocal(local: SupplyEntity): Supply {
            return Supply(local.number, local.invoiceNumber)
        }
    }


}
