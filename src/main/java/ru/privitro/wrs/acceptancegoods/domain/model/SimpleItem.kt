/*
 * Holds an item's data matrix and whether it was verified, copied one to one from an ItemEntity.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

import ru.privitro.wrs.acceptancegoods.data.local.model.ItemEntity

data class SimpleItem(
    val dataMatrix: String,
    val verified: Boolean
) {
    companion object {
        fun mapFromLocal(local: ItemEntity) = SimpleItem(local.dataMatrix, local.verified)
    }
}
