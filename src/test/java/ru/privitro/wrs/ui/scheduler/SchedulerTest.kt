/*
 * Robolectric tests that drive the main checklist screen against the stub server and check what
 * the scheduler tile lists. The first test logs in as a supervisor and syncs through the Planned
 * group so that shops and checklists are stored. It then opens the scheduler and moves the
 * calendar with its month picker. The second test moves a manual task's deadline to today before
 * logging in as a director. It lets the task list sync, then opens that task from the scheduler.
 */
package ru.privitro.wrs.ui.scheduler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.privitro.wrs.data.ShopRepo
import ru.privitro.wrs.ui.main.ChecklistsListActivity
import org.robolectric.shadows.ShadowDialog
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.manualTasks.tasks.ManualTasksFragment
import ru.privitro.wrs.net.ANetTask
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.util.localization.LocalizationUtil
import java.util.Calendar

/** The scheduler shows the day's checklists after a sync; the month picker moves the calendar; a task of the day opens. */
class SchedulerTest : AppTest() {

    /** The Planned group's sync (menu): the sync stores the user's shops and checklists; back on the tasks group. */
    private fun syncThroughPlannedGroup(activity: ChecklistsListActivity) {
        // Opens the tasks group first, so that the tile named by the status for State.PLANNING is
        // on screen to tap.
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks))
        Screens.tap(activity, ANetTask.statusNameList[State.PLANNING]!!)
        shadowOf(activity).clickMenuItem(R.id.actionSync)
        // Waits on stored data rather than on the screen: the sync counts as done once ShopRepo
        // holds at least one shop.
        Screens.waitUntil("the sync") { ShopRepo.getShops().isNotEmpty() }
        // Backs out of the Planned list to the group, and idles so the navigation settles before
        // the caller taps the next tile.
        activity.onBackPressed()
        Screens.idle()
    }

    @Test
    fun theDaysChecklistsAreListedAndTheMonthPickerMovesTheCalendar() {
        val activity = logInThroughLoginScreen("supervisor", "supervisor1")
        syncThroughPlannedGroup(activity)
        Screens.tap(activity, ANetTask.statusNameList[State.SCHEDULER]!!)
        // The scheduler replaces the content of the nest container, so the fragment found there
        // identifies the open screen.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nest) is SchedulerFragment)
        Screens.waitUntil("today's checklists") { Screens.visibleTexts(activity).contains("Стандарт магазина") }
        // The checklist names come from a GET of the task-manager templates, so at least one such
        // request must have reached the stub server.
        assertTrue(server.requests("GET", "/api/taskmanager/templates").isNotEmpty())

        // Tapping the title opens the month picker dialog, which the shadow then reports as the
        // latest dialog.
        Screens.click(activity, R.id.title_rl)
        val picker = ShadowDialog.getLatestDialog()
        // nextBtn then positiveBtn: the expected result is the same month one year ahead. For
        // example, a run in March of year Y leaves the calendar on March of Y+1.
        picker.findViewById<View>(R.id.nextBtn).performClick()
        picker.findViewById<View>(R.id.positiveBtn).performClick()
        Screens.idle()
        val calendar = activity.findViewById<MaterialCalendarView>(R.id.calendar)
        // Year and month are read from a fresh Calendar, so the expected values follow the date of
        // the run.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 1, calendar.currentDate.year)
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), calendar.currentDate.month)
    }

    /**
     * Counts the adapter's items, not the laid-out children, and gives 0 when the current screen
     * has no list view.
     */
    private fun taskRows(activity: ChecklistsListActivity) =
        activity.findViewById<RecyclerView>(R.id.list)?.adapter?.itemCount ?: 0

    @Test
    fun aTaskOfTheDayOpensInTheTaskList() {
        // The director's task is due today at noon (the scheduler takes the deadline less the zone's offset).
        val noon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12) }
        // Adding the raw offset cancels the scheduler's subtraction. In a UTC+3 zone rawOffset is
        // 10,800,000 ms, so the stored value minus that lands back on local noon. rawOffset leaves
        // daylight-saving time out.
        val deadline = noon.timeInMillis + noon.timeZone.rawOffset
        // The manual task 501 and its response 9001 get the same deadline in the stub store before
        // the login, so the first sync already carries it.
        server.store().find("manualTasks", "id", 501L).addProperty("deadlineDate", deadline)
        server.store().find("taskResponses", "id", 9001L).addProperty("deadlineDate", deadline)
        val activity = logInThroughLoginScreen("director", "director1")
        // The task list's own sync brings the tasks.
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks))
        Screens.tap(activity, ANetTask.statusNameList[State.CREATABLE_TASKS]!!)
        // Waits until the list holds more than one row, which is taken as the sync having filled
        // it.
        Screens.waitUntil("the synced list") { taskRows(activity) > 1 }
        activity.onBackPressed()
        Screens.idle()

        Screens.tap(activity, ANetTask.statusNameList[State.SCHEDULER]!!)
        // A task's name shows as "№<id>  <name>".
        Screens.waitUntil("today's task") { Screens.visibleTexts(activity).any { it.endsWith("Проверить ценники в зале") } }
        // The row is matched by the end of its text because of the number prefix; the tap opens
        // the manual task list in nest.
        Screens.tap(activity, Screens.visibleTexts(activity).first { it.endsWith("Проверить ценники в зале") })
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nest) is ManualTasksFragment)
        // Exactly one row: the list opened from the scheduler shows only the tapped task.
        Screens.waitUntil("the task alone") {
            taskRows(activity) == 1 && Screens.visibleTexts(activity).any { it.endsWith("Проверить ценники в зале") }
        }
    }
}
