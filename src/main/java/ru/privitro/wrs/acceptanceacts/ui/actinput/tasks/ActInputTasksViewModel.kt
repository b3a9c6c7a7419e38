/*
 * Backs the task list of one act section, fixed by actUid and sectionId. It exposes the section as
 * LiveData, and it exposes the tasks through a MediatorProxy whose source reloadTasks replaces.
 * The update methods send edits of fact, comment and dpAccept to LocalActsInteract in coroutines.
 * They do not reload the tasks, so the caller must call reloadTasks to see changed data.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.tasks

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.inject
import ru.privitro.wrs.acceptanceacts.common.livedata.MediatorProxy
import ru.privitro.wrs.acceptanceacts.domain.common.sortForUser
import ru.privitro.wrs.acceptanceacts.domain.interactors.LocalActsInteract
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActSection
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActTask
import ru.privitro.wrs.acceptanceacts.ui.BaseViewModel

class ActInputTasksViewModel(
        private val actUid: String,
        private val sectionId: String
) : BaseViewModel() {

    /**
     * Resolved lazily through Koin, on first use by the section initializer during construction.
     */
    private val localActsInteract by inject<LocalActsInteract>()

    private val tasksProxy = MediatorProxy<List<LocalActTask>>()

    /**
     * Built once for the constructor's ids and never replaced.
     */
    val section: LiveData<LocalActSection> = localActsInteract.getSectionLiveData(actUid, sectionId)

    val tasks: LiveData<List<LocalActTask>> = tasksProxy.mediatorLiveData

    fun updateTaskFact(task: LocalActTask, fact: Long?) {
        // Runs in viewModelScope, so an unfinished write is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            localActsInteract.updateTaskFact(task, fact)
        }
    }

    fun updateTaskComment(task: LocalActTask, comment: String?) {
        viewModelScope.launch {
            // A null comment is stored as an empty string.
            localActsInteract.updateTaskComment(task, comment ?: "")
        }
    }

    fun updateTaskDpAccept(task: LocalActTask, dpAccept: Boolean) {
        viewModelScope.launch {
            localActsInteract.updateTaskDpAccept(task, dpAccept)
        }
    }

    fun reloadTasks() {
        // Each call installs a new one-shot liveData that reads the section's tasks on the IO
        // dispatcher, sorts them with sortForUser and emits one list.
        tasksProxy.source = (
                liveData(Dispatchers.IO) {
                    emit(localActsInteract.getSectionTasks(actUid, sectionId).sortForUser())
                }
        )
    }

    class Factory(
            private val actUid: String,
            private val sectionId: String
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this ViewModel with the stored ids.
            return ActInputTasksViewModel(actUid, sectionId) as T
        }
    }
}
