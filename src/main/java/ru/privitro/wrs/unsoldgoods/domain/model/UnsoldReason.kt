/*
 * Wraps one reason string, copied from its local entity.
 */
package ru.privitro.wrs.unsoldgoods.domain.model

import ru.privitro.wrs.unsoldgoods.data.local.model.UnsoldReasonEntity

data class UnsoldReason (val reason: String) {
    companion object {
     fun mapFromLocal(local: UnsoldReasonEntity): UnsoldReason = UnsoldReason(local.reason)
    }
}
