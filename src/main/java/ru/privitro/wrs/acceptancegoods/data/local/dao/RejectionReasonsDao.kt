/*
 * Caches rejection reasons. updateReasons swaps in a complete new set, getRejectionReasons
 * observes all of them, and getRejectReasonsByType reads those of one type once.
 */
package ru.privitro.wrs.acceptancegoods.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.privitro.wrs.acceptancegoods.data.local.model.RejectionReasonEntity

@Dao
interface RejectionReasonsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<RejectionReasonEntity>)

    @Query("DELETE FROM rejection_reasons")
    suspend fun deleteAll()

    /**
     * Delete and insert run in one transaction, so a failed insert keeps the previous reasons.
     */
    @Transaction
    suspend fun updateReasons(items: List<RejectionReasonEntity>) {
        deleteAll()
        insertAll(items)
    }

    /**
     * Emits again after each updateReasons, since Room tracks this table.
     */
    @Query("SELECT * FROM rejection_reasons")
    fun getRejectionReasons(): LiveData<List<RejectionReasonEntity>>

    @Query("SELECT * FROM rejection_reasons WHERE type = :type")
    suspend fun getRejectReasonsByType(type: String): List<RejectionReasonEntity>
}
