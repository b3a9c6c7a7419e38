/*
 * Copies a SimpleTask into a new TaskListItem field by field, one to one, so a task can be shown
 * in list form. Nullable dates become their time value, or stay null.
 */
package ru.privitro.wrs.manualTasks

import ru.privitro.wrs.core.net.model.TaskListItem
import ru.privitro.wrs.core.net.model.tasks.SimpleTask

class SimpleTaskConverter {
    companion object {

        @JvmStatic
        fun convertToTaskListItem(simpleTask: SimpleTask): TaskListItem {
            return TaskListItem().apply {
                id = simpleTask.id
                version = simpleTask.version
                name = simpleTask.name
                description = simpleTask.description
                status = simpleTask.status
                taskType = simpleTask.type
                userRole = simpleTask.userRole

                createDate = simpleTask.createDate?.time
                closeDate = simpleTask.closeDate?.time
                deadlineDate = simpleTask.deadlineDate?.time

                attachmentsCount = simpleTask.attachmentsCount
                // Derived rather than copied: a count of 2 gives true, and 0 gives false.
                attachmentsRequired = simpleTask.attachmentsCount > 0

                authorId = simpleTask.authorId
                authorName = simpleTask.authorName
                executorName = simpleTask.executorName

                formId = simpleTask.formId
                totalCount = simpleTask.totalCount
                closedCount = simpleTask.closedCount

                parentTaskId = simpleTask.parentTaskId
                childTaskId = simpleTask.childTaskId

                urgent = simpleTask.urgent
                deadlineByLocalTime = simpleTask.deadlineByLocalTime
            }
        }
    }
}
