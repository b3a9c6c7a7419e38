/*
 * Room DAO for supply rows, offering single or bulk insert, a full read, and deletion of all rows
 * or only those linked to one registration id.
 */
package ru.privitro.wrs.supplies.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.privitro.wrs.supplies.data.local.model.SupplyEntity

@Dao
interface SuppliesDao {

    /**
     * With the default ABORT strategy, a duplicate number and registrationId pair fails the
     * insert.
     */
    @Insert
    suspend fun insert(items: List<SupplyEntity>)

    @Insert
    suspend fun insert(item: SupplyEntity)

    @Query("SELECT * FROM supplies")
    suspend fun getAll(): List<SupplyEntity>

    @Query("DELETE FROM supplies")
    suspend fun deleteAll()

    @Query("DELETE FROM supplies WHERE registrationId = :registrationId")
    suspend fun deleteByRegistrationId(registrationId: Long)

}
