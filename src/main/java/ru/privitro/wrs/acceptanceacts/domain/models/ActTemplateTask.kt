/*
 * One template task: its identifiers, type, standard value, photo rule and section number string.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

interface ActTemplateTask : Unique {
    val taskId: String
    val taskName: String
    val taskType: TaskType
    val taskNumberId: Long
    val standard: Long
    val needPhoto: PhotoRequirement
    val taskSectionNumber: String
}
