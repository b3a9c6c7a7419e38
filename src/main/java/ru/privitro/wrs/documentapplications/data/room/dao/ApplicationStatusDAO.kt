/*
 * Reads and writes application statuses: lists them for one be value sorted by name, looks one up
 * by id or by exact name, and bulk-stores a list.
 */
package ru.privitro.wrs.documentapplications.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.privitro.wrs.documentapplications.data.room.entity.ApplicationStatusEntity

@Dao
interface ApplicationStatusDAO {

    @Query(value = "select * from applications_statuses where be = :balanceUnit order by name")
    suspend fun getApplicationStatuses(balanceUnit: String): List<ApplicationStatusEntity>

    @Query(value = "select * from applications_statuses where id = :id")
    suspend fun getApplicationStatusById(id: Int): ApplicationStatusEntity

    @Query(value = "select * from applications_statuses where name = :statusName")
    suspend fun getApplicationStatusByName(statusName: String): ApplicationStatusEntity

    /**
     * With REPLACE, a status whose id already exists overwrites the stored row instead of making
     * the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(statuses: List<ApplicationStatusEntity>)

}
