/*
 * Summary of a good with box counts, built either from a remote response, with nothing yet found
 * or accepted and status NEW, or from a stored good and its boxes.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

import ru.privitro.wrs.acceptancegoods.common.BoxStatus
import ru.privitro.wrs.acceptancegoods.common.GoodStatus
import ru.privitro.wrs.acceptancegoods.data.local.model.GoodWithBoxesEntity
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.SimpleGoodResponse

data class SimpleGood(
    val name: String,
    val localcode: String,
    val count: Int,
    val countFound: Int,
    val acceptedCount: Int,
    val status: GoodStatus
) {
    companion object {
        fun mapFromRemote(remote: SimpleGoodResponse) = SimpleGood(
            remote.name,
            remote.localcode,
            remote.count,
            DEFAULT_FOUND_COUNT,
            DEFAULT_ACCEPTED_COUNT,
            GoodStatus.NEW
        )
        /**
         * count is the box total, and countFound is every box not NEW, so accepted boxes count as
         * found; boxes NEW, ACCEPTED, ACCEPTED give 3, 2, 2, with status from getStatus(percent).
         */
        fun mapFromLocal(local: GoodWithBoxesEntity, percent: Int) = SimpleGood(
            local.good.name,
            local.good.localcode,
            local.boxes.size,
            local.boxes.count { it.status != BoxStatus.NEW },
            local.boxes.count { it.status == BoxStatus.ACCEPTED },
            local.getStatus(percent)
        )
        private const val DEFAULT_FOUND_COUNT = 0
        private const val DEFAULT_ACCEPTED_COUNT = 0
    }
}
