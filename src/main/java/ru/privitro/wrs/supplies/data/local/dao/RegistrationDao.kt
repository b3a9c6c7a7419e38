/*
 * Room DAO over the registrations table. It inserts and updates rows, deletes them by id, all at
 * once or only the completed ones, and reads registrations alone or joined with their supplies.
 * The joined reads run under @Transaction so that a registration and its supply list come from one
 * consistent query pass.
 */
package ru.privitro.wrs.supplies.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import ru.privitro.wrs.supplies.data.local.model.RegistrationEntity
import ru.privitro.wrs.supplies.data.local.model.RegistrationWithSuppliesEntity

@Dao
interface RegistrationDao {

    @Insert
    suspend fun insert(item: RegistrationEntity): Long

    /**
     * Filters by sap with the oldest date first, and the LiveData re-queries whenever
     * registrations or supplies change.
     */
    @Transaction
    @Query("SELECT * FROM registrations WHERE sap = :sap ORDER BY date")
    fun getAllRegistrations(sap: String): LiveData<List<RegistrationWithSuppliesEntity>>

    @Transaction
    @Query("SELECT * FROM registrations WHERE id = :registrationId ")
    fun getFullLiveData(registrationId: Long): LiveData<RegistrationWithSuppliesEntity?>

    @Transaction
    @Query("SELECT * FROM registrations WHERE id = :registrationId ")
    suspend fun getFullRegistration(registrationId: Long): RegistrationWithSuppliesEntity

    @Query("SELECT * FROM registrations WHERE id = :registrationId ")
    suspend fun getById(registrationId: Long): RegistrationEntity

    @Query("SELECT count(id) FROM registrations WHERE sap = :sap ")
    suspend fun getRegistrationsCount(sap: String): Int

    @Update
    suspend fun update(item: RegistrationEntity)

    /**
     * Removes registrations only, because supply rows have no foreign key and need
     * SuppliesDao.deleteAll.
     */
    @Query("DELETE FROM registrations ")
    suspend fun deleteAll()

    @Query("DELETE FROM registrations WHERE id = :id ")
    suspend fun delete(id: Long)

    @Query("DELETE FROM registrations WHERE completed = 1 ")
    suspend fun deleteCompleted()

}
