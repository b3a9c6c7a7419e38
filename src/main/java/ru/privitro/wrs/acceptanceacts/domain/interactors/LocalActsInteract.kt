/*
 * Manages a locally stored acceptance act, its sections, tasks and task photos, by using a
 * database module and a network module that Koin injects lazily. The read methods return LiveData
 * or values loaded in suspend functions. Each task edit saves the current time as the task's
 * inspection date. Adding or deleting a photo reads the photo count back from the database and
 * stores it on the task. checkActIsCorrect rolls task correctness up to sections and then to the
 * act. uploadAct blocks the act, marks it as sending, uploads pending photos task by task and then
 * sends the task values, deleting the local act only on success.
 */
package ru.privitro.wrs.acceptanceacts.domain.interactors

import androidx.lifecycle.LiveData
import java.util.Date
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.privitro.wrs.acceptanceacts.domain.common.checkIsCorrect
import ru.privitro.wrs.acceptanceacts.domain.models.LocalAct
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActSection
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActTask
import ru.privitro.wrs.acceptanceacts.domain.models.LocalPhoto
import ru.privitro.wrs.acceptanceacts.domain.models.TaskUpload
import ru.privitro.wrs.acceptanceacts.domain.modules.DatabaseModule
import ru.privitro.wrs.acceptanceacts.domain.modules.NetworkModule

class LocalActsInteract : KoinComponent {

    /**
     * Both modules are resolved on the first .value access, so nothing is looked up until a method
     * first needs it.
     */
    private val databaseModule: Lazy<DatabaseModule> = inject()
    private val networkModule: Lazy<NetworkModule> = inject()

    fun getSectionsLiveData(actUid: String): LiveData<List<LocalActSection>> {
        return databaseModule.value.getSectionsLiveData(actUid)
    }

    fun getActLiveData(actUid: String): LiveData<LocalAct?> {
        return databaseModule.value.getActLiveData(actUid)
    }

    suspend fun getAct(actUid: String): LocalAct? {
        return databaseModule.value.getAct(actUid)
    }

    suspend fun getActTasks(actUid: String): List<LocalActTask> {
        return databaseModule.value.getActTasks(actUid)
    }

    suspend fun blockAct(act: LocalAct) {
        databaseModule.value.updateActIsBlocked(act = act, isBlocked = true)
    }

    suspend fun setActSending(act: LocalAct, isSending: Boolean) {
        databaseModule.value.updateActIsSending(act = act, isSending = isSending)
    }

    fun getSectionLiveData(actUid: String, sectionId: String): LiveData<LocalActSection> {
        return databaseModule.value.getSectionLiveData(actUid, sectionId)
    }

    fun getSectionTasksLiveData(actUid: String, sectionId: String): LiveData<List<LocalActTask>> {
        return databaseModule.value.getSectionTasksLiveData(actUid, sectionId)
    }

    suspend fun getSectionTasks(actUid: String, sectionId: String): List<LocalActTask> {
        return databaseModule.value.getSectionTasks(actUid, sectionId)
    }

    suspend fun updateTaskFact(task: LocalActTask, fact: Long?) {
        // Each edit passes a new Date(), so the task's inspection date is the time of its latest
        // edit.
        databaseModule.value.updateTaskFact(task = task, fact = fact, inspectionDate = Date())
    }

    suspend fun updateTaskComment(task: LocalActTask, comment: String) {
        databaseModule.value.updateTaskComment(task = task, comment = comment, inspectionDate = Date())
    }

    suspend fun updateTaskDpAccept(task: LocalActTask, dpAccept: Boolean) {
        databaseModule.value.updateTaskDpAccept(task = task, dpAccept = dpAccept, inspectionDate = Date())
    }

    fun getTaskPhotosLiveData(actUid: String, sectionTaskId: String, taskNumberId: Long): LiveData<List<LocalPhoto>> {
        return databaseModule.value.getTaskPhotosLiveData(actUid, sectionTaskId, taskNumberId)
    }

    suspend fun setTaskPhotoSended(task: LocalActTask) {
        databaseModule.value.updateTaskIsPhotoUploaded(task = task, isPhotoUploaded = true)
    }

    suspend fun addTaskPhoto(actUid: String, sectionTaskId: String, taskNumberId: Long, photoPath: String) {
        // The count is read back from the database after the insert rather than incremented, so
        // the stored count follows the actual photo rows: a task with 2 photos ends up with
        // photoCount 3.
        val task = databaseModule.value.getActTask(actUid = actUid, sectionTaskId = sectionTaskId, taskNumberId = taskNumberId)
        databaseModule.value.addTaskPhoto(
            actUid = actUid,
            sectionTaskId = sectionTaskId,
            taskNumberId = taskNumberId,
            photoPath = photoPath
        )
        val photoCount = databaseModule.value.getTaskPhotoCount(actUid = actUid, sectionTaskId = sectionTaskId, taskNumberId = taskNumberId)
        databaseModule.value.updateTaskPhotoCount(task = task, photoCount = photoCount)
    }

    suspend fun deleteTaskPhoto(taskPhoto: LocalPhoto) {
        // The owning task is found from the photo's own ids, with the photo's sectionId used as
        // the sectionTaskId.
        val task = databaseModule.value.getActTask(
            actUid = taskPhoto.actUid,
            sectionTaskId = taskPhoto.sectionId,
            taskNumberId = taskPhoto.taskNumberId
        )
        databaseModule.value.deleteTaskPhoto(taskPhoto)
        val photoCount = databaseModule.value.getTaskPhotoCount(
                actUid = taskPhoto.actUid,
                sectionTaskId = taskPhoto.sectionId,
                taskNumberId = taskPhoto.taskNumberId,
            )
        databaseModule.value.updateTaskPhotoCount(task = task, photoCount = photoCount)
    }

    suspend fun checkActIsCorrect(actUid: String) {
        val act = databaseModule.value.getAct(actUid)
        val sections = databaseModule.value.getActSections(actUid)
        // A section is correct only if every one of its tasks passes checkIsCorrect, and all() on
        // an empty list is true, so a section with no tasks counts as correct.
        sections.forEach { section ->
            val tasks = databaseModule.value.getSectionTasks(actUid = section.actUid, sectionId = section.sectionTaskId)
            val isCorrect = tasks.all { task -> task.checkIsCorrect() }
            databaseModule.value.updateSectionCorrect(section = section, isCorrect = isCorrect)
        }
        // Sections are re-read so the updated correctness flags are taken into account
        val isCorrect = databaseModule.value.getActSections(actUid).all { it.isCorrect }
        // By the same all() rule, an act with no sections is marked correct.
        databaseModule.value.updateActCorrect(act = act, isCorrect = isCorrect)
    }

    suspend fun uploadAct(actUid: String) {
        // This is a var so it can be replaced by the re-read after blocking, and the catch block
        // clears the sending flag on whichever instance was assigned last.
        var act = databaseModule.value.getAct(actUid = actUid)

        try {
            val tasks = databaseModule.value.getActTasks(actUid)
            // Only tasks not yet marked as having their photos uploaded are retried, so a second
            // attempt after a partial failure skips tasks that were already sent.
            val tasksForUpload = tasks.filter { !it.photosUploaded }

            blockAct(act)

            // The act is re-read after blocking, so the sending update starts from the row as
            // stored after the block and not from the copy read before it.
            act = databaseModule.value.getAct(actUid)
            setActSending(act = act, isSending = true)

            tasksForUpload.forEach { task ->
                if (task.photoCount > 0)
                    networkModule.value.uploadPhotos(
                        actUid = task.actUid,
                        numberTaskId = task.taskNumberId,
                        photos = databaseModule.value.getTaskPhotos(
                            actUid = task.actUid,
                            sectionTaskId = task.sectionId,
                            taskNumberId = task.taskNumberId
                        )
                    )
                // Each task is marked right after its own upload, so a failure midway leaves the
                // earlier tasks marked.
                setTaskPhotoSended(task)
            }

            // Every task is sent here, not only the filtered ones. A task that was never edited is
            // sent with fact 0, an empty comment and the current time as its inspection date.
            networkModule.value.uploadAct(actUid = actUid,
                tasks = tasks.map { it ->
                    TaskUpload(
                        taskNumberId = it.taskNumberId,
                        inspectionDate = it.inspectionDate ?: Date(),
                        fact = it.fact ?: 0,
                        comment = it.comment ?: "",
                        dpAccept = it.dpAccept,
                        numberTaskId = it.taskSectionNumber,
                        taskName = it.taskName,
                        standard = it.standard
                    )
                })
            // The local act is deleted only after the act upload returns without throwing.
            databaseModule.value.deleteAct(act)
        } catch (ex: Throwable) {
            // Any Throwable, cancellation included, clears the sending flag before it is rethrown,
            // while the blocked flag set earlier stays in place.
            setActSending(act = act, isSending = false)
            throw ex
        }
    }

}
