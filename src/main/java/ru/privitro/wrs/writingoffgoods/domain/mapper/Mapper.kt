/*
 * Stateless conversions from remote responses and reasons to UI models, with fields passed
 * positionally in order.
 */
package ru.privitro.wrs.writingoffgoods.domain.mapper

import ru.privitro.wrs.writingoffgoods.domain.model.remote.GoodsInfoResponse
import ru.privitro.wrs.writingoffgoods.domain.model.remote.GoodsItemResponse
import ru.privitro.wrs.writingoffgoods.domain.model.remote.RfcWriteOffResponse
import ru.privitro.wrs.writingoffgoods.domain.model.remote.WriteOffReason
import ru.privitro.wrs.writingoffgoods.domain.model.ui.ConfirmWriteOffReason
import ru.privitro.wrs.writingoffgoods.domain.model.ui.ErrorItemUI
import ru.privitro.wrs.writingoffgoods.domain.model.ui.GoodsInfo
import ru.privitro.wrs.writingoffgoods.domain.model.ui.ReasonItem
import ru.privitro.wrs.writingoffgoods.domain.model.ui.SearchGoods

object Mapper {
    fun mapToUI(item: GoodsInfoResponse) = GoodsInfo(
        item.name,
        item.localCode,
        item.leftover,
        item.price
    )

    fun mapToUI(item: GoodsItemResponse) = SearchGoods(
        item.name,
        item.localCode
    )

    /**
     * With the default, the reason is built unselected.
     */
    fun mapToUI(item: WriteOffReason, isSelected: Boolean = false) = ReasonItem(
        item.id,
        item.name,
        isSelected
    )

    /**
     * Pairs a reason with the given count for a confirmation list, without checking the count.
     */
    fun mapToUI(item: WriteOffReason, count: Int) = ConfirmWriteOffReason(
        item.id,
        item.name,
        count
    )

    /**
     * Concatenates a fixed zero prefix rather than padding to a fixed width, so "123" becomes
     * "00000000000123" and longer codes give longer results.
     */
    fun mapToUI(item: RfcWriteOffResponse.ErrorItem) = ErrorItemUI(
        "00000000000" + item.localCode,
        item.textError
    )
}
