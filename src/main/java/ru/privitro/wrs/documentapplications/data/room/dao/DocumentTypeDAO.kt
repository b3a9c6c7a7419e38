/*
 * Serves the document types joined through doc_type_id: a list for one be value sorted by name,
 * lookup by id, and a batch insert replacing rows with the same id.
 */
package ru.privitro.wrs.documentapplications.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentTypeEntity

@Dao
interface DocumentTypeDAO {

    @Query(value = "select * from documents_types where be = :balanceUnit order by name")
    suspend fun getDocumentTypes(balanceUnit: String): List<DocumentTypeEntity>

    @Query(value = "select * from documents_types where id = :id")
    suspend fun getDocumentTypeById(id: Int): DocumentTypeEntity

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(docTypes: List<DocumentTypeEntity>)

}
