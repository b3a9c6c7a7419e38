/*
 * Holds one unsold good of a task and builds it from its local entity, passing the delivery date
 * through getParsedDateString with two patterns, prefixing the remote attachment with a server
 * address and marking whether the good is required.
 */
package ru.privitro.wrs.unsoldgoods.domain.model

import ru.privitro.wrs.core.util.date.getParsedDateString
import ru.privitro.wrs.unsoldgoods.data.local.model.UnsoldGoodEntity

data class UnsoldGood(
        val id: Int,
        val taskId: Int,
        val localcode: String,
        val name: String,
        val daysWithoutSales: Int,
        val quantity: Int,
        val lastDeliveryDate: String,
        val recount: Int? = null,
        val comment: String? = null,
        val attachment: String? = null,
        val localAttachment: String? = null,
        var expanded: Boolean = false,
        val required: Boolean = false
) {
companion object{
    fun mapFromLocal(local: UnsoldGoodEntity,
                     expanded: Boolean = false,
                     server: String,
                     daysWithoutSaleProperty:Int): UnsoldGood =
            with(local) {
                UnsoldGood(
                        id,
                        taskId,
                        localcode,
                        name,
                        daysWithoutSales,
                        quantity,
                        getParsedDateString(lastDeliveryDate, "dd-MM-yyyy", "dd.MM.yyyy"),
                        recount,
                        comment,
                        remoteAttachment?.let { "$server/$remoteAttachment" },
                        localAttachment,
                        expanded,
                        daysWithoutSales>daysWithoutSaleProperty
                )
            }
}

}
