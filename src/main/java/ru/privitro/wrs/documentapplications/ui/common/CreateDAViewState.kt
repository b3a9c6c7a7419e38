/*
 * Closed set of states for the creation screen. It covers loading and its result, date-picker and
 * employee-picker requests that carry the current value, warning and confirmation dialogs, the
 * outcome of sending the application, and finishing.
 */
package ru.privitro.wrs.documentapplications.ui.common

import java.util.Date

import ru.privitro.wrs.documentapplications.ui.common.model.EmployeeUI

sealed class CreateDAViewState {
    object Loading : CreateDAViewState()

    object SuccessfulLoad : CreateDAViewState()

    class Failure(val error: Throwable) : CreateDAViewState()

    class ShowDatePickerDialog(val date: Date?, val isStartDate: Boolean) : CreateDAViewState()

    class ShowEmployeeSelectDialog(
        val employee: EmployeeUI?
    ) : CreateDAViewState()

    object ShowExitWarningDialog : CreateDAViewState()

    object Finish : CreateDAViewState()

    object ShowDeleteConfirmationDialog : CreateDAViewState()

    /**
     * A successful send carries a message string, while a failed send carries the throwable
     * itself.
     */
    class ShowApplicationSendSucceededDialog(val message: String) : CreateDAViewState()

    class ShowApplicationSendFailedDialog(val error: Throwable) : CreateDAViewState()
}
