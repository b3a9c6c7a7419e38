/*
 * Suspending contract that closes a manual task, identified by its executable task id and its
 * parent task id.
 */
package ru.privitro.wrs.priceprinting.delegate

interface IPricePrintingCloseManualTaskDelegate {
    suspend fun closeManualTask(executableTaskId: Long, parentTaskId: Long)
}
