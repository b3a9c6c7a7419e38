/*
 * Room access to the boxes table, where a box is found by its data matrix within one order number.
 * Writes replace any row they clash with, so saving a box that is already stored overwrites it.
 * Reads come as one-shot suspend calls, as a blocking raw query, or as LiveData that Room
 * recomputes when the table changes.
 */
package ru.privitro.wrs.acceptancegoods.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import ru.privitro.wrs.acceptancegoods.data.local.model.BoxEntity
import ru.privitro.wrs.acceptancegoods.data.local.model.BoxWithItemsEntity

@Dao
interface BoxesDao {

    /**
     * REPLACE deletes the clashing row and inserts the new one, so inserting an existing key
     * overwrites every stored field.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: BoxEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<BoxEntity>)

    /**
     * Update matches rows by primary key and skips entities with no stored row; REPLACE settles
     * any unique clash the new values raise.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(items: List<BoxEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(item: BoxEntity)

    /**
     * The caller builds this query, and it must return columns BoxEntity can map; it is not
     * suspend, so it blocks and must run off the main thread.
     */
    @Transaction
    @RawQuery
    fun getBoxWithRules(query: SupportSQLiteQuery): BoxEntity?

    @Transaction
    @Query("SELECT * FROM boxes WHERE dataMatrix = :dataMatrix AND orderNumber = :orderNumber")
    suspend fun getBox(dataMatrix: String, orderNumber: String): BoxEntity?

    @Transaction
    @Query("SELECT * FROM boxes WHERE dataMatrix = :dataMatrix AND orderNumber = :orderNumber")
    fun getFullBox(dataMatrix: String, orderNumber: String): LiveData<BoxWithItemsEntity>

    /**
     * Returns an empty list, not null, when the order holds no box of that good.
     */
    @Query("SELECT * FROM boxes WHERE orderNumber = :orderNumber AND goodLocalcode = :goodLocalcode")
    suspend fun getBoxesByLocalcode(goodLocalcode: String, orderNumber: String): List<BoxEntity>

    /**
     * Room re-runs this query whenever the boxes table changes, so observers see each saved box.
     */
    @Query("SELECT * FROM boxes WHERE orderNumber = :orderNumber")
    fun getBoxesByOrderNumber(orderNumber: String): LiveData<List<BoxEntity>>
}
