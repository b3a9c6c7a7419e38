/*
 * Declares two Boolean checks on a task, each taking its Long id.
 */
package ru.privitro.wrs.reporting

interface ICheckEquipmentTaskRequirementsDelegate {

    fun hasAllRequiredAttachments(taskId: Long): Boolean

    fun isExecutorCommentRequiredAndExists(taskId: Long): Boolean

}
