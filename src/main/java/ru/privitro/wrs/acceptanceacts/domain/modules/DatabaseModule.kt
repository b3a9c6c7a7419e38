/*
 * Declares the local storage contract for acts, their sections, their tasks and the tasks' photos.
 * The suspend functions do one-off reads and writes. The non-suspend methods at the end return
 * LiveData that callers observe for changes. Rows are found by act uid, then section id. A task or
 * photo is found by section task id plus task number id. Update methods take the loaded model
 * together with the new value.
 */
package ru.privitro.wrs.acceptanceacts.domain.modules

import androidx.lifecycle.LiveData

import java.util.Date

import ru.privitro.wrs.acceptanceacts.domain.models.ActTemplate
import ru.privitro.wrs.acceptanceacts.domain.models.LocalAct
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActSection
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActTask
import ru.privitro.wrs.acceptanceacts.domain.models.LocalPhoto

interface DatabaseModule {

    suspend fun isActExists(uid: String): Boolean

    suspend fun saveActTemplate(actTemplate: ActTemplate)

    suspend fun getAct(actUid: String): LocalAct

    suspend fun updateActIsSending(act: LocalAct, isSending: Boolean)

    suspend fun updateActCorrect(act: LocalAct, isCorrect: Boolean)

    suspend fun updateActIsBlocked(act: LocalAct, isBlocked: Boolean)

    suspend fun getActSections(actUid: String): List<LocalActSection>

    suspend fun updateSectionCorrect(section: LocalActSection, isCorrect: Boolean)

    suspend fun getActTasks(actUid: String): List<LocalActTask>

    suspend fun getSection(actUid: String, sectionId: String): LocalActSection

    suspend fun getSectionTasks(actUid: String, sectionId: String): List<LocalActTask>

    /**
     * Each of the three task edit methods takes a nullable inspection date along with the new
     * value.
     */
    suspend fun updateTaskDpAccept(
        task: LocalActTask,
        dpAccept: Boolean,
        inspectionDate: Date?,
    )

    suspend fun updateTaskFact(
        task: LocalActTask,
        fact: Long?,
        inspectionDate: Date?,
    )

    suspend fun updateTaskComment(
        task: LocalActTask,
        comment: String,
        inspectionDate: Date?,
    )

    suspend fun updateTaskIsPhotoUploaded(
        task: LocalActTask,
        isPhotoUploaded: Boolean,
    )

    /**
     * Photos use the same key of act uid, section task id and task number id that getTaskPhotos,
     * getTaskPhotoCount and getActTask accept.
     */
    suspend fun addTaskPhoto(
        actUid: String,
        sectionTaskId: String,
        taskNumberId: Long,
        photoPath: String
    )

    suspend fun getTaskPhotos(
        actUid: String,
        sectionTaskId: String,
        taskNumberId: Long,
    ): List<LocalPhoto>

    suspend fun getTaskPhotoCount(
        actUid: String,
        sectionTaskId: String,
        taskNumberId: Long,
    ): Long

    /**
     * This stores a count on the task model, apart from the photo rows that getTaskPhotoCount
     * counts.
     */
    suspend fun updateTaskPhotoCount(
        task: LocalActTask,
        photoCount: Long
    )

    suspend fun deleteTaskPhoto(
        taskPhoto: LocalPhoto
    )

    suspend fun getActTask(
        actUid: String,
        sectionTaskId: String,
        taskNumberId: Long,
    ): LocalActTask

    suspend fun deleteAct(localAct: LocalAct)

    // --- Observable section ---

    fun getSectionsLiveData(actUid: String): LiveData<List<LocalActSection>>

    /**
     * This is the only observable here whose value type is nullable, so observers must handle an
     * act that is missing.
     */
    fun getActLiveData(actUid: String): LiveData<LocalAct?>

    fun getSectionLiveData(actUid: String, sectionId: String): LiveData<LocalActSection>

    fun getSectionTasksLiveData(
        actUid: String,
        sectionId: String,
    ): LiveData<List<LocalActTask>>

    fun getTaskPhotosLiveData(
        actUid: String,
        sectionTaskId: String,
        taskNumberId: Long,
    ): LiveData<List<LocalPhoto>>

}
