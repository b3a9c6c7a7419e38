package ru.privitro.wrs.ui.charts

import android.widget.Spinner
import android.widget.TextView
import com.github.mikephil.charting.charts.Chart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.privitro.wrs.data.ShopRepo
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.ANetTask
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.ui.main.ChecklistsListActivity
import ru.privitro.wrs.util.localization.LocalizationUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The grade charts of a shop: checklist grades per template, then the process grades of the picked one. */
class ChartsTest : AppTest() {

    /** The Planned group's sync (menu): the sync stores the user's shops and checklists; back on the tasks group. */
    private fun syncThroughPlannedGroup(activity: ChecklistsListActivity) {
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks))
        Screens.tap(activity, ANetTask.statusNameList[State.PLANNING]!!)
        shadowOf(activity).clickMenuItem(R.id.actionSync)
        Screens.waitUntil("the sync") { ShopRepo.getShops().isNotEmpty() }
        activity.onBackPressed()
        Screens.idle()
    }

    private fun openCharts(activity: ChecklistsListActivity) {
        Screens.tap(activity, ANetTask.statusNameList[State.CHARTS]!!)
    }

    /** The rows the chart draws: one "label: value" per entry. */
    private fun rows(activity: ChecklistsListActivity, id: Int): List<String> {
        val chart = activity.findViewById<Chart<*>>(id)
        return (0 until chart.childCount).map { (chart.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun checklistGradesOfTheMonthThenTheProcessGradesOfThePickedTemplate() {
        val activity = logInThroughLoginScreen("supervisor", "supervisor1")
        syncThroughPlannedGroup(activity)
        openCharts(activity)

        Screens.waitUntil("the grade reports asked") {
            server.requests("GET", "/api/reports/report_db_2").isNotEmpty() && server.requests("GET", "/api/reports/report_db_1").isNotEmpty()
        }
        val shops = activity.findViewById<Spinner>(R.id.chooseShop)
        assertEquals("Москва", shops.selectedItem)
        assertEquals(2, shops.count)

        val grades = server.requests("GET", "/api/reports/report_db_2").last()
        val day = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        assertEquals(day.format(Calendar.getInstance().time), grades.query("toDate"))
        assertEquals("101", grades.query("shopId"))
        assertEquals("1", server.requests("GET", "/api/reports/report_db_1").last().query("templateId"))

        // The month's mean grades per template, then the categories of the first one.
        Screens.waitUntil("the grade rows") { rows(activity, R.id.processGradesBarChart).size == 2 }
        assertEquals(listOf("Выкладка: 70.0", "Чистота: 95.0"), rows(activity, R.id.checklistGradesChart))
        assertEquals(listOf("Витрины: 60.0", "Ценники: 80.0"), rows(activity, R.id.processGradesBarChart))
        assertEquals(listOf("Витрины: 60.0", "Ценники: 80.0"), rows(activity, R.id.processGradesPieChart))

        // A template's bar picked: its categories are asked and drawn.
        Screens.tap(activity, "Чистота: 95.0")
        Screens.waitUntil("the picked template's categories") { rows(activity, R.id.processGradesBarChart) == listOf("Торговый зал: 95.0") }
        assertEquals("2", server.requests("GET", "/api/reports/report_db_1").last().query("templateId"))
    }
}
