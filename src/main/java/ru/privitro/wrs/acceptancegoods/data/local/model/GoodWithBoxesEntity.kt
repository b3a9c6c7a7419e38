/*
 * Pairs a good with its boxes through a Room relation on the local code and derives the good's
 * acceptance status from their box statuses. getStatus tallies the boxes of this good's order by
 * status, then compares the accepted count with a quota that calculateCountToVerify derives from
 * the found plus accepted count and the given percent.
 */
package ru.privitro.wrs.acceptancegoods.data.local.model

import androidx.room.Embedded
import androidx.room.Relation
import ru.privitro.wrs.acceptancegoods.common.BoxStatus
import ru.privitro.wrs.acceptancegoods.common.GoodStatus
import ru.privitro.wrs.acceptancegoods.common.calculateCountToVerify

data class GoodWithBoxesEntity(
    @Embedded
    val good: GoodEntity,
    @Relation(
        entity = BoxEntity::class,
        entityColumn = "goodLocalcode",
        parentColumn = "localcode",
    )
    val boxesOfAllOrders: List<BoxEntity>
) {
    /**
     * The relation joins on the local code only, which other local orders may share: the boxes of
     * this good's order.
     */
    val boxes: List<BoxEntity> get() = boxesOfAllOrders.filter { it.orderNumber == good.orderNumber }

    fun getStatus(percent: Int): GoodStatus {
        var new = 0
        var found = 0
        var accepted = 0
        var rejected = 0
        var total = 0

        this.boxes.forEach {
            // total counts every box, including any status outside the four tallied, so such a box
            // keeps the all-of-one-kind checks below from matching.
            total++
            when (it.status) {
                BoxStatus.NEW -> new++
                BoxStatus.FOUND -> found++
                BoxStatus.ACCEPTED -> accepted++
                BoxStatus.REJECTED -> rejected++
                else -> {}
            }
        }
        val foundAndAccepted = found + accepted
        val countToVerify = calculateCountToVerify(foundAndAccepted, percent)

        return when {
            // Branches are tried in order, and with no boxes total and new are both 0, so the good
            // is NEW.
            new == total -> GoodStatus.NEW
            // With 3 accepted and 1 found, foundAndAccepted equals the total of 4, so the good is
            // ACCEPTED if 3 meets the quota, otherwise the next branch fails too.
            foundAndAccepted == total && accepted >= countToVerify -> GoodStatus.ACCEPTED
            accepted >= countToVerify -> GoodStatus.PARTIALLY_ACCEPTED
            rejected == total -> GoodStatus.REJECTED
            // Only new and rejected boxes, with at least one rejected, still count as REJECTED.
            new + rejected == total -> GoodStatus.REJECTED
            else -> GoodStatus.WAITING_FOR_CHECK
        }
    }
}
