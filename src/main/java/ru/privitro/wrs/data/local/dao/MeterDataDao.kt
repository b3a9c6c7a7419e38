/*
 * Defines the Room queries on the MeterData table, filtered mostly by responseId, with codes and
 * taskId as extra filters. Reads either stream updates through LiveData or run once as suspend
 * calls.
 */
package ru.privitro.wrs.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.privitro.wrs.domain.model.entity.MeterData

@Dao
interface MeterDataDao {

    /**
     * When a row's primary key already exists, the new row replaces the old one instead of causing
     * a failure.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(meters: List<MeterData>)

    /**
     * IN with a single bound value matches only that exact responseId, the same as an equality
     * test.
     */
    @Query("SELECT * FROM MeterData WHERE responseId IN (:responseId)")
    fun getMetersLiveDataBy(responseId: Long): LiveData<List<MeterData>>

    /**
     * An empty codes list matches no rows, so the LiveData emits an empty list.
     */
    @Query("SELECT * FROM MeterData WHERE responseId IN (:responseId) AND code IN (:codes)")
    fun getMetersLiveDataBy(responseId: Long, codes: List<String>): LiveData<List<MeterData>>

    @Query("SELECT COUNT(*) FROM MeterData WHERE responseId IN (:responseId)")
    suspend fun getMetersCountBy(responseId: Long): Int

    /**
     * A meter counts as filled once it has an indication or a note.
     */
    @Query("SELECT * FROM MeterData WHERE responseId IN (:responseId) AND code IN (:codes) AND  (indication IS NOT NULL OR note IS NOT NULL)")
    suspend fun getFilledMetersBy(responseId: Long, codes: List<String>): List<MeterData>

    /**
     * Returns each taskId in the table once, in no guaranteed order.
     */
    @Query("SELECT DISTINCT taskId FROM MeterData")
    suspend fun getUniqueManualTaskIds(): List<Long>

    /**
     * Editing a value only changes that value; a meter with an indication or a note stays filled.
     */
    @Query("UPDATE MeterData SET indication = :indication WHERE responseId = :responseId AND code = :code")
    suspend fun setIndication(responseId: Long, code: String?, indication: Double?)

    @Query("UPDATE MeterData SET note = :note WHERE responseId = :responseId AND code = :code")
    suspend fun setNote(responseId: Long, code: String?, note: String?)

    @Query("DELETE FROM MeterData")
    suspend fun deleteAll()

    /**
     * Passing an empty list deletes nothing.
     */
    @Query("DELETE FROM MeterData WHERE responseId IN (:responseIds)")
    suspend fun deleteByResponseIds(responseIds: List<Long>)

    @Query("DELETE FROM MeterData WHERE taskId IN (:taskIds)")
    suspend fun deleteByTaskIds(taskIds: List<Long>)

}
