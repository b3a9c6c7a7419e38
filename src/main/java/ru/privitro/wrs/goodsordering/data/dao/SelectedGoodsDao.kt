/*
 * Room access to the selected_goods table, where every filtered query keys rows by store SAP code
 * and supplier template, with localCode narrowing a single deletion. Rows can be read once as a
 * list or observed through LiveData that emits again after the table changes.
 */
package ru.privitro.wrs.goodsordering.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.privitro.wrs.goodsordering.domain.model.entity.SelectedGoods

@Dao
interface SelectedGoodsDao {
    /**
     * A conflicting row is replaced instead of rejected; the result is the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(selectedGoods: SelectedGoods): Long

    @Query("SELECT * FROM selected_goods WHERE sap = :sap AND supplierTemplate = :supplierTemplate")
    suspend fun getAllBy(sap: String, supplierTemplate: String): List<SelectedGoods>

    @Query("SELECT * FROM selected_goods WHERE sap = :sap AND supplierTemplate = :supplierTemplate")
    fun getAllByLiveData(sap: String, supplierTemplate: String): LiveData<List<SelectedGoods>>

    /**
     * Clears the table for every store and supplier at once.
     */
    @Query("DELETE FROM selected_goods")
    suspend fun deleteAll()

    @Query("DELETE FROM selected_goods WHERE sap = :sap AND localCode = :localCode AND supplierTemplate = :supplierTemplate")
    suspend fun deleteBy(sap: String, localCode: String, supplierTemplate: String)

    @Query("DELETE FROM selected_goods WHERE sap = :sap AND supplierTemplate = :supplierTemplate")
    suspend fun deleteSelectedGoodsBy(sap: String, supplierTemplate: String)
}
