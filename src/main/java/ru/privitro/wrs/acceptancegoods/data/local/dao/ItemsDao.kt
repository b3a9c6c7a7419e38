/*
 * Room access to the items table, where an item is found by its data matrix within an order. It
 * mirrors BoxesDao: writes replace on conflict, with a lookup by data matrix, a raw query the
 * caller builds, and a read of the items whose boxDataMatrix names a given box.
 */
package ru.privitro.wrs.acceptancegoods.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import ru.privitro.wrs.acceptancegoods.data.local.model.ItemEntity

@Dao
interface ItemsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ItemEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<ItemEntity>)

    /**
     * Rows with no stored primary key are skipped, not inserted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(items: List<ItemEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(item: ItemEntity)

    /**
     * Returns null when the data matrix is not stored under that order.
     */
    @Transaction
    @Query("SELECT * FROM items WHERE dataMatrix = :dataMatrix AND orderNumber = :orderNumber")
    suspend fun getItem(dataMatrix: String, orderNumber: String): ItemEntity?

    @Transaction
    @RawQuery
    fun getItemWithRules(query: SupportSQLiteQuery): ItemEntity?

    @Query("SELECT * from items WHERE boxDataMatrix = :boxDataMatrix AND orderNumber = :orderNumber")
    suspend fun getItemsByBox(boxDataMatrix: String, orderNumber: String): List<ItemEntity>
}
