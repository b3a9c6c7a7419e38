/*
 * Declares what a task list view provides: loading data from role, status and type strings,
 * showing progress and filters, signalling item changes by position, and reporting the outcome of
 * sending answers.
 */
package ru.privitro.wrs.manualTasks.tasks

import ru.privitro.wrs.manualTasks.event.CloseManualTask

interface TasksView {
    fun initData(role: String, statusTags: String, taskType: String)
    fun initFiltersView()
    fun setFilterView()
    fun setLoaded()
    fun showProgress()
    fun notifyItemChanged(position: Int)
    fun notifyItemRangeRemoved(positionStart: Int, itemsCount: Int)
    fun notifyItemInserted(position: Int)
    fun successSendingAnswers(event: CloseManualTask)
    /**
     * The error callback accepts a null event; the success callback does not.
     */
    fun onErrorWhileSendingAnswers(event: CloseManualTask?)
    fun resetFilterDate()
    val targetTaskId: Long
    val templateTaskId: Long
    fun clearSearchViewFocus()
}
