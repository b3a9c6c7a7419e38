/*
 * Room access to stored unsold reasons: bulk insert, clear all, and observe the table as LiveData.
 */
package ru.privitro.wrs.unsoldgoods.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.privitro.wrs.unsoldgoods.data.local.model.UnsoldReasonEntity

@Dao
interface UnsoldReasonsDao {

    /**
     * reason is the primary key, so a duplicate reason aborts the insert.
     */
    @Insert
    suspend fun insert(items: List<UnsoldReasonEntity>)

    @Query("DELETE FROM UnsoldReasonsTable")
    suspend fun deleteAll()

    @Query("SELECT * from UnsoldReasonsTable")
    fun getUnsoldReasons(): LiveData<List<UnsoldReasonEntity>>
}
