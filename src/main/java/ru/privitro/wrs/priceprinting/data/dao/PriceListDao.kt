/*
 * Room access to price_lists by id, plus a lookup of the newest dated list of a print task.
 */
package ru.privitro.wrs.priceprinting.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.privitro.wrs.priceprinting.domain.model.entity.PriceList

@Dao
interface PriceListDao {

    @Insert(
            onConflict = OnConflictStrategy.REPLACE,
            entity = PriceList::class
    )
    /**
     * REPLACE removes an existing row with the same primary key before inserting, and the returned
     * value is the new row id.
     */
    suspend fun insert(item: PriceList): Long

    @Query("SELECT * FROM price_lists WHERE id = :priceListId")
    suspend fun getById(priceListId: Long): PriceList

    /**
     * Picks the highest-id list of the task whose dateFrom is set. Null when there is none.
     */
    @Query("SELECT id FROM price_lists WHERE printTaskId = :printTaskId AND dateFrom IS NOT NULL ORDER BY id DESC LIMIT 1")
    suspend fun getPriceListIdWithSetDate(printTaskId: Long): Long?

    @Query("DELETE FROM price_lists WHERE id = :priceListId")
    suspend fun delete(priceListId: Long)
}
