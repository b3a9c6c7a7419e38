/*
 * Room access to unsold goods keyed by id and taskId: inserts, updates, per-task reads as a list
 * or observable data, and deletes by one or many task ids.
 */
package ru.privitro.wrs.unsoldgoods.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.privitro.wrs.unsoldgoods.data.local.model.UnsoldGoodEntity

@Dao
interface UnsoldGoodsDao {

    @Insert
    suspend fun insert(items: List<UnsoldGoodEntity>)

    @Insert
    suspend fun insert(item: UnsoldGoodEntity)

    @Update
    suspend fun update(item: UnsoldGoodEntity)

    /**
     * Both columns are needed because the primary key is the pair; returns null when no row
     * matches.
     */
    @Query("SELECT * from UnsoldGoodsTable WHERE id = :id AND taskId = :taskId LIMIT 1")
    suspend fun getUnsoldGood(id: Int, taskId: Int): UnsoldGoodEntity?

    @Query("SELECT * from UnsoldGoodsTable WHERE taskId = :taskId")
    fun getUnsoldGoodsLiveData(taskId: Int): LiveData<List<UnsoldGoodEntity>>

    @Query("SELECT * from UnsoldGoodsTable WHERE taskId = :taskId")
    suspend fun getUnsoldGoods(taskId: Int): List<UnsoldGoodEntity>

    @Query("SELECT DISTINCT manualTaskId FROM UnsoldGoodsTable")
    suspend fun getUniqueManualTaskIdsOfUnsoldGoods(): List<Int>

    /**
     * Returns each distinct non-null local photo path across all tasks, with no task filter.
     */
    @Query("SELECT DISTINCT localAttachment from UnsoldGoodsTable WHERE localAttachment IS NOT NULL")
    suspend fun getLocalPhotos(): List<String>

    @Query("DELETE FROM UnsoldGoodsTable WHERE taskId = :taskId")
    suspend fun deleteGoodsOTask(taskId: Int)

    @Query("DELETE FROM UnsoldGoodsTable WHERE taskId IN (:taskIds)")
    suspend fun deleteGoodsOTasks(taskIds: List<Int>)

    @Query("DELETE FROM UnsoldGoodsTable WHERE taskId IN (:serverTaskIds)")
    suspend fun deleteGoodsOfDeletedTasks(serverTaskIds: List<Int>)
}
