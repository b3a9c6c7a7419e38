/*
 * Keeps a box's data matrix and status; mapFromLocal copies just these two fields from a
 * BoxEntity.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

import ru.privitro.wrs.acceptancegoods.common.BoxStatus
import ru.privitro.wrs.acceptancegoods.data.local.model.BoxEntity

data class SimpleBox(
    val dataMatrix: String,
    val status: BoxStatus
) {
    companion object {
        fun mapFromLocal(local: BoxEntity) = SimpleBox(local.dataMatrix, local.status)
    }
}
