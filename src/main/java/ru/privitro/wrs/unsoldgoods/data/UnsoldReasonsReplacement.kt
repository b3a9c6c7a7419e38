/*
 * Replaces the whole unsold-reason table with the server list; an empty list leaves the table
 * empty.
 */
package ru.privitro.wrs.unsoldgoods.data

import ru.privitro.wrs.unsoldgoods.data.local.model.UnsoldReasonEntity
import ru.privitro.wrs.unsoldgoods.data.remote.model.response.UnsoldReasonResponse

internal suspend fun UnsoldGoodsRepository.replaceUnsoldReasons(reasons: List<UnsoldReasonResponse>) {
    db.unsoldReasonsDao.deleteAll()
    db.unsoldReasonsDao.insert(reasons.map { UnsoldReasonEntity.mapFromRemote(it)  })
}
