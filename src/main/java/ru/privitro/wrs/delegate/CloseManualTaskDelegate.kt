/*
 * Closes the child task of a manual task locally by queuing a status and the child's existing
 * comment for sync, then stamping the finish date as now; one class serves both close-manual
 * interfaces.
 */
package ru.privitro.wrs.delegate

import java.util.Date

import ru.privitro.wrs.core.net.model.TaskUpdateBody
import ru.privitro.wrs.priceprinting.delegate.IPricePrintingCloseManualTaskDelegate
import ru.privitro.wrs.tasks.TaskDb

class CloseManualTaskDelegate : IMetersDataCloseManualTaskDelegate, IPricePrintingCloseManualTaskDelegate {

    override suspend fun closeManualTask(executableTaskId: Long, parentTaskId: Long) {
        val mt = TaskDb.getInstance().getManualWithExecutableTask(parentTaskId, executableTaskId)

        val t = TaskUpdateBody()
        t.version = mt.childVersion
        t.comment = mt.childComment
        t.finishDate = Date()

        // Status value 1 is queued with the child's current version and the parent's server id.
        TaskDb.getInstance().addChildStatusToQueue(mt.childTaskId, mt.serverId.toLong(), t.version, 1)
        TaskDb.getInstance().addChildCommentToQueue(mt.childTaskId, t.version, t.comment)
        // Only finishDate was set above, so startDate passes whatever TaskUpdateBody defaults to.
        TaskDb.getInstance().updateStartOrCloseDate(mt.childTaskId, t.startDate, t.finishDate)
    }
}
