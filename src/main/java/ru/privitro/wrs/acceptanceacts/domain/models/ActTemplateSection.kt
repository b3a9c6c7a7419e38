/*
 * One template section with its id, name and non-null task list.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

interface ActTemplateSection : Unique {
    val sectionTaskId: String
    val sectionTaskName: String
    val tasks: List<ActTemplateTask>
}
