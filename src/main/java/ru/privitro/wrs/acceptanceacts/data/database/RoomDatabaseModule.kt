/*
 * Implements the app's DatabaseModule on a Room database, with every call going through the single
 * DAO returned by actsDao(). Reads come in two forms: LiveData streams that observers watch for
 * changes, and suspend one-shot queries. Each update copies a domain object field by field into a
 * new Room entity with one or two fields replaced, then passes it to the DAO. Saving an act writes
 * tasks, then sections, then the act row. Deleting an act goes the other way: photo rows, tasks,
 * sections, the act row, and finally the photo files on disk.
 */
package ru.privitro.wrs.acceptanceacts.data.database

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Room
import java.io.File
import java.util.Date
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalAct
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalActSection
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalActTask
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalPhoto
import ru.privitro.wrs.acceptanceacts.domain.models.ActTemplate
import ru.privitro.wrs.acceptanceacts.domain.models.LocalAct
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActSection
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActTask
import ru.privitro.wrs.acceptanceacts.domain.models.LocalPhoto
import ru.privitro.wrs.acceptanceacts.domain.modules.DatabaseModule

class RoomDatabaseModule
// Note: applicationContext is needed to initialize Room database
(applicationContext: Context) : DatabaseModule {

    // Built once per module instance and stored in the "accactsdb" file; every method below shares
    // this handle.
    private val database = Room.databaseBuilder(
        applicationContext,
        RoomActsDatabase::class.java,
        "accactsdb"
    ).build()

    override fun getSectionsLiveData(actUid: String): LiveData<List<LocalActSection>> {
        // The cast is unchecked because generic type arguments are erased at runtime, so it cannot
        // fail here. Element types matter only when observers read the values.
        return database.actsDao().getSections(actUid) as LiveData<List<LocalActSection>>
    }

    override fun getActLiveData(actUid: String): LiveData<LocalAct?> {
        // The nullable type lets the stream emit null while no act with this uid is stored.
        return database.actsDao().getActLiveData(actUid) as LiveData<LocalAct?>
    }

    override fun getSectionLiveData(actUid: String, sectionId: String): LiveData<LocalActSection> {
        return database.actsDao().getSectionLiveData(actUid, sectionId) as LiveData<LocalActSection>
    }

    override fun getSectionTasksLiveData(
        actUid: String,
        sectionId: String
    ): LiveData<List<LocalActTask>> {
        return database.actsDao().getSectionTasksLiveData(actUid, sectionId) as LiveData<List<LocalActTask>>
    }

    override fun getTaskPhotosLiveData(
        actUid: String,
        sectionTaskId: String,
        taskNumberId: Long
    ): LiveData<List<LocalPhoto>> {
        // Photos are keyed by the triple of act uid, section task id and task number id.
        // addTaskPhoto, getTaskPhotoCount and getTaskPhotos use the same triple.
        return database.actsDao().getTaskPhotosLiveData(actUid, sectionTaskId, taskNumberId) as LiveData<List<LocalPhoto>>
    }

    // Arguments are positional and follow RoomLocalAct's order (id, uid, name, isCorrect,
    // isBlocked, isSending), as the named call in deleteAct confirms. Swapping two of the Booleans
    // would still compile. Only isSending takes the new value.
    override suspend fun updateActIsSending(act: LocalAct, isSending: Boolean) {
        database.actsDao().updateAct(
            RoomLocalAct(act.id, act.uid, act.name, act.isCorrect, act.isBlocked, isSending)
        )
    }

    // Same copy as above, with only isCorrect replaced.
    override suspend fun updateActCorrect(act: LocalAct, isCorrect: Boolean) {
        database.actsDao().updateAct(
            RoomLocalAct(act.id, act.uid, act.name, isCorrect, act.isBlocked, act.isSending)
        )
    }

    // Same copy, with only isBlocked replaced.
    override suspend fun updateActIsBlocked(act: LocalAct, isBlocked: Boolean) {
        database.actsDao().updateAct(
            RoomLocalAct(
                act.id, act.uid, act.name, act.isCorrect, isBlocked, act.isSending
            )
        )
    }

    // Rebuilds the section from its act uid, section id and name, with isCorrect replaced.
    override suspend fun updateSectionCorrect(section: LocalActSection, isCorrect: Boolean) {
        database.actsDao().updateSection(
            RoomLocalActSection(
                section.actUid,
                section.sectionTaskId,
                section.sectionTaskName,
                isCorrect
            )
        )
    }

    // Editing the fact also writes the given inspection date and forces the photos-uploaded flag
    // (the 14th argument) to false. For example, a task stored with photosUploaded = true and fact
    // = 3 becomes fact = 5, photosUploaded = false after updateTaskFact(task, 5, date).
    override suspend fun updateTaskFact(task: LocalActTask, fact: Long?, inspectionDate: Date?) {
        database.actsDao().updateTask(
            RoomLocalActTask(
                task.actUid,
                task.sectionId,
                task.taskId,
                task.taskNumberId,
                task.taskName,
                task.taskSectionNumber,
                task.taskType,
                task.standard,
                task.needPhoto,
                task.photoCount,
                inspectionDate,
                fact,
                task.comment,
                false,
                task.dpAccept
            )
        )
    }

    // This is the only task update that can set the upload flag to true. It keeps the stored
    // inspection date, fact and comment.
    override suspend fun updateTaskIsPhotoUploaded(task: LocalActTask, isPhotoUploaded: Boolean) {
        database.actsDao().updateTask(
            RoomLocalActTask(
                task.actUid,
                task.sectionId,
                task.taskId,
                task.taskNumberId,
                task.taskName,
                task.taskSectionNumber,
                task.taskType,
                task.standard,
                task.needPhoto,
                task.photoCount,
                task.inspectionDate,
                task.fact,
                task.comment,
                isPhotoUploaded,
                task.dpAccept
            )
        )
    }

    // A null inspectionDate is written as null; it does not keep task.inspectionDate. Like the
    // fact edit, this resets the upload flag to false.
    override suspend fun updateTaskComment(
        task: LocalActTask,
        comment: String,
        inspectionDate: Date?
    ) {
        database.actsDao().updateTask(
            RoomLocalActTask(
                task.actUid,
                task.sectionId,
                task.taskId,
                task.taskNumberId,
                task.taskName,
                task.taskSectionNumber,
                task.taskType,
                task.standard,
                task.needPhoto,
                task.photoCount,
                inspectionDate,
                task.fact,
                comment,
                false,
                task.dpAccept
            )
        )
    }

    // Changing dpAccept also resets the upload flag and overwrites the inspection date with the
    // argument.
    override suspend fun updateTaskDpAccept(
        task: LocalActTask,
        dpAccept: Boolean,
        inspectionDate: Date?
    ) {
        database.actsDao().updateTask(
            RoomLocalActTask(
                task.actUid,
                task.sectionId,
                task.taskId,
                task.taskNumberId,
                task.taskName,
                task.taskSectionNumber,
                task.taskType,
                task.standard,
                task.needPhoto,
                task.photoCount,
                inspectionDate,
                task.fact,
                task.comment,
                false,
                dpAccept
            )
        )
    }

    // The count is stored exactly as passed and is not recomputed from photo rows. Callers can get
    // the current number from getTaskPhotoCount. Unlike the edits above, this keeps the existing
    // upload flag.
    override suspend fun updateTaskPhotoCount(task: LocalActTask, photoCount: Long) {
        database.actsDao().updateTask(
            RoomLocalActTask(
                task.actUid,
                task.sectionId,
                task.taskId,
                task.taskNumberId,
                task.taskName,
                task.taskSectionNumber,
                task.taskType,
                task.standard,
                task.needPhoto,
                photoCount,
                task.inspectionDate,
                task.fact,
                task.comment,
                task.photosUploaded,
                task.dpAccept
            )
        )
    }

    // Adds only a database row pointing at photoPath; no file is created or checked here.
    override suspend fun addTaskPhoto(actUid: String, sectionTaskId: String, taskNumberId: Long, photoPath: String) {
        database.actsDao().addTaskPhoto(
            RoomLocalPhoto(
                actUid,
                sectionTaskId,
                taskNumberId,
                photoPath
            )
        )
    }

    // Counts the rows matching the same key triple that addTaskPhoto writes.
    override suspend fun getTaskPhotoCount(actUid: String, sectionTaskId: String, taskNumberId: Long): Long {
        return database.actsDao().getTaskPhotosCount(actUid, sectionTaskId, taskNumberId)
    }

    override suspend fun getAct(actUid: String): LocalAct {
        return database.actsDao().getAct(actUid)
    }

    override suspend fun getSection(actUid: String, sectionId: String): LocalActSection {
        return database.actsDao().getSection(actUid, sectionId)
    }

    override suspend fun getActTask(
        actUid: String,
        sectionTaskId: String,
        taskNumberId: Long
    ): LocalActTask {
        return database.actsDao().getTask(actUid, sectionTaskId, taskNumberId)
    }

    override suspend fun getTaskPhotos(
        actUid: String,
        sectionTaskId: String,
        taskNumberId: Long
    ): List<LocalPhoto> {
        return database.actsDao().getTaskPhotos(actUid, sectionTaskId, taskNumberId)
    }

    override suspend fun getSectionTasks(actUid: String, sectionId: String): List<LocalActTask> {
        return database.actsDao().getSectionTasks(actUid, sectionId)
    }

    override suspend fun getActSections(actUid: String): List<LocalActSection> {
        return database.actsDao().getSectionsList(actUid)
    }

    override suspend fun getActTasks(actUid: String): List<LocalActTask> {
        return database.actsDao().getActTasks(actUid)
    }

    override suspend fun isActExists(uid: String): Boolean {
        // Any positive count means true, so duplicate rows for one uid still report the act as
        // existing. A count of zero means false.
        return database.actsDao().actsCount(uid) > 0
    }

    // Each section's tasks are tagged with the act uid and that section's sectionTaskId.
    // addActTasks runs once per section, even with an empty list. For example, sections with 3 and
    // 0 tasks produce calls with 3 and then 0 tasks. The act row is written last.
    override suspend fun saveActTemplate(actTemplate: ActTemplate) {
        val actsDao = database.actsDao()

        // Save tasks
        actTemplate.sections.forEach {
            actsDao.addActTasks(it.tasks.map { task ->
                task.asRoomTask(
                    actTemplate.uid,
                    it.sectionTaskId
                )
            })
        }

        // Save sections
        actsDao.addActSections(actTemplate.sections.map { it.asRoomSection(actTemplate.uid) })

        // Save template act
        actsDao.addAct(actTemplate.asRoomAct())
    }

    // Photo paths must be read before their rows are deleted, because the rows are the only record
    // of which files belong to the act.
    override suspend fun deleteAct(localAct: LocalAct) {
        val actsDao = database.actsDao()

        // Delete photos
        val actPhotos = actsDao.getActPhotos(localAct.uid)
        // Depends on the getActPhotos call just above having already captured the paths.
        actsDao.deleteActPhotos(localAct.uid)

        // Delete tasks
        actsDao.deleteActTasks(localAct.uid)

        // Delete sections
        actsDao.deleteActSections(localAct.uid)

        // Delete act
        actsDao.deleteAct(
            RoomLocalAct(
                uid = localAct.uid,
                id = localAct.id,
                name = localAct.name,
                isCorrect = localAct.isCorrect,
                isBlocked = localAct.isBlocked,
                isSending = localAct.isSending
            )
        )

        // Delete photo files
        actPhotos.forEach {
            // File.delete returns false instead of throwing when a file is missing, and that
            // result is ignored here.
            File(it.filePath).delete()
        }
    }

    // Removes only the photo's database row; unlike deleteAct, it does not delete the file on
    // disk.
    override suspend fun deleteTaskPhoto(taskPhoto: LocalPhoto) {
        database.actsDao().deleteTaskPhoto(
            RoomLocalPhoto(
                actUid = taskPhoto.actUid,
                sectionId = taskPhoto.sectionId,
                taskNumberId = taskPhoto.taskNumberId,
                filePath = taskPhoto.filePath
            )
        )
    }

}
