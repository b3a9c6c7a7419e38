package ru.privitro.wrs.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.privitro.wrs.core.model.Photo

@Dao
interface PhotoDao {

    @Query("SELECT * FROM photo WHERE checklist_id=:checklistId")
    fun getAllPhotosForChecklist(checklistId: Long): List<Photo>

    /**
     * Newest photos come first.
     */
    @Query("SELECT * FROM photo WHERE checklist_id=:checklistId ORDER BY photo_time DESC")
    fun getAllPhotosForChecklistOrdered(checklistId: Long): List<Photo>

    @Query("SELECT count(*) FROM photo WHERE checklist_id=:checklistId AND question_id=:questionId")
    fun getQuestionPhotosCount(checklistId: Long, questionId: Long): Int

    @Query("SELECT * FROM photo WHERE checklist_id=:checklistId AND question_id=:questionId ORDER BY photo_time DESC")
    fun getQuestionPhotos(checklistId: Long, questionId: Long): List<Photo>

    /**
     * A photo is identified by checklist, question and photo_time. LIMIT 1 picks one row if
     * several share them.
     */
    @Query("SELECT * FROM photo WHERE checklist_id=:checklistId AND question_id=:questionId AND photo_time=:time LIMIT 1")
    fun getOnePhotoBy(checklistId: Long, questionId: Long, time: Long): Photo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(photo: Photo)

    @Query("SELECT * FROM photo")
    fun getPhotos(): List<Photo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(photos: List<Photo>)

    @Query("DELETE FROM photo")
    fun deleteAll()

    @Query("DELETE FROM photo WHERE checklist_id=:checklistId")
    fun deleteAllChecklistPhotos(checklistId: Long)

    /**
     * Deletes every row sharing this checklist, question and photo_time.
     */
    @Query("DELETE FROM photo WHERE checklist_id=:checklistId AND question_id=:questionId AND photo_time=:time")
    fun deletePhotoBy(checklistId: Long, questionId: Long, time: Long)

    /**
     * Only photos still at sync_status 0 are updated, so a repeated call never overwrites etal_id
     * on a delivered photo.
     */
    @Query("UPDATE photo SET etal_id=:externalUid, sync_status=1 WHERE sync_status=0 AND checklist_id=:checklistId AND question_id=:questionId AND photo_time=:time")
    fun setPhotoDelivery(checklistId:Long, questionId:Long, time:Long, externalUid: String)

    /**
     * Pending means unsent (sync_status 0) with error_code 0; photos with a nonzero error code are
     * skipped.
     */
    @Query("SELECT * FROM photo WHERE checklist_id=:checklistId AND sync_status == 0 AND error_code == 0")
    fun getPhotosToDelivery(checklistId: Long): List<Photo>
}
