/*
 * Contract for closing the executable child task of a manual parent task.
 */
package ru.privitro.wrs.delegate

interface IMetersDataCloseManualTaskDelegate {

    suspend fun closeManualTask(executableTaskId: Long, parentTaskId: Long)

}
