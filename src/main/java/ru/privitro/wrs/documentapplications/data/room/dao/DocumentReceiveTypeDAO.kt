/*
 * Serves the receive types that an application's receive_type_id points to: a be-filtered list
 * sorted by name, lookup by id, and a batch insert that replaces rows sharing an id.
 */
package ru.privitro.wrs.documentapplications.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentReceiveTypeEntity

@Dao
interface DocumentReceiveTypeDAO {

    @Query(value = "select * from documents_receiver_types where be = :balanceUnit order by name")
    suspend fun getDocumentReceiveTypes(balanceUnit: String): List<DocumentReceiveTypeEntity>

    @Query(value = "select * from documents_receiver_types where id = :id")
    suspend fun getReceiveTypeById(id: Int): DocumentReceiveTypeEntity

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(docTypes: List<DocumentReceiveTypeEntity>)

}
