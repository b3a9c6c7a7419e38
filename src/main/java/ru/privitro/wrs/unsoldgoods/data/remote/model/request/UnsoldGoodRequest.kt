/*
 * Wire form of one recounted good, built from a stored entity.
 */
package ru.privitro.wrs.unsoldgoods.data.remote.model.request

import ru.privitro.wrs.unsoldgoods.data.local.model.UnsoldGoodEntity

data class UnsoldGoodRequest(
    val id: Int,
    val recount: Int,
    val comment: String,
    val attachment: String? = null
) {

    companion object {
        /**
         * Throws if recount or comment is null, so map only entities with both filled; attachment
         * may stay null.
         */
        fun mapFromLocal(local: UnsoldGoodEntity) = UnsoldGoodRequest(
            id = local.id,
            recount = local.recount!!,
            comment = local.comment!!,
            attachment = local.remoteAttachment
        )
    }
}
