/*
 * Photo hints per question and checklist, read most recently inserted first by ordering on
 * SQLite's rowid, either all at once through a Single or one page at a time.
 */
package ru.privitro.wrs.core.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.reactivex.Single

import ru.privitro.wrs.core.model.PhotoHint

@Dao
interface PhotoHintDao {

    @Query(
        "SELECT * FROM photohint " +
        "WHERE questionId = :questionId AND checklistId = :checklistId " +
        "ORDER BY rowid DESC")
    fun getPhotoHints(questionId: Long, checklistId: Long): Single<List<PhotoHint>>

    @Query(
        "SELECT * FROM photohint " +
        "WHERE questionId = :questionId AND checklistId = :checklistId " +
        "ORDER BY rowid DESC LIMIT :limit OFFSET :offset"
    )
    /**
     * The arguments come as offset then limit; offset 20 with limit 10 returns the 21st to 30th
     * hints in that order.
     */
    fun getPhotoHints(questionId: Long, checklistId: Long, offset: Int, limit: Int): List<PhotoHint>

    @Query("SELECT * FROM photohint WHERE checklistId=:checklistId")
    fun getAllPhotoHints(checklistId: Long): List<PhotoHint>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(photoHint: PhotoHint)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(photoHints: List<PhotoHint>)

    /**
     * Matches on the primary key, so a hint that is not yet stored is left unsaved.
     */
    @Update
    fun updatePhoto(photoHint: PhotoHint)

    @Query("DELETE FROM photohint")
    fun deleteAll()

    @Delete
    fun deletePhotoHint(photoHints: PhotoHint)

}
