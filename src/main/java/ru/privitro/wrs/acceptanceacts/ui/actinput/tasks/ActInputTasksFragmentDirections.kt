/*
 * Builds the navigation action from the tasks screen to the photos screen. taskToPhotos is the
 * only way to obtain one. It returns a NavDirections whose action id is R.id.taskToPhotos and
 * whose arguments carry actUid, sectionId and taskNumberId.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.tasks

import android.os.Bundle

import androidx.navigation.NavDirections

import ru.privitro.wrs.acceptanceacts.R

/**
 * The private constructor prevents instances, so only the companion's factory is used.
 */
class ActInputTasksFragmentDirections private constructor() {
    private data class TaskToPhotos(
        val actUid: String,
        val sectionId: String,
        val taskNumberId: Long,
    ) : NavDirections {
        override val actionId: Int = R.id.taskToPhotos

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("actUid", this.actUid)
                result.putString("sectionId", this.sectionId)
                result.putLong("taskNumberId", this.taskNumberId)
                return result
            }
    }

    companion object {
        fun taskToPhotos(
            actUid: String,
            sectionId: String,
            taskNumberId: Long,
        ): NavDirections = TaskToPhotos(actUid, sectionId, taskNumberId)
    }
}
