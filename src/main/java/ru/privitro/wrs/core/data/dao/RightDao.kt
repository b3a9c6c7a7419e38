/*
 * Stores rights looked up by name; getRightByKey returns null when no right has that name, and
 * insertAll overwrites rows with conflicting keys.
 */
package ru.privitro.wrs.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.privitro.wrs.core.model.Right

@Dao
interface RightDao {

    @Query("select * from right")
    fun getAllRigths(): List<Right>

    @Query("select * from right where name = :name")
    fun getRightByKey(name: String): Right?

    @Query("delete from right")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(rights: List<Right>)
}
