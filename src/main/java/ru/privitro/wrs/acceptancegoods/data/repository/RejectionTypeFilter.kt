/*
 * Narrows a list of stored rejection reasons to those of one RejectionType chosen at construction,
 * packaged as an androidx Function.
 */
package ru.privitro.wrs.acceptancegoods.data.repository

import androidx.arch.core.util.Function

import ru.privitro.wrs.acceptancegoods.common.RejectionType
import ru.privitro.wrs.acceptancegoods.data.local.model.RejectionReasonEntity

class RejectionTypeFilter(private val type: RejectionType) : Function<List<RejectionReasonEntity>, List<RejectionReasonEntity>> {
    override fun apply(input: List<RejectionReasonEntity>): MutableList<RejectionReasonEntity> {
        // Input order is kept. An empty list, or one with no match, gives an empty list, and the
        // result is always a new mutable list.
        return input.filter { e ->
            e.type == type
        }.toMutableList()
    }
}
