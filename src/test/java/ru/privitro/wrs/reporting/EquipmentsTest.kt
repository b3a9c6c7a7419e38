/*
 * Robolectric tests of the equipment report of a manual-task response and of the SAP plant's
 * equipment list, checked on screen and against requests the test server recorded. The tall screen
 * qualifier matters because count addresses rows by RecyclerView child index, which only covers
 * rows laid out on screen. Two tests open the task by name through the synced manual task list,
 * fill both rows and press send. The third puts LoadEquipmentsFragment into R.id.nest and checks
 * the RFC call behind the list.
 */
package ru.privitro.wrs.reporting

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.reporting.ui.equipments.EquipmentsFragment
import ru.privitro.wrs.reporting.ui.loadEquipments.LoadEquipmentsFragment
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.ui.main.ChecklistsListActivity

/**
 * The equipment report of a response started from the manual task list, the response and its
 * equipment as the app's sync brings them from the server; and the equipment list a new equipment
 * task is built from (on a tall screen, so the list shows all its rows).
 */
@Config(qualifiers = "w411dp-h1600dp")
class EquipmentsTest : AppTest() {

    private lateinit var activity: ChecklistsListActivity

    /** Logs in; the manual tasks synced from the server; the equipment task started from its row. */
    private fun open() {
        activity = logInThroughLoginScreen("director", "director1")
        Screens.openTask(activity, TASK)
        // Waits until the fragment in R.id.nest is the equipment report, not just until a text
        // appears.
        Screens.waitUntil("the equipment") { activity.supportFragmentManager.findFragmentById(R.id.nest) is EquipmentsFragment }
    }

    private fun waitFor(text: String) = try {
        Screens.waitUntil("\"$text\" on the screen") { Screens.visibleTexts(activity).contains(text) }
    } catch (e: AssertionError) {
        throw AssertionError(e.message + "; shown: " + Screens.visibleTexts(activity))
    }

    /**
     * row is the index among laid-out children, not an adapter position.
     */
    private fun count(row: Int, value: String) {
        val rows = activity.findViewById<RecyclerView>(R.id.rvEquipments)
        rows.getChildAt(row).findViewById<EditText>(R.id.etValue).setText(value)
        Screens.idle()
    }

    @Test
    fun equipmentCountedAndSentToSap() {
        open()
        waitFor("Весы электронные")
        waitFor("Заполнено 0 из 2")
        count(0, "2")
        count(1, "7")
        // The counter follows the rows filled: 0 of 2 at first, 2 of 2 after both.
        waitFor("Заполнено 2 из 2")
        Screens.click(activity, R.id.btnSendToSap)
        Screens.waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "Отчёт отправлен в SAP" }

        // The path is a regex, so any response id matches; the next line pins it to RESPONSE_ID.
        val sent = server.last("POST", "/api/tasks-manual/\\d+/equipment/sendToSap")
        assertEquals("/api/tasks-manual/$RESPONSE_ID/equipment/sendToSap", sent.path())
        val lines = sent.json().asJsonArray.map { it.asJsonObject }.associate { it.get("code").asLong to it.get("value").asLong }
        // Row 0 got 2 and row 1 got 7, so row 0 is code 5002 and row 1 is code 5001: rows are not
        // in code order.
        assertEquals(mapOf(5002L to 2L, 5001L to 7L), lines)
        assertEquals(1, server.store().table("equipmentReports").size())
    }

    @Test
    fun aRequiredCommentMissingStopsTheReport() {
        // Set in the server's store before logging in, so the synced response carries the flag.
        server.store().find("taskResponses", "id", RESPONSE_ID).addProperty("executorsCommentRequired", true)
        open()
        waitFor("Весы электронные")
        count(0, "1")
        count(1, "1")
        waitFor("Заполнено 2 из 2")
        Screens.click(activity, R.id.btnSendToSap)
        Screens.waitUntil("the alert") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // The alert stops the report before any send request.
        assertEquals(0, server.requests("POST", "/api/tasks-manual/\\d+/equipment/sendToSap").size)
    }

    @Test
    fun equipmentListOfTheSapPlant() {
        activity = logInThroughLoginScreen("director", "director1")
        val fragment = LoadEquipmentsFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().replace(R.id.nest, fragment).commit()
        Screens.idle()
        // The list shows the names as one text joined by newlines.
        waitFor("Холодильная витрина\nВесы электронные\nТележка покупательская")
        assertEquals(listOf(5001L, 5002L, 5003L), fragment.getEquipmentInfo()!!.map { it.code })
        val call = server.last("POST", "/api/integration/rfc").json().asJsonObject
        assertEquals("ZMM_FM_REP_EQUIP", call.get("functionName").asString)
        assertEquals("3008", call.getAsJsonObject("inParams").get("IV_WERKS").asString)
        // IV_DATE is sent as dd.MM.yyyy digits.
        assertTrue(call.getAsJsonObject("inParams").get("IV_DATE").asString.matches(Regex("\\d{2}\\.\\d{2}\\.\\d{4}")))
    }

    companion object {
        const val TASK = "Отчёт по оборудованию"
        const val RESPONSE_ID = 9021L
    }
}
