/*
 * Room data access for the write_off_goods table, whose rows are keyed by the pair of sap and
 * localCode. Reads are scoped to one sap, while deleteAll clears the rows of every sap. Because of
 * that key, each update affects at most one row and does nothing when the pair is absent.
 */
package ru.privitro.wrs.writingoffgoods.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.privitro.wrs.writingoffgoods.domain.model.entity.WriteOffGoods

@Dao
interface WriteOffGoodsDao {

    @Query("SELECT * FROM write_off_goods WHERE sap = :sap")
    suspend fun getBy(sap: String): List<WriteOffGoods>

    /**
     * Returns null when no row matches the sap and localCode pair.
     */
    @Query("SELECT * FROM write_off_goods WHERE sap = :sap and localCode = :localCode")
    suspend fun getBy(sap: String, localCode: String): WriteOffGoods?

    @Query("SELECT * FROM write_off_goods WHERE sap = :sap")
    fun getLiveDataBy(sap: String): LiveData<List<WriteOffGoods>>

    /**
     * REPLACE overwrites any row with the same sap and localCode, so repeated inserts act as an
     * upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: WriteOffGoods)

    @Query("Delete from write_off_goods")
    suspend fun deleteAll()

    /**
     * Only the count changes, and the stored reason is kept.
     */
    @Query("UPDATE write_off_goods SET count = :newCount WHERE sap = :sap and localCode = :localCode")
    suspend fun setWriteOffCount(sap: String, localCode: String, newCount: Int)

    @Query("UPDATE write_off_goods SET count = :newCount, reasonId = :reasonId, reason = :reason WHERE sap = :sap and localCode = :localCode")
    suspend fun setWriteOffReasonAndCount(sap: String, localCode: String, newCount: Int, reasonId: Int, reason: String)

    @Delete
    suspend fun delete(item: WriteOffGoods)

    @Delete
    suspend fun delete(list: List<WriteOffGoods>)
}
