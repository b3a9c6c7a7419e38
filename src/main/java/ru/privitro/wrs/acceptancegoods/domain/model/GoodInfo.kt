/*
 * Summarises verification progress for one good under a given percent: how many of its boxes must
 * be verified, how many are already accepted, and how many items to check in each box.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

import ru.privitro.wrs.acceptancegoods.common.BoxStatus
import ru.privitro.wrs.acceptancegoods.common.calculateCountToVerify
import ru.privitro.wrs.acceptancegoods.data.local.model.GoodWithBoxesEntity

data class GoodInfo(
    val simpleGood: SimpleGood,
    val boxesCountToVerify: Int,
    val verifiedBoxesCount: Int,
    val countOfItemsToCheckInBox: Int // the amount of items to check out in each box
) {
    companion object {
        fun mapFromLocal(
            local: GoodWithBoxesEntity,
            percent: Int
        ): GoodInfo {
            val simpleGood = SimpleGood.mapFromLocal(local, percent)

            val boxes = local.boxes
            // Boxes in NEW or REJECTED status are left out of the base count, so only the
            // remaining boxes are passed to calculateCountToVerify with percent.
            val boxesCountToVerify = calculateCountToVerify(
                boxes.count { it.status != BoxStatus.NEW && it.status != BoxStatus.REJECTED },
                percent
            )

            val verifiedBoxesCount = boxes.count { it.status == BoxStatus.ACCEPTED }

            // The item count is taken from the first box only, or 0 when the good has no boxes.
            val countOfItemsToCheckInBox = calculateCountToVerify(
                local.boxes.firstOrNull()?.itemsCount ?: 0,
                percent
            )

            return GoodInfo(
                simpleGood = simpleGood,
                boxesCountToVerify = boxesCountToVerify,
                verifiedBoxesCount = verifiedBoxesCount,
                countOfItemsToCheckInBox = countOfItemsToCheckInBox
            )
        }
    }
}
