/*
 * Shop table access: full or sorted reads, lookup by id, a bulk insert that overwrites conflicting
 * rows, and deletion of one shop or of all shops.
 */
package ru.privitro.wrs.core.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.privitro.wrs.core.model.Shop

@Dao
interface ShopDao {
    @Query("select * from shop")
    fun getShops(): List<Shop>

    /**
     * Sorted by locality, then by sap within each locality.
     */
    @Query("select * from shop order by locality ASC, sap ASC")
    fun getShopsOrderedByLocalitySap(): List<Shop>

    @Query("SELECT * FROM shop WHERE id = :serverId")
    fun getShopById(serverId : Long) : Shop?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(shops: List<Shop>)

    @Delete
    fun removeShop(shop : Shop)

    @Query("DELETE FROM shop")
    fun deleteAll()
}
