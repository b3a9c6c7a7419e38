/*
 * Room access to the store table: a full read, a live substring search, and a replace-all update
 * that deletes and then inserts inside one transaction.
 */
package ru.privitro.wrs.orgstruct.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import ru.privitro.wrs.orgstruct.domain.model.entity.Store

@Dao
interface StoreDao {

    @Query("SELECT * FROM store")
    suspend fun getAll(): List<Store>

    /**
     * An empty query turns the pattern into %% and matches every row; the LiveData emits again
     * when the table changes.
     */
    @Query("SELECT * FROM store WHERE locality LIKE '%' || :query || '%' OR sap LIKE '%' || :query || '%' COLLATE NOCASE")
    fun getBy(query: String): LiveData<List<Store>>

    // Replaces all stored rows with the given list
    @Transaction
    suspend fun update(stores: List<Store>) {
        // Deleting first drops rows missing from the new list, and the transaction keeps readers
        // from seeing the emptied table partway through.
        deleteAll()
        insert(stores)
    }

    @Query("DELETE FROM store")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(stores: List<Store>)
}
