/*
 * Replaces stored unsold goods for many tasks at once: all old rows of the given tasks are
 * deleted, then every new list is inserted.
 */
package ru.privitro.wrs.unsoldgoods.data

import ru.privitro.wrs.unsoldgoods.data.local.model.UnsoldGoodEntity

internal suspend fun UnsoldGoodsRepository.saveUnsoldGoodsByTask(taskIdToUnsoldGoods: Map<Int, List<UnsoldGoodEntity>>) {
    // Task ids reach the delete query in chunks of at most SIZE_OF_CHUNK ids.
    taskIdToUnsoldGoods.keys.chunked(UnsoldGoodsRepository.SIZE_OF_CHUNK).forEach {
        db.unsoldGoodsDao.deleteGoodsOTasks(it)
    }

    taskIdToUnsoldGoods.values.forEach {
        db.unsoldGoodsDao.insert(it)
    }
}
