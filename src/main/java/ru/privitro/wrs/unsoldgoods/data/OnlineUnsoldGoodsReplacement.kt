/*
 * Replaces one task's stored unsold goods with those from a server response: the task's old rows
 * are deleted, then the mapped entities, tagged with the manual task id, are inserted.
 */
package ru.privitro.wrs.unsoldgoods.data

import ru.privitro.wrs.unsoldgoods.data.local.model.UnsoldGoodEntity
import ru.privitro.wrs.unsoldgoods.data.remote.model.response.TaskWithUnsoldGoodsResponse

internal suspend fun UnsoldGoodsRepository.replaceOnlineUnsoldGoods(task: TaskWithUnsoldGoodsResponse, manualTaskId: Int) {
    db.unsoldGoodsDao.deleteGoodsOTask(task.id)
    // Local codes arrive zero-padded; the padding is stripped before storing
    val unsoldGoods = task.unsoldGoods.map {
        // removePrefix strips only that exact run of zeros at the start; a code with fewer leading
        // zeros is stored unchanged.
        UnsoldGoodEntity(it.id, task.id, manualTaskId, it.localcode.removePrefix("00000000000"), it.name, it.daysWithoutSales, it.quantity, it.lastDeliveryDate, it.recount, it.comment, null, it.remoteAttachment)
    }
    db.unsoldGoodsDao.insert(unsoldGoods)
}
