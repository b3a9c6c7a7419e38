/*
 * Generic insert, update and delete for one entity, all suspending; insert overwrites a row with a
 * conflicting key instead of failing.
 */
package ru.privitro.wrs.core.data.daoTask

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Dao
interface BaseDao<T : Any> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: T)

    @Update
    suspend fun update(data: T)

    @Delete
    suspend fun delete(data: T): Boolean
}
