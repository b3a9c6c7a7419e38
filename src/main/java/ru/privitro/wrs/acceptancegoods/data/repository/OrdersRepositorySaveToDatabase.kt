/*
 * Flattens one full remote order into local entities and stores them: the order row, then its
 * goods, boxes and item codes. Every row carries the order number, so all of them stay grouped
 * under that order.
 */
package ru.privitro.wrs.acceptancegoods.data.repository

import ru.privitro.wrs.acceptancegoods.common.fromBase64
import ru.privitro.wrs.acceptancegoods.data.local.model.BoxEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.GoodEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.ItemEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.OrderEntity
import ru.privitro.wrs.acceptancegoods.data.remote.model.response.FullOrderResponse

suspend fun OrdersRepository.saveOrder(orderResponse: FullOrderResponse) {

    val order = OrderEntity.mapFromRemote(orderResponse)
    val goods = mutableListOf<GoodEntity>()
    val boxes = mutableListOf<BoxEntity>()
    // All rows are built in memory first, so a decode or mapping failure stops before anything is
    // written.
    val items = mutableListOf<ItemEntity>()

    orderResponse.goods.forEach { good ->
        goods.add(GoodEntity.mapFromRemote(good, orderResponse.number))
        good.boxes.forEach { box ->
            val datamatrix = box.dataMatrix.fromBase64()
            boxes.add(BoxEntity.mapFromRemote(box, datamatrix, good.localcode, orderResponse.number))
            box.itemDataMatrixes.forEach { item ->
                items.add(ItemEntity.mapFromRemote(item, datamatrix, orderResponse.number))
            }
        }
    }

    // Four separate writes go from parent to child. For example, 2 goods with 3 boxes of 4 items
    // each give 1 order, 2 goods, 6 boxes and 24 items.
    db.ordersDao.insert(order)
    db.goodsDao.insertAll(goods)
    db.boxesDao.insertAll(boxes)
    db.itemsDao.insertAll(items)
}
