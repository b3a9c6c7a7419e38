package ru.privitro.wrs.acceptancegoods.data.local.model

import ru.privitro.wrs.acceptancegoods.data.remote.model.response.FullGoodResponse

data class GoodEntity(
    val localcode: String,
    val barcode: String,
    val groupId: Long,
    val orderNumber: String,
    val name: String,
) {

    companion object {
        /**
         * Copies the response fields one to one. The order number is supplied by the caller.
         */
        fun mapFromRemote(remote: FullGoodResponse, orderNumber: String): GoodEntity {
            return GoodEntity(
                localcode = remote.localcode,
                barcode = remote.barcode,
                groupId = remote.groupId,
                orderNumber = orderNumber,
                name = remote.name
            )
        }
    }
}
