/*
 * Stores and clears scan history for items and boxes in the item_history and box_history tables,
 * each row tagged with an order number. Inserts replace rows they clash with. Reads and targeted
 * deletes act on one order, while the deleteAll calls wipe the history of every order.
 */
package ru.privitro.wrs.acceptancegoods.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.privitro.wrs.acceptancegoods.data.local.model.BoxHistoryEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.ItemHistoryEntity

@Dao
interface HistoryDao {

    /**
     * REPLACE overwrites an entry with the same key, so the same entry is never kept twice.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItemHistory(item: ItemHistoryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBoxHistory(item: BoxHistoryEntity)

    @Query("SELECT * FROM item_history WHERE orderNumber = :orderNumber")
    suspend fun getItemHistory(orderNumber: String): List<ItemHistoryEntity>

    @Query("SELECT * FROM box_history WHERE orderNumber = :orderNumber")
    suspend fun getBoxHistory(orderNumber: String): List<BoxHistoryEntity>

    /**
     * Clears item history for all orders, not just one.
     */
    @Query("DELETE FROM item_history")
    suspend fun deleteAllItemHistory()

    @Query("DELETE FROM box_history")
    suspend fun deleteAllBoxHistory()

    /**
     * Removes box history for the listed local codes in one order; an empty list matches no rows.
     */
    @Query("DELETE FROM box_history WHERE orderNumber = :orderNumber AND localcode IN (:localcodes)")
    suspend fun deleteBoxHistory(orderNumber: String, localcodes: List<String>)

    /**
     * Removes item history in one order for the rows whose boxDataMatrix is in the list.
     */
    @Query("DELETE FROM item_history WHERE orderNumber = :orderNumber AND boxDataMatrix IN (:boxDataMatrixes)")
    suspend fun deleteItemHistory(orderNumber: String, boxDataMatrixes: List<String>)
}
