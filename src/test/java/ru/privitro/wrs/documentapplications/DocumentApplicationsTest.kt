/*
 * Robolectric tests of the document applications module, built on DocumentApplicationsTestBase's
 * signIn, open helpers, waitUntil, scrollToEnd and the recorders of GETs and gateway calls. Each
 * test signs a user in and opens the activity from the main-screen tile, a deep-link intent or an
 * Args intent. It then drives menus, rows, dropdowns and dialogs, and asserts on the rows and
 * texts shown and on the JSON parameters the server recorded for each gateway function. Private
 * helpers find a ticked box in the filter lists, pick dropdown entries and an employee in the
 * create screen's child dialogs, and add more applications to the server's store.
 */
package ru.privitro.wrs.documentapplications

import android.content.Intent
import android.net.Uri
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.privitro.stub.Json
import ru.privitro.wrs.documentapplications.ui.create_application.CreateDocumentApplicationFragment

/** Document applications, each case from where the user starts it. */
class DocumentApplicationsTest : DocumentApplicationsTestBase() {

    /**
     * The receiver name on the seeded application 7001's row. It is also the employee picked on
     * the create screen.
     */
    private val petrova = "Петрова Ирина Сергеевна"

    /** The tile opens the splash, which checks access, syncs the five lists and opens my applications. */
    @Test
    fun openingTheModuleSyncsTheListsAndShowsMyApplications() {
        signIn("director")
        val activity = openFromMainScreen()

        waitUntil("my applications listed") { activity.rows().isNotEmpty() }

        // Each of the five lists is requested exactly once. The path is the assertion message, so
        // a failure names the list.
        listOf("/api/goods/docTypes", "/api/goods/docPurposes", "/api/goods/docReceiveTypes",
            "/api/goods/distributionCenters", "/api/goods/docStatuses").forEach { assertEquals(it, 1, gets(it).size) }
        // Default filter: new, in work and refused; the director's shop and login.
        val list = gatewayCalls("ZBD_FM_GET_LIST_DOC").last()
        assertEquals("DIRECTOR", Json.str(list, "IV_LOGIN"))
        assertEquals("1000", Json.str(list, "IV_BUKRS"))
        // The shop code travels inside an object under IV_WERKS.
        assertEquals("1001", Json.str(list.getAsJsonObject("IV_WERKS"), "WERKS"))
        // Compared as a set, because the order of the statuses is not part of the call's meaning.
        assertEquals(setOf("1", "2", "4"), list.getAsJsonArray("IT_DOC_STATUSES").map { it.asJsonObject.get("ID_STATUS").asString }.toSet())
        // Rows read as "status | document type | receiver".
        assertEquals(listOf("В работе | Справка 2-НДФЛ | $petrova"), activity.rows())
    }

    /** Access refused: without a personnel number the module says it is not available and asks nothing. */
    @Test
    fun withoutPersonnelNumberTheModuleIsNotAvailable() {
        signIn("director")
        // Cleared after signIn, so the module's access check sees no personnel number.
        ru.privitro.wrs.core.data.AppSettings.getInstance().setPersonnelNumber(null)
        val activity = openFromMainScreen()

        // The not-supported view is recognized by its send button being visible.
        waitUntil("not-supported view") { activity.visible(R.id.button_send) }

        // The splash logo is gone, and neither the lists nor the applications were requested.
        assertFalse(activity.visible(R.id.loading_logo))
        assertTrue(gets("/api/goods/docTypes").isEmpty())
        assertTrue(gatewayCalls("ZBD_FM_GET_LIST_DOC").isEmpty())
    }

    /** My applications page by page as the list scrolls, newest first; refresh asks again. */
    @Test
    fun myApplicationsLoadPageByPage() {
        signIn("director")
        // Fourteen more applications dated 20261001..20261014. With the seeded one, that makes the
        // 15 counted below.
        addApplications(14, "202610")
        val activity = openFromMainScreen()
        waitUntil("first page") { activity.rows().isNotEmpty() }

        val items = scrollToEnd(activity)

        assertEquals(15, items.size)
        // 7001 is listed first: its date, 01-12-2026, is newer than every 202610xx one.
        assertEquals(7001, items.first().id)
        // IV_OFFSET counts pages, not rows. Fifteen items at IV_LIMIT 10 take pages 0 and 1.
        assertEquals(listOf(0, 1), gatewayCalls("ZBD_FM_GET_LIST_DOC").map { it.get("IV_OFFSET").asInt })
        assertTrue(gatewayCalls("ZBD_FM_GET_LIST_DOC").all { it.get("IV_LIMIT").asInt == 10 })

        shadowOf(activity).clickMenuItem(R.id.menu_refresh)
        // A refresh makes a third call, starting again at page 0.
        waitUntil("list asked again") { gatewayCalls("ZBD_FM_GET_LIST_DOC").size == 3 }
        assertEquals(0, gatewayCalls("ZBD_FM_GET_LIST_DOC").last().get("IV_OFFSET").asInt)
    }

    /** The filter screen; a ticked status counts only after Apply, Back leaves the filter as it was. */
    @Test
    fun filterAppliesOnlyWithApply() {
        signIn("director")
        val activity = openFromMainScreen()
        waitUntil("list") { activity.rows().isNotEmpty() }

        shadowOf(activity).clickMenuItem(R.id.menu_open_filters)
        // The filter screen is ready when the "Готово" row's checkbox is bound.
        waitUntil("filter screen") { checkbox(activity, R.id.recycler_statuses, "Готово") != null }
        checkbox(activity, R.id.recycler_statuses, "Готово")!!.performClick()
        activity.findViewById<TextView>(R.id.apply_filters).performClick()

        // The ticked status adds the second application to the list.
        waitUntil("both applications") { activity.rows().size == 2 }
        assertEquals(setOf("1", "2", "3", "4"), lastStatuses())
        // No receiver filter was set, so the parameter is absent.
        assertNull(gatewayCalls("ZBD_FM_GET_LIST_DOC").last().get("IV_RECEIVER_FIO"))

        // Untick it again but leave with Back: the next refresh still asks for "ready" ones.
        shadowOf(activity).clickMenuItem(R.id.menu_open_filters)
        // The reopened filter screen shows the applied tick.
        waitUntil("filter screen") { checkbox(activity, R.id.recycler_statuses, "Готово")?.isChecked == true }
        checkbox(activity, R.id.recycler_statuses, "Готово")!!.performClick()
        // Back leaves without applying, so the untick is dropped.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("list back") { activity.rows().isNotEmpty() }
        val before = gatewayCalls("ZBD_FM_GET_LIST_DOC").size
        shadowOf(activity).clickMenuItem(R.id.menu_refresh)
        waitUntil("refreshed") { gatewayCalls("ZBD_FM_GET_LIST_DOC").size > before }
        // The refresh still sends status 3 as applied before.
        assertEquals(setOf("1", "2", "3", "4"), lastStatuses())
    }

    /** Tapping an application opens it with the server's fields and the synced names. */
    @Test
    fun tappingAnApplicationShowsIt() {
        signIn("director")
        val activity = openFromMainScreen()
        waitUntil("list") { activity.rows().isNotEmpty() }

        activity.rowView(petrova).performClick()
        // The overview is loaded once its number field has text.
        waitUntil("overview") { activity.findViewById<TextView>(R.id.id)?.text?.isNotEmpty() == true }

        assertEquals("Заявление № 7001", activity.text(R.id.id))
        assertEquals("В работе", activity.text(R.id.status))
        assertEquals("Справка 2-НДФЛ", activity.text(R.id.doc_type))
        assertEquals("Для банка", activity.text(R.id.purpose))
        assertEquals("Почтой", activity.text(R.id.getting_way))
        // Dates show as dd-MM-yyyy.
        assertEquals("01-12-2026", activity.text(R.id.create_date))
        assertEquals("1", activity.text(R.id.quantity))
        assertEquals("г. Москва, ул. Ленина, д. 1, кв. 5", activity.text(R.id.post_address))
        // Application 7001 has no close date, so that field stays hidden.
        assertFalse(activity.findViewById<android.view.View>(R.id.close_date).isShown)
        // Exactly one detail call, for the tapped application.
        assertEquals(7001, gatewayCalls("ZBD_FM_GET_ORD_DOC").single().get("IV_ID_DOC").asInt)
    }

    /** An application from a push: the deep link with APPLICATION_ID opens that application directly. */
    @Test
    fun pushOpensTheApplication() {
        signIn("director")
        val push = Intent(Intent.ACTION_VIEW, Uri.parse("fixprice://documentapplications/application"))
            .putExtra("APPLICATION_ID", 7002 as java.io.Serializable)
        // Resolution goes through the manifest's intent filters. The link must land on
        // DocumentApplicationsActivity.
        val resolved = ApplicationProvider.getApplicationContext<android.app.Application>().packageManager.resolveActivity(push, 0)
        assertEquals(DocumentApplicationsActivity::class.java.name, resolved!!.activityInfo.name)
        // The intent is made explicit with the resolved component before launch.
        val activity = open(push.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name))

        waitUntil("overview") { activity.findViewById<TextView>(R.id.id)?.text?.isNotEmpty() == true }
        // the close date's group shows it on the next layout pass
        waitUntil("the close date") { activity.findViewById<android.view.View>(R.id.close_date).isShown }

        assertEquals("Заявление № 7002", activity.text(R.id.id))
        // Application 7002 has a close date, which the overview shows.
        assertEquals("15-11-2026", activity.text(R.id.close_date))
    }

    /** An unknown application: an id the server does not know shows the error with a retry button. */
    @Test
    fun unknownApplicationShowsTheError() {
        signIn("director")
        // Opens straight to application 9999 through the activity's own intent builder.
        val activity = open(DocumentApplicationsActivity.getIntent(ApplicationProvider.getApplicationContext(), DocumentApplicationsActivity.Args(9999)))

        waitUntil("error") { activity.visible(R.id.error_layout) }

        // Some error text is shown, and a retry button next to it.
        assertTrue(activity.text(R.id.error_message).isNotEmpty())
        assertTrue(activity.visible(R.id.btn_retry))
    }

    /** Create and send an application by post; the list shows it afterwards. */
    @Test
    fun createAndSendAnApplication() {
        signIn("director")
        val activity = openFromMainScreen()
        waitUntil("list") { activity.rows().isNotEmpty() }
        activity.findViewById<android.view.View>(R.id.app_create_new).performClick()
        // The create screen is usable once its employee list has loaded.
        waitUntil("create screen with employees") { createFragment(activity)?.viewModel?.employeeList?.value != null }
        val send = activity.findViewById<TextView>(R.id.btn_send)
        // Send stays disabled until the required fields are filled.
        assertFalse(send.isEnabled)

        choose(activity, R.id.app_select_doc_type, "Справка 2-НДФЛ")
        // The first year button is expected to stand for the current year, which is checked as
        // IV_DOC_PERIOD.
        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        waitUntil("years shown") { activity.findViewById<android.view.View>(R.id.first_year).isShown }
        activity.findViewById<TextView>(R.id.first_year).performClick()
        choose(activity, R.id.app_select_purpose, "По месту требования")
        // One increase raises the copy count to the 2 that is sent.
        activity.findViewById<android.view.View>(R.id.counter_increase).performClick()
        pickEmployee(activity, petrova)
        // Postal addresses load only after an employee is picked.
        waitUntil("addresses") { createFragment(activity)!!.viewModel.postalAddresses.value != null }
        choose(activity, R.id.app_select_postal_address, "г. Москва, ул. Мира, д. 9, кв. 14")
        activity.findViewById<EditText>(R.id.app_comment).setText("Для визы")
        waitUntil("send enabled") { send.isEnabled }
        send.performClick()

        waitUntil("success dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The server assigns the new application number 7004, and the dialog quotes it.
        assertEquals("Заявление № 7004 создано", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the dialog is confirmed, the list shows the new application with the "Новое"
        // status.
        waitUntil("new application listed") { activity.rows().any { it.startsWith("Новое") } }

        val p = gatewayCalls("ZBD_FM_ORDER_OF_DOC_CREATE").single()
        assertEquals(1, p.get("IV_DOC_TYPE_ID").asInt)
        assertEquals(year, Json.str(p, "IV_DOC_PERIOD"))
        assertEquals("2", Json.str(p, "IV_DOC_COUNT"))
        assertEquals(2, p.get("IV_DOC_PURPOSE_ID").asInt)
        assertEquals(501, p.get("IV_RECEIVER_ID").asInt)
        assertEquals(1, p.get("IV_RECEIVE_TYPE_ID").asInt)
        // The address id is sent zero-padded to ten digits.
        assertEquals("0000000012", Json.str(p, "IV_ADDRESS_ID"))
        assertEquals("1001", Json.str(p, "IV_WERKS"))
        assertEquals("DIRECTOR", Json.str(p, "IV_AUTOR_LOGIN"))
        // The author name comes from the server's stored record, not from the call.
        assertEquals("Петрова И.", Json.str(server.store().find("daApplications", "ID", 7004), "authorName"))
        assertEquals("Для визы", Json.str(p, "IV_AUTHOR_COMMENT"))
        // The new application heads the list.
        assertEquals("Новое | Справка 2-НДФЛ | $petrova", activity.rows().first())
    }

    /** Leaving an edited form saves a draft; it is listed, reopens as it was and can be deleted. */
    @Test
    fun draftIsSavedReopenedAndDeleted() {
        signIn("director")
        val activity = openFromMainScreen()
        waitUntil("list") { activity.rows().isNotEmpty() }
        activity.findViewById<android.view.View>(R.id.app_create_new).performClick()
        waitUntil("create screen with employees") { createFragment(activity)?.viewModel?.employeeList?.value != null }
        choose(activity, R.id.app_select_doc_type, "Справка 2-НДФЛ")
        pickEmployee(activity, petrova)
        waitUntil("addresses") { createFragment(activity)!!.viewModel.postalAddresses.value != null }
        choose(activity, R.id.app_select_postal_address, "г. Москва, ул. Мира, д. 9, кв. 14")

        // Back on an edited form asks before leaving.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("exit warning") { dialogView(activity, "TAG_EXIT_WARNING") != null }
        // Choosing warning_exit leaves the form and keeps it as a local draft.
        dialogView(activity, "TAG_EXIT_WARNING")!!.findViewById<android.view.View>(R.id.warning_exit).performClick()
        waitUntil("draft listed") { activity.rows().any { it.startsWith("ЧЕРНОВИК") } }
        assertEquals("ЧЕРНОВИК | Справка 2-НДФЛ | $petrova", activity.rows().first { it.startsWith("ЧЕРНОВИК") })
        // A draft is only stored locally. No create call reaches the gateway.
        assertTrue(gatewayCalls("ZBD_FM_ORDER_OF_DOC_CREATE").isEmpty())

        // Taps the draft's row by its position among the rows read.
        activity.rows().indexOfFirst { it.startsWith("ЧЕРНОВИК") }.let {
            activity.findViewById<RecyclerView>(R.id.recycler_applications).getChildAt(it).performClick()
        }
        // The draft counts as restored once the address field is filled.
        waitUntil("draft restored") { activity.findViewById<TextView>(R.id.app_select_postal_address)?.text?.isNotEmpty() == true }
        assertEquals("Справка 2-НДФЛ", activity.text(R.id.app_select_doc_type))
        assertEquals(petrova, activity.text(R.id.app_select_employee))
        assertEquals("г. Москва, ул. Мира, д. 9, кв. 14", activity.text(R.id.app_select_postal_address))

        // Deleting asks for confirmation in an AlertDialog.
        shadowOf(activity).clickMenuItem(R.id.menu_delete)
        waitUntil("confirm") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The list is back without any draft row.
        waitUntil("draft gone") { activity.rows().isNotEmpty() && activity.rows().none { it.startsWith("ЧЕРНОВИК") } }
    }

    /**
     * The status ids of the most recent list call, as a set.
     */
    private fun lastStatuses() = gatewayCalls("ZBD_FM_GET_LIST_DOC").last().getAsJsonArray("IT_DOC_STATUSES")
        .map { it.asJsonObject.get("ID_STATUS").asString }.toSet()

    /**
     * Serves both the status list and the document-type list by trying each row layout's ids.
     * Gives null if the list is missing or no bound row has that name.
     */
    private fun checkbox(activity: DocumentApplicationsActivity, list: Int, name: String): CheckBox? {
        val recycler = activity.findViewById<RecyclerView>(list) ?: return null
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.status_name)?.text == name || it.findViewById<TextView>(R.id.doc_type_name)?.text == name }
            ?.let { it.findViewById(R.id.status_check) ?: it.findViewById(R.id.doc_type_check) }
    }

    /**
     * Null when another fragment occupies the container.
     */
    private fun createFragment(activity: DocumentApplicationsActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.container) as? CreateDocumentApplicationFragment

    /** Opens a dropdown of the create screen and picks the entry with this text. */
    private fun choose(activity: DocumentApplicationsActivity, id: Int, text: String) {
        val field = activity.findViewById<AutoCompleteTextView>(id)
        waitUntil("entries of $text") { field.adapter != null }
        // Throws if no entry's text equals `text`.
        val index = (0 until field.adapter.count).first { field.adapter.getItem(it).toString() == text }
        // A tap on the dropdown's entry reaches the field's item-click listener.
        field.onItemClickListener.onItemClick(null, field, index, index.toLong())
        // The field shows the chosen entry once the pick took effect.
        waitUntil("$text chosen") { field.text.toString() == text }
    }

    private fun pickEmployee(activity: DocumentApplicationsActivity, name: String) {
        activity.findViewById<android.view.View>(R.id.app_select_employee).performClick()
        // Elvis binds tighter than `>`, so this reads as (childCount ?: 0) > 0. A missing dialog
        // or list counts as empty.
        waitUntil("employee list") { dialogView(activity, "TAG_SELECT_EMPLOYEE")?.findViewById<RecyclerView>(R.id.recycler_employees)?.childCount ?: 0 > 0 }
        val dialog = dialogView(activity, "TAG_SELECT_EMPLOYEE")!!
        val recycler = dialog.findViewById<RecyclerView>(R.id.recycler_employees)
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.employee_name).text == name }.performClick()
        // search_apply confirms the ticked employee and closes the dialog.
        dialog.findViewById<android.view.View>(R.id.search_apply).performClick()
        waitUntil("employee chosen") { activity.text(R.id.app_select_employee) == name }
    }

    /**
     * The create screen shows its dialogs in its child fragment manager, not the activity's.
     */
    private fun dialogView(activity: DocumentApplicationsActivity, tag: String) =
        (createFragment(activity)?.childFragmentManager?.findFragmentByTag(tag) as? DialogFragment)?.view

    /** More of the director's applications in the server's store, "in work", dated yyyyMM01.. */
    private fun addApplications(count: Int, yearMonth: String) {
        // Ids run 8001..8000+count, and dates run yyyyMM01 upward, one day per application.
        val table = server.store().table("daApplications")
        for (i in 1..count) {
            table.add(Json.obj("ID", 8000 + i, "bukrs", "1000", "author", "DIRECTOR", "authorName", "Петрова И.С.",
                "createDate", yearMonth + String.format("%02d", i), "STATUS_ID", 2, "DOC_TYPE_ID", 2,
                "receiverId", 502, "RECEIVER_FIO", "Иванов Пётр Андреевич $i", "period", "01.01.2024 - 31.12.2024", "count", 1,
                "receiveTypeId", 2, "addressId", "", "postalAddress", "", "rcId", "RC01", "purposeId", 2, "comment", "",
                "executorType", "", "executor", "", "closeDate", "00000000", "lastModified", yearMonth + "01", "lastModifiedUser", "X"))
        }
    }
}
