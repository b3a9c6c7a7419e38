/*
 * Checks the acts list and its filter screen against the stub server: the list's paging request,
 * filtering by SAP code and status, a date period with its start-after-end rule, and the screen
 * closing when the session has ended. Choices are made through the dialogs the filter screen
 * opens, which are read back from Robolectric shadows. Results are checked both in the list rows
 * and in the query parameters of the last recorded request to the acts endpoint.
 */
package ru.privitro.wrs.acceptanceacts

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActFiltersBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActListBinding
import ru.privitro.wrs.acceptanceacts.databinding.ItemActBinding
import ru.privitro.wrs.acceptanceacts.domain.models.ActStatus
import ru.privitro.wrs.acceptanceacts.ui.actfilters.FiltersFragment
import ru.privitro.wrs.acceptanceacts.ui.list.ListFragment
import ru.privitro.wrs.acceptanceacts.ui.textResId

/** The list of acts, newest first, and the filters (status, SAP code) applied and cleared. */
class BrowseActsTest : ActsScreenTest() {

    @Test
    fun browseAndFilterActs() {
        openActs()
        var list = FragmentActListBinding.bind(waitFor<ListFragment>().requireView())
        waitUntil("three acts") { list.recyclerView.adapter?.itemCount == 3 }
        val first = ItemActBinding.bind(rows(list.recyclerView)[0])
        assertEquals("1002", first.shopSap.text.toString().substringAfter(": "))
        assertEquals(context.getString(ActStatus.NOT_SENT.textResId), first.status.text.toString())
        val paging = server.last("GET", "/api/inspectionAct/acts")!!
        assertEquals("createDate,desc", paging.query("sort"))
        assertEquals("0", paging.query("page"))

        // Filters: SAP code 1001 and status "accepted"
        list.materialToolbar.menu.performIdentifierAction(R.id.filters, 0)
        val filters = FragmentActFiltersBinding.bind(waitFor<FiltersFragment>().requireView())
        filters.sapTextInputLayout.editText!!.setText("1001")
        filters.statusesLayout.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The test expects the status dialog to list every status except UNKNOWN in enum order, so
        // the position of ACCEPTED is computed from that filtered list and follows any change to
        // the enum.
        val accepted = ActStatus.values().filterNot { it == ActStatus.UNKNOWN }.indexOf(ActStatus.ACCEPTED)
        dialog.listView.performItemClick(dialog.listView, accepted, accepted.toLong())
        // Dismissing the dialog and idling the main looper lets the selection reach the filter
        // screen's status text before it is read.
        dialog.dismiss()
        idle()
        assertEquals(context.getString(ActStatus.ACCEPTED.textResId), filters.statusesText.text.toString())
        filters.applyButton.performClick()

        list = FragmentActListBinding.bind(waitFor<ListFragment>().requireView())
        // The wait also requires the latest acts request to carry shopSap, so the single row is
        // known to come from the filtered load.
        waitUntil("the accepted act of 1001") {
            list.recyclerView.adapter?.itemCount == 1 &&
                server.last("GET", "/api/inspectionAct/acts")?.query("shopSap") == "1001"
        }
        val filtered = server.last("GET", "/api/inspectionAct/acts")!!
        assertEquals("ACCEPTED", filtered.query("statuses"))
        assertTrue(filtered.https())
        assertTrue(list.filtersLayout.isShown)
        assertEquals("1001", ItemActBinding.bind(rows(list.recyclerView)[0]).shopSap.text.toString().substringAfter(": "))

        list.clearFiltersButton.performClick()
        waitUntil("all acts again") { list.recyclerView.adapter?.itemCount == 3 }
        // After clearing, the latest request has no shopSap parameter, so query returns null.
        assertEquals(null, server.last("GET", "/api/inspectionAct/acts")!!.query("shopSap"))
    }

    /**
     * Opens the date picker behind a layout, sets the date and confirms it. Months are zero-based,
     * as in DatePickerDialog, so 11 stands for the twelfth month.
     */
    private fun pickDate(layout: android.view.View, year: Int, month: Int, day: Int) {
        layout.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** A period's start after its end is refused with a message; a valid period goes to the server. */
    @Test
    fun periodFilterRules() {
        openActs()
        val list = FragmentActListBinding.bind(waitFor<ListFragment>().requireView())
        waitUntil("acts") { list.recyclerView.adapter?.itemCount == 3 }
        list.materialToolbar.menu.performIdentifierAction(R.id.filters, 0)
        val filters = FragmentActFiltersBinding.bind(waitFor<FiltersFragment>().requireView())
        // The end date is picked first so that the start date can be checked against it. Month 11
        // appears as 12 in the dd.MM.yyyy text.
        pickDate(filters.toDateLayout, 2026, 11, 5)
        assertEquals("05.12.2026", filters.toDateText.text.toString())
        // A start five days after the end is refused: an alert shows the error and the start keeps
        // its not-taken text.
        pickDate(filters.fromDateLayout, 2026, 11, 10)
        val error = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(context.getString(R.string.act_filters_from_date_error), org.robolectric.Shadows.shadowOf(error).message.toString())
        assertEquals(context.getString(R.string.act_filters_not_taken), filters.fromDateText.text.toString())
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick() // "change": the picker again
        idle()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2026, 11, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("01.12.2026", filters.fromDateText.text.toString())
        filters.applyButton.performClick()

        val filtered = FragmentActListBinding.bind(waitFor<ListFragment>().requireView())
        waitUntil("the act of 02.12") {
            // The server receives dates as dd-MM-yyyy, unlike the dd.MM.yyyy shown on screen.
            filtered.recyclerView.adapter?.itemCount == 1 &&
                server.last("GET", "/api/inspectionAct/acts")?.query("createDateFrom") == "01-12-2026"
        }
        assertEquals("05-12-2026", server.last("GET", "/api/inspectionAct/acts")!!.query("createDateTo"))
    }

    /** The server refuses an ended session: the acts screen closes (the app asks to log in again). */
    @Test
    fun endedSessionClosesActs() {
        // Ending the session stored for the app's token makes the stub server refuse the list
        // request. The test checks only that the request was made and that the activity began
        // finishing.
        server.store().endSession(AppSettings.getInstance(context).token)
        openActs()
        waitUntil("the screen closed") { activity.isFinishing }
        assertTrue(server.last("GET", "/api/inspectionAct/acts") != null)
    }
}
