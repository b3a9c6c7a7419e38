/*
 * Room data access for the Equipment table, where rows are selected by a task id and manual task
 * id pair, and by code within that pair. Reads are either suspend calls or LiveData, which Room
 * re-emits whenever the table changes. Deletes work on one pair, on lists of task ids or manual
 * task ids, or on every row.
 */
package ru.privitro.wrs.reporting.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ru.privitro.wrs.reporting.data.local.model.EquipmentEntity

@Dao
interface EquipmentDao {

    /**
     * A row that conflicts on a primary or unique key is replaced instead of raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(items: List<EquipmentEntity>)

    /**
     * Matches the stored row by primary key and changes nothing if no row matches.
     */
    @Update
    suspend fun update(item: EquipmentEntity)

    /**
     * Returns null when no row has this task, manual task and code.
     */
    @Query("SELECT * FROM Equipment WHERE taskId = :taskId AND manualTaskId = :manualTaskId AND code = :code")
    suspend fun getEquipment(taskId: Long, manualTaskId: Long, code: Long): EquipmentEntity?

    @Query("SELECT * FROM Equipment WHERE taskId = :taskId AND manualTaskId = :manualTaskId")
    suspend fun getEquipments(taskId: Long, manualTaskId: Long): List<EquipmentEntity>

    @Query("SELECT * FROM Equipment WHERE taskId = :taskId AND manualTaskId = :manualTaskId")
    fun getEquipmentsLiveData(taskId: Long, manualTaskId: Long): LiveData<List<EquipmentEntity>>

    @Query("SELECT COUNT(*) FROM Equipment WHERE taskId = :taskId AND manualTaskId = :manualTaskId")
    suspend fun getCountOfEquipments(taskId: Long, manualTaskId: Long): Int

    @Query("DELETE FROM Equipment WHERE taskId = :taskId AND manualTaskId = :manualTaskId")
    suspend fun deleteEquipmentsOfTask(taskId: Long, manualTaskId: Long)

    /**
     * Removes rows for these task ids under every manual task id.
     */
    @Query("DELETE FROM Equipment WHERE (taskId) IN (:taskIds)")
    suspend fun deleteEquipmentsOfTasks(taskIds: List<Long>)

    /**
     * Lists each stored manual task id once; an empty table gives an empty list.
     */
    @Query("SELECT DISTINCT manualTaskId FROM Equipment")
    suspend fun getUniqueManualTaskIdsOfEquipments(): List<Long>

    @Query("DELETE FROM Equipment WHERE (manualTaskId) IN (:manualTaskIds)")
    suspend fun deleteEquipmentsOfDeletedTasks(manualTaskIds: List<Long>)

    @Query("DELETE FROM Equipment")
    suspend fun deleteAll()
}
