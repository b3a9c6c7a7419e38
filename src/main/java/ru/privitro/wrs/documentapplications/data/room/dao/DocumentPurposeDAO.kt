/*
 * Lists document purposes for one be value ordered by name, fetches one by id, and stores a batch
 * in which rows with an existing id overwrite the old ones.
 */
package ru.privitro.wrs.documentapplications.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentPurposeEntity

@Dao
interface DocumentPurposeDAO {

    @Query(value = "select * from documents_purpose where be = :balanceUnit order by name")
    suspend fun getDocumentPurposes(balanceUnit: String): List<DocumentPurposeEntity>

    @Query(value = "select * from documents_purpose where id = :id")
    suspend fun getDocumentPurposeById(id: Int): DocumentPurposeEntity

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(docTypes: List<DocumentPurposeEntity>)

}
