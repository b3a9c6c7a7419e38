/*
 * Stores photos addressed by checklist, question and capture time, the three values the
 * single-photo lookup, delete and delivery update all use to reach one row. getPhotosToDelivery
 * lists a checklist's photos with delivered 0, and setPhotoDelivery flips one of them to 1 while
 * storing its external uid.
 */
package ru.privitro.wrs.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.privitro.wrs.core.model.Photo

@Dao
interface PhotoDao {

    @Query("SELECT * FROM photo WHERE checklistId=:checklistId")
    fun getAllPhotosForChecklist(checklistId: Long): List<Photo>

    @Query("SELECT * FROM photo WHERE checklistId=:checklistId ORDER BY time DESC")
    fun getAllPhotosForChecklistOrdered(checklistId: Long): List<Photo>

    @Query("SELECT count(*) FROM photo WHERE checklistId=:checklistId AND questionId=:questionId")
    fun getQuestionPhotosCount(checklistId: Long, questionId: Long): Int

    @Query("SELECT * FROM photo WHERE checklistId=:checklistId AND questionId=:questionId ORDER BY time DESC")
    fun getQuestionPhotos(checklistId: Long, questionId: Long): List<Photo>

    /**
     * LIMIT 1 returns only one match when several photos share the same checklist, question and
     * time.
     */
    @Query("SELECT * FROM photo WHERE checklistId=:checklistId AND questionId=:questionId AND time=:time LIMIT 1")
    fun getOnePhotoBy(checklistId: Long, questionId: Long, time: Long): Photo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(photo: Photo)

    @Query("SELECT * FROM photo")
    fun getPhotos(): List<Photo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(photos: List<Photo>)

    @Query("DELETE FROM photo")
    fun deleteAll()

    @Query("DELETE FROM photo WHERE checklistId=:checklistId")
    fun deleteAllChecklistPhotos(checklistId: Long)

    /**
     * Deletes every photo matching all three values, not only the first.
     */
    @Query("DELETE FROM photo WHERE checklistId=:checklistId AND questionId=:questionId AND time=:time")
    fun deletePhotoBy(checklistId: Long, questionId: Long, time: Long)

    /**
     * The delivered=0 condition makes a repeated call change nothing, so a photo already delivered
     * keeps its first externalUid.
     */
    @Query("UPDATE photo SET externalUid=:externalUid, delivered=1 WHERE delivered=0 AND checklistId=:checklistId AND questionId=:questionId AND time=:time")
    fun setPhotoDelivery(checklistId:Long, questionId:Long, time:Long, externalUid: String?)

    @Query("SELECT * FROM photo WHERE checklistId=:checklistId AND delivered == 0")
    fun getPhotosToDelivery(checklistId: Long): List<Photo>
}
