/*
 * Answers requirement checks for an equipment task by loading its executable task from TaskDb by
 * server id; an unknown id makes each check return false.
 */
package ru.privitro.wrs.delegate

import ru.privitro.wrs.reporting.ICheckEquipmentTaskRequirementsDelegate
import ru.privitro.wrs.tasks.TaskDb

class CheckEquipmentTaskRequirementsDelegate : ICheckEquipmentTaskRequirementsDelegate {

    override fun hasAllRequiredAttachments(taskId: Long): Boolean {
        return TaskDb.getInstance()
            .getExecutableTaskByServerId(taskId)
            ?.let { it.attachmentsCount >= it.minAttachmentsCount }
            ?: false
    }

    override fun isExecutorCommentRequiredAndExists(taskId: Long): Boolean {
        return TaskDb.getInstance()
            .getExecutableTaskByServerId(taskId)
            ?.let { it.executorsCommentRequired != false && it.comment.isNullOrBlank() }
            ?.not()
            ?: false
    }
}
