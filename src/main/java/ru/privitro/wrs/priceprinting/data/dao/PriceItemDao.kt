/*
 * Room access to price_items by id. Insert replaces any row with the same primary key and returns
 * the new row id.
 */
package ru.privitro.wrs.priceprinting.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.privitro.wrs.priceprinting.domain.model.entity.PriceItem

@Dao
interface PriceItemDao {

    @Insert(
            onConflict = OnConflictStrategy.REPLACE,
            entity = PriceItem::class
    )
    suspend fun insert(item: PriceItem): Long

    @Query("SELECT * FROM price_items WHERE id = :priceItemId")
    suspend fun getById(priceItemId: Long): PriceItem

    @Query("DELETE FROM price_items WHERE id = :priceItemId")
    suspend fun delete(priceItemId: Long)
}
