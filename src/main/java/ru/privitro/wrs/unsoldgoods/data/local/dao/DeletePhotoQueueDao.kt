/*
 * Room access to a queue of photo uid and task pairs, read whole, added to, removed singly or
 * cleared.
 */
package ru.privitro.wrs.unsoldgoods.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.privitro.wrs.unsoldgoods.data.local.model.DeletePhotoEntity

@Dao
interface DeletePhotoQueueDao {

    @Query("SELECT * from DeletePhotoQueueTable")
    suspend fun getPhotosToDelete(): List<DeletePhotoEntity>

    /**
     * REPLACE makes queuing an existing uid and taskId pair again overwrite its row rather than
     * fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: DeletePhotoEntity)

    @Delete
    suspend fun delete(item: DeletePhotoEntity)

    @Query("DELETE from DeletePhotoQueueTable")
    suspend fun deleteAll()
}
