/*
 * Declares the Room queries for locally stored acts and the sections, tasks and photos filed under
 * each act's uid. Tasks and photos are located by the triple of actuid, sectionid and
 * tasknumberid. Suspend methods return a one-time snapshot, while LiveData methods emit again
 * whenever Room sees writes to the queried table. Each delete-by-act query clears a single table,
 * so removing all of an act's data takes one call per table.
 */
package ru.privitro.wrs.acceptanceacts.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalAct
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalActSection
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalActTask
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalPhoto

@Dao
interface RoomActsDao {

    // Acts

    @Query("SELECT * FROM localacts WHERE uid=:uid")
    suspend fun getAct(uid: String): RoomLocalAct

    @Query("SELECT * FROM localacts WHERE uid=:uid")
    fun getActLiveData(uid: String): LiveData<RoomLocalAct>

    /**
     * A result above 0 means the act is stored, and the row does not have to be loaded to find
     * that out.
     */
    @Query("SELECT count(*) FROM localacts WHERE uid=:uid")
    suspend fun actsCount(uid: String): Long

    /**
     * Update matches rows by primary key, and a row that is not stored yet is not written, so new
     * acts must go through addAct.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAct(roomAct: RoomLocalAct)

    /**
     * REPLACE makes adding an act whose primary key is already stored overwrite that row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addAct(localAct: RoomLocalAct)

    @Delete
    suspend fun deleteAct(localAct: RoomLocalAct)

    // Sections

    @Query("SELECT * FROM localsections WHERE actuid=:actUid AND sectionTaskId=:sectionTaskId limit 1")
    suspend fun getSection(actUid: String, sectionTaskId: String): RoomLocalActSection

    /**
     * LIMIT 1 keeps a single row if several sections share actuid and sectionTaskId, and no ORDER
     * BY decides which one.
     */
    @Query("SELECT * FROM localsections WHERE actuid=:actUid AND sectionTaskId=:sectionTaskId limit 1")
    fun getSectionLiveData(actUid: String, sectionTaskId: String): LiveData<RoomLocalActSection>

    /**
     * Unlike the other one-shot reads, this is not suspend and blocks the calling thread; by
     * default Room rejects such calls on the main thread.
     */
    @Query("SELECT * FROM localsections WHERE actuid=:actUid")
    fun getSectionsList(actUid: String): List<RoomLocalActSection>

    @Query("SELECT * FROM localsections WHERE actuid=:actUid")
    fun getSections(actUid: String): LiveData<List<RoomLocalActSection>>

    /**
     * The entity argument names the target table explicitly, but the row to change is still found
     * by primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE, entity = RoomLocalActSection::class)
    suspend fun updateSection(roomSection: RoomLocalActSection)

    /**
     * The whole list is inserted in one call, and with REPLACE a duplicate key overwrites the
     * stored row rather than aborting the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addActSections(localActSections: List<RoomLocalActSection>)

    @Query("DELETE FROM localsections WHERE actuid=:actUid")
    suspend fun deleteActSections(actUid: String)

    // Tasks

    @Query("SELECT * FROM localtasks WHERE actuid=:actUid AND sectionid=:sectionTaskId ORDER BY tasknumberid")
    suspend fun getSectionTasks(actUid: String, sectionTaskId: String): List<RoomLocalActTask>

    /**
     * Rows are sorted by section and then by number, so each section's tasks come out together.
     * For example, (s2,1), (s1,3), (s1,1) come back as (s1,1), (s1,3), (s2,1).
     */
    @Query("SELECT * FROM localtasks WHERE actuid=:actUid ORDER BY sectionid, tasknumberid")
    suspend fun getActTasks(actUid: String): List<RoomLocalActTask>

    @Query("SELECT * FROM localtasks WHERE actuid=:actUid AND sectionid=:sectionTaskId ORDER BY tasknumberid")
    fun getSectionTasksLiveData(actUid: String, sectionTaskId: String): LiveData<List<RoomLocalActTask>>

    @Query("SELECT * FROM localtasks WHERE actuid=:actUid AND sectionid=:sectionTaskId AND tasknumberid=:taskNumberId LIMIT 1")
    suspend fun getTask(actUid: String, sectionTaskId: String, taskNumberId: Long): RoomLocalActTask

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateTask(roomTask: RoomLocalActTask)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addActTasks(localActTasks: List<RoomLocalActTask>)

    @Query("DELETE FROM localtasks WHERE actuid=:actUid")
    suspend fun deleteActTasks(actUid: String)

    // Task Photos

    @Query("SELECT * FROM localphotos WHERE actuid=:actUid")
    suspend fun getActPhotos(actUid: String): List<RoomLocalPhoto>

    /**
     * ORDER BY rowid returns a task's photos in SQLite's implicit row-key order.
     */
    @Query("SELECT * FROM localphotos WHERE actuid=:actUid AND sectionid=:sectionTaskId AND tasknumberid=:taskNumberId ORDER BY rowid")
    suspend fun getTaskPhotos(actUid: String, sectionTaskId: String, taskNumberId: Long): List<RoomLocalPhoto>

    @Query("SELECT * FROM localphotos WHERE actuid=:actUid AND sectionid=:sectionTaskId AND tasknumberid=:taskNumberId ORDER BY rowid")
    fun getTaskPhotosLiveData(actUid: String, sectionTaskId: String, taskNumberId: Long): LiveData<List<RoomLocalPhoto>>

    @Query("SELECT count(*) FROM localphotos WHERE actuid=:actUid AND sectionid=:sectionTaskId AND tasknumberid=:taskNumberId")
    suspend fun getTaskPhotosCount(actUid: String, sectionTaskId: String, taskNumberId: Long): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addTaskPhoto(taskPhoto: RoomLocalPhoto)

    @Delete
    suspend fun deleteTaskPhoto(taskPhoto: RoomLocalPhoto)

    @Query("DELETE FROM localphotos WHERE actuid=:actUid")
    suspend fun deleteActPhotos(actUid: String)
}
