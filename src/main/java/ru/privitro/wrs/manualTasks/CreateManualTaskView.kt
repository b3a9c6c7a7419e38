/*
 * Screen contract the presenter drives for progress, dialogs and attachments.
 */
package ru.privitro.wrs.manualTasks

interface CreateManualTaskView {
    fun showNoCreatingPermissionsDialog()
    fun showProgress(show: Boolean)
    fun showRequestHandled()
    fun sendAttachments()
}
