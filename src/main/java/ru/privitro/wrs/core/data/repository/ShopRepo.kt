/*
 * Passes shop lookups straight through to ShopDao; getShopById gives null when the DAO finds no
 * shop.
 */
package ru.privitro.wrs.core.data.repository

import ru.privitro.wrs.core.data.dao.ShopDao
import ru.privitro.wrs.core.model.Shop

class ShopRepo (
    private val shopDao: ShopDao
) {
    suspend fun getShopById(serverId: Long): Shop? {
        return shopDao.getShopById(serverId)
    }

    /**
     * This call is not suspend, so it runs on the caller's thread.
     */
    fun getAllShops(): List<Shop> {
        return shopDao.getShops()
    }
}
