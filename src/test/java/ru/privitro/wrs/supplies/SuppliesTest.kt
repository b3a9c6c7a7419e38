/*
 * Drives the supplies module end to end against the stub server. Each test opens SuppliesActivity,
 * picks the second store and selects deliveries from its list. registerCar then walks the car,
 * time and pallet steps and returns the completion sheet, after which the test checks the recorded
 * request and the server's stored tables. The first test covers a successful acceptance. The
 * second makes the server refuse a delivery that is already accepted, then checks that the
 * registration is kept in the local repository until SuppliesDelegate.clearData empties it.
 */
package ru.privitro.wrs.supplies

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import ru.privitro.wrs.orgstruct.repository.OrgStructRepository
import ru.privitro.wrs.supplies.common.SuppliesDelegate
import ru.privitro.wrs.supplies.data.SuppliesRepository
import ru.privitro.wrs.supplies.di.suppliesModules
import ru.privitro.wrs.supplies.ui.SuppliesActivity
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostFragment
import ru.privitro.wrs.testutil.ModuleTest

/**
 * Registering a supplier's car from the module's Activity, as the main screen's tile opens
 * it, against the stub server's SAP functions.
 */
class SuppliesTest : ModuleTest() {

    /**
     * Resolved from the Koin context on every read, so it reaches the repository of the container
     * that logIn sets up, not one fixed when the test object is built.
     */
    private val repository get() = KoinContextHandler.get().get<SuppliesRepository>()

    @Before
    fun logIn() {
        loggedInAs("ivanova@localhost")
        withModules<SuppliesRepository>(suppliesModules)
    }

    @Test
    fun carWithTwoDeliveriesIsRegisteredAndSentToSap() {
        chooseStoreTver()
        waitUntil("the open deliveries of the store") { list(R.id.rvSupplies).childCount == 2 }
        // Rows are listed with the higher delivery number first, so row 0 is 0080001002 and row 1
        // is 0080001001; registerCar(0, 1) then picks both.
        assertEquals(listOf("0080001002", "0080001001"), list(R.id.rvSupplies).texts(R.id.tvSupplyNumber))
        assertEquals(listOf("НФ-502", "НФ-501"), list(R.id.rvSupplies).texts(R.id.tvInvoiceNumber))
        val complete = registerCar(0, 1)
        waitUntil("sent") { complete.text(R.id.tvTitle) == app.getString(R.string.sup_data_sent_successful_title) }

        val call = server.last("POST", "/api/integration/rfc").json().asJsonObject
        assertEquals("ZSS_FM_FPA_VBELN_ACCEPTANCE", call.get("functionName").asString)
        val car = server.store().table("carArrivals")[0].asJsonObject
        assertEquals("1002", car.get("IV_WERKS").asString)
        // registerCar types the plate in lower case, so this checks that it reaches the server
        // upper-cased.
        assertEquals("А123ВС69", car.get("IV_CARLICENSEPLATE").asString)
        assertEquals("Сергеев П. А.", car.get("IV_DRIVER").asString)
        // Got 12 and sent 10 are typed in registerCar; remained is expected to be 1 after the
        // single press of its right button there.
        assertEquals(listOf(12, 10, 1), listOf("IV_PALLETS_COUNT_IN", "IV_PALLETS_COUNT_OUT", "IV_PALLETS_COUNT_STAY").map { car.get(it).asInt })
        assertEquals("Без замечаний", car.get("IV_COMMENTS").asString)
        // Only the arrival date's length, 8 characters, is checked, so the assertion holds
        // whatever day the test runs.
        assertEquals(8, car.get("IV_DATE_IN").asString.length)
        // Compared as a set, so the order of the deliveries inside the request is not part of the
        // check.
        assertEquals(setOf("0080001001", "0080001002"), car.getAsJsonArray("deliveries").map { it.asJsonObject.get("VBELN").asString }.toSet())
        assertTrue(server.store().find("deliveries", "VBELN", "0080001002").get("accepted").asBoolean)

        complete.click(R.id.btnBackToMain)
        waitUntil("the module closes") { activity.isFinishing }
    }

    @Test
    fun sapRefusalIsShownAndTheRegistrationKeptUntilTheNextLogin() {
        chooseStoreTver()
        waitUntil("the open deliveries of the store") { list(R.id.rvSupplies).childCount == 2 }
        // another car took the delivery meanwhile
        server.store().find("deliveries", "VBELN", "0080001002").addProperty("accepted", true)
        // Only row 0 is picked, which is the delivery just marked accepted on the server.
        val complete = registerCar(0)
        waitUntil("refused") { complete.text(R.id.tvTitle) == app.getString(R.string.sup_data_sending_error_title) }
        assertEquals("Поставка 0080001002 уже принята", complete.text(R.id.tvError))
        // The refused registration writes no car arrival on the server, but the local repository
        // still holds it with its one delivery.
        assertEquals(0, server.store().table("carArrivals").size())
        assertEquals(listOf("0080001002"), runBlocking { repository.getLocalSupplies() }.map { it.number })

        // Clearing the module's data also drops the kept registration; the test name ties this to
        // the next login.
        SuppliesDelegate.clearData()
        assertEquals(0, runBlocking { repository.getLocalSupplies() }.size)
    }

    /** Picks the deliveries in these rows, fills car, timesheet and pallets and finishes. */
    private fun registerCar(vararg rows: Int): View {
        // idle after each row click lets the selection settle before the next row is clicked.
        rows.forEach { list(R.id.rvSupplies).getChildAt(it).performClick(); idle() }
        click(R.id.btnSave)

        waitUntil("the car step") { shown(R.id.etCarNumber) }
        activity.findViewById<EditText>(R.id.etCarNumber).setText("а123вс69")
        activity.findViewById<EditText>(R.id.etDriverName).setText("Сергеев П. А.")
        click(R.id.btnSave)

        // The time button relabels after each click: started, then ended, then departed. The loop
        // makes the first two clicks, and the click after it sets the departure, which is what
        // enables Next.
        waitUntil("the arrival time") { text(R.id.btnSetTime) == app.getString(R.string.sup_btn_started) }
        for (next in listOf(R.string.sup_btn_ended, R.string.sup_btn_departed)) {
            click(R.id.btnSetTime)
            waitUntil("the next time to set") { text(R.id.btnSetTime) == app.getString(next) }
        }
        click(R.id.btnSetTime)
        waitUntil("departed") { activity.findViewById<View>(R.id.btnNext).isEnabled }
        click(R.id.btnNext)

        waitUntil("the pallets step") { shown(R.id.btnFinish) }
        activity.findViewById<View>(R.id.vPalletsGot).findViewById<EditText>(R.id.etPallets).setText("12")
        activity.findViewById<View>(R.id.vPalletsSent).findViewById<EditText>(R.id.etPallets).setText("10")
        // A single press of the right button, which the first test expects to give 1 pallet
        // remained.
        activity.findViewById<View>(R.id.vPalletsRemained).click(R.id.btnRight)
        activity.findViewById<EditText>(R.id.etComment).setText("Без замечаний")
        click(R.id.btnFinish)
        // The completion sheet is registered in the host fragment's child fragment manager, not
        // the activity's, hence the lambda passed to sheet.
        return sheet("TAG_COMPLETE_REGISTRATION") { host().childFragmentManager }
    }

    private fun chooseStoreTver() {
        open(Intent(app, SuppliesActivity::class.java))
        waitUntil("the stores") { list(R.id.recyclerView).childCount == 2 }
        // Row 1 is the second of the two stores; the first test expects its code in IV_WERKS.
        list(R.id.recyclerView).getChildAt(1).performClick()
        waitUntil("the new registration") { host() != null }
    }

    private fun host(): Fragment = fragment<RegisterCarHostFragment>()!!
}
