/*
 * Drives the meter readings screen the way the task screens reach it, then checks what the test
 * server stores. openMeters logs in and runs the sync so the shop repository is filled. It then
 * pushes MetersDataFragment for shop 101 over the current fragment and waits until both of that
 * shop's meters are listed. typeReading finds a row by its meter code and types a value into it,
 * and sendDialog looks up the result dialog by its tag. One test sends a reading and closes the
 * screen; the other removes a meter on the server so the send fails and the screen stays open.
 */
package ru.privitro.wrs.ui.metersData

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.data.ShopRepo
import ru.privitro.wrs.net.ANetTask
import ru.privitro.wrs.util.localization.LocalizationUtil
import ru.privitro.wrs.R
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.ui.main.ChecklistsListActivity
import ru.privitro.wrs.ui.sendMetersData.SendMetersDataFragment

/**
 * The meter readings of a manual task's response, opened as the task screens open them
 * (MetersDataFragment.newInstance into the main screen's R.id.nest): the shop's meters from SAP,
 * a reading typed, sent, and the response closed.
 */
class MetersDataTest : AppTest() {

    private fun openMeters(): ChecklistsListActivity {
        val activity = logInThroughLoginScreen("supervisor", "supervisor1")
        // The Planned group's sync (menu) stores the user's shops.
        Screens.tap(activity, LocalizationUtil.getLocalizedString(ru.privitro.wrs.lib.R.string.group_name_tasks))
        // The !! fails at once if statusNameList has no name for State.PLANNING.
        Screens.tap(activity, ANetTask.statusNameList[State.PLANNING]!!)
        shadowOf(activity).clickMenuItem(ru.privitro.wrs.lib.R.id.actionSync)
        // The meters screen is opened for shop 101, so this wait must end before the fragment is
        // created.
        Screens.waitUntil("the user's shops") { ShopRepo.getShops().isNotEmpty() }

        // The fragment now in R.id.nest goes into the Pair passed to newInstance together with 33.
        // After the response closes, the first test checks only that MetersDataFragment has left
        // the container.
        val home = activity.supportFragmentManager.findFragmentById(ru.privitro.wrs.lib.R.id.nest)!!
        activity.goToFragment(MetersDataFragment.newInstance(101, 5001, 7001,
            MetersDataViewModel.OpenTaskType.getType(false, false), Pair(home, 33)))
        // The wait needs both the first meter's code and an item count of 2, so it ends only when
        // shop 101's whole meter list is bound, not just its first row.
        Screens.waitUntil("the shop's meters") {
            Screens.visibleTexts(activity).contains("EL-1001-01") && activity.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 2
        }
        return activity
    }

    private fun typeReading(activity: ChecklistsListActivity, code: String, value: String) {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // the list is scrolled row by row, as a row may lie below the screen
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            Screens.idle()
            // A view holder exists only for a row that is laid out, so the scroll and the idle
            // above keep this !! from failing on rows off the screen.
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            // The loop stops at the first row whose code matches. If no row matches, nothing is
            // typed and the later waits fail.
            if (row.findViewById<TextView>(R.id.tvMeterCode).text == code) {
                row.findViewById<EditText>(R.id.etMeterIndication).setText(value)
                break
            }
        }
        Screens.idle()
    }

    /**
     * Returns null until the send dialog has been added under its tag; the waits treat that as
     * "not yet".
     */
    private fun sendDialog(activity: ChecklistsListActivity) =
        activity.supportFragmentManager.findFragmentByTag(SendMetersDataFragment.TAG) as SendMetersDataFragment?

    @Test
    fun aReadingTypedAndSentClosesTheResponse() {
        val activity = openMeters()
        assertTrue(Screens.visibleTexts(activity).contains("EL-1001-01"))
        // The last call to the integration endpoint is the one that loaded the meters. Its body
        // must name ZMM_SHPA_REF and the shop code 1001.
        val rfc = server.requests("POST", "/api/integration/rfc").last().body()
        assertTrue(rfc, rfc.contains("ZMM_SHPA_REF") && rfc.contains("1001"))

        typeReading(activity, "EL-1001-01", "4521")
        Screens.waitUntil("the finish button") { activity.findViewById<View>(R.id.btnFinish).isEnabled }
        Screens.click(activity, R.id.btnFinish)
        Screens.waitUntil("the send result") { sendDialog(activity)?.view?.findViewById<TextView>(R.id.tvTitle)?.text == activity.getString(R.string.mdt_send_data_success) }

        // A reading is stored only for the typed meter, and it is tied to response 7001 from
        // newInstance. WT-1001-02 was left empty, so the lookup for it returns null.
        val reading = server.store().find("meterReadings", "number", "EL-1001-01")
        assertEquals(7001L, reading.get("responseId").asLong)
        assertEquals(4521.0, reading.get("result").asDouble, 0.0)
        assertEquals(null, server.store().find("meterReadings", "number", "WT-1001-02"))

        sendDialog(activity)!!.requireView().findViewById<View>(R.id.btnMainAction).performClick()
        Screens.waitUntil("back on the task's screen") {
            activity.supportFragmentManager.findFragmentById(ru.privitro.wrs.lib.R.id.nest) !is MetersDataFragment
        }
    }

    @Test
    fun aMeterSapRefusesShowsItsErrorAndLeavesTheScreenOpen() {
        val activity = openMeters()
        typeReading(activity, "WT-1001-02", "12")
        // The meter is removed after the list has loaded and the value is typed, so only the send
        // step meets the missing meter.
        server.store().table("meters").remove(server.store().find("meters", "code", "WT-1001-02"))
        Screens.click(activity, R.id.btnFinish)
        Screens.waitUntil("the send failure") {
            sendDialog(activity)?.view?.findViewById<TextView>(R.id.tvTitle)?.text == activity.getString(R.string.mdt_send_data_failure)
        }
        val dialog = sendDialog(activity)!!.requireView()
        assertEquals("Ошибка SAP: Счетчик WT-1001-02 не найден", dialog.findViewById<TextView>(R.id.tvError).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.btnRetry).visibility)

        // On failure the main action closes only the dialog, and MetersDataFragment stays in the
        // container.
        dialog.findViewById<View>(R.id.btnMainAction).performClick()
        Screens.idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(ru.privitro.wrs.lib.R.id.nest) is MetersDataFragment)
    }
}
