package ru.privitro.wrs.reporting

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.privitro.wrs.core.net.model.ExecutableTask
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.reporting.data.EquipmentRepository
import ru.privitro.wrs.reporting.data.local.model.EquipmentEntity
import ru.privitro.wrs.reporting.ui.equipments.EquipmentsFragment
import ru.privitro.wrs.reporting.ui.loadEquipments.LoadEquipmentsFragment
import ru.privitro.wrs.tasks.TaskDb
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.ui.main.ChecklistsListActivity

/**
 * The equipment report of a response (T16) opened as the manual-task screens open it, after logging
 * in, with the response and its equipment as the manual-task sync stores them; and the equipment
 * list a new equipment task is built from (on a tall screen, so the list shows all its rows).
 */
@Config(qualifiers = "w411dp-h1600dp")
class EquipmentsTest : AppTest() {

    private lateinit var activity: ChecklistsListActivity

    private fun open(commentRequired: Boolean) {
        activity = logInThroughLoginScreen("director", "director1")
        TaskDb.getInstance().updateExecutableTaskSingle(ExecutableTask().apply {
            setId(RESPONSE_ID.toInt())
            executorsCommentRequired = commentRequired
            minAttachmentsCount = 0
            attachmentsCount = 0
        }, MANUAL_TASK_ID, true)
        runBlocking {
            KoinContextHandler.get().get<EquipmentRepository>().saveEquipments(mapOf(RESPONSE_ID to listOf(
                EquipmentEntity(5001, RESPONSE_ID, MANUAL_TASK_ID, "Холодильная витрина"),
                EquipmentEntity(5002, RESPONSE_ID, MANUAL_TASK_ID, "Весы электронные"))))
        }
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.nest, EquipmentsFragment.newInstance(SHOP_ID, RESPONSE_ID, MANUAL_TASK_ID, false, false))
            .addToBackStack(EquipmentsFragment.TAG).commit()
        Screens.idle()
    }

    private fun waitFor(text: String) = try {
        Screens.waitUntil("\"$text\" on the screen") { Screens.visibleTexts(activity).contains(text) }
    } catch (e: AssertionError) {
        throw AssertionError(e.message + "; shown: " + Screens.visibleTexts(activity))
    }

    private fun count(row: Int, value: String) {
        val rows = activity.findViewById<RecyclerView>(R.id.rvEquipments)
        rows.getChildAt(row).findViewById<EditText>(R.id.etValue).setText(value)
        Screens.idle()
    }

    @Test
    fun t16_equipmentCountedAndSentToSap() {
        open(commentRequired = false)
        waitFor("Весы электронные")
        waitFor("Заполнено 0 из 2")
        count(0, "2")
        count(1, "7")
        waitFor("Заполнено 2 из 2")
        Screens.click(activity, R.id.btnSendToSap)
        Screens.waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "Отчёт отправлен в SAP" }

        val sent = server.last("POST", "/api/tasks-manual/\\d+/equipment/sendToSap")
        assertEquals("/api/tasks-manual/$RESPONSE_ID/equipment/sendToSap", sent.path())
        val lines = sent.json().asJsonArray.map { it.asJsonObject }.associate { it.get("code").asLong to it.get("value").asLong }
        assertEquals(mapOf(5002L to 2L, 5001L to 7L), lines)
        assertEquals(1, server.store().table("equipmentReports").size())
    }

    @Test
    fun t16_aRequiredCommentMissingStopsTheReport() {
        open(commentRequired = true)
        waitFor("Весы электронные")
        count(0, "1")
        count(1, "1")
        waitFor("Заполнено 2 из 2")
        Screens.click(activity, R.id.btnSendToSap)
        Screens.waitUntil("the alert") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(0, server.requests("POST", "/api/tasks-manual/\\d+/equipment/sendToSap").size)
    }

    @Test
    fun t16_equipmentListOfTheSapPlant() {
        activity = logInThroughLoginScreen("director", "director1")
        val fragment = LoadEquipmentsFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().replace(R.id.nest, fragment).commit()
        Screens.idle()
        waitFor("Холодильная витрина\nВесы электронные\nТележка покупательская")
        assertEquals(listOf(5001L, 5002L, 5003L), fragment.getEquipmentInfo()!!.map { it.code })
        val call = server.last("POST", "/api/integration/rfc").json().asJsonObject
        assertEquals("ZMM_FM_REP_EQUIP", call.get("functionName").asString)
        assertEquals("3008", call.getAsJsonObject("inParams").get("IV_WERKS").asString)
        assertTrue(call.getAsJsonObject("inParams").get("IV_DATE").asString.matches(Regex("\\d{2}\\.\\d{2}\\.\\d{4}")))
    }

    companion object {
        const val SHOP_ID = 101L
        const val RESPONSE_ID = 9201L
        const val MANUAL_TASK_ID = 9200L
    }
}
