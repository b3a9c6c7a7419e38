/*
 * Routes the three item clicks of a SchedulerFabDialog to the scheduler fragment's presenter. The
 * checklist choice also passes the calendar's selected date, so the fragment's binding must
 * already be inflated when it is clicked.
 */
package ru.privitro.wrs.ui.scheduler

import androidx.fragment.app.FragmentActivity

import ru.privitro.wrs.ui.view.SchedulerFabDialog

/**
 * Эта диалоговое окно появляется при нажатии на FAB
 */

class CreateSelectionDialog(
    private val fragment: SchedulerFragment,
    items: Collection<CreateDialogItem>,
    activity: FragmentActivity?
) : SchedulerFabDialog(activity, items) {

    override fun taskClicked() {
        fragment.presenter.onCreateTaskSelected()
    }

    override fun templateTaskClicked() {
        fragment.presenter.onCreateTemplateTaskSelected()
    }

    override fun checkClicked() {
        fragment.presenter.onCreateChecklistSelected(fragment.binding.calendar.selectedDate)
    }
}
