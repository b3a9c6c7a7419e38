/*
 * Covers planning visits from the scheduler and the planned-tasks group, judged by the server's
 * requests and tables. planToday opens the scheduler, picks "checklist" in the add dialog and
 * refreshes the ShopListFragment until the assigned shops show. pickTemplate then selects a
 * spinner entry by name, and tick presses the selection toggle in a shop's row. The tests plan one
 * checklist, then see a second checklist for the same template, shop and day refused. They also
 * recreate the activity while only the placeholder template is set, assign a shop found by search,
 * and open the week view through the hidden add button.
 */
package ru.privitro.wrs.ui.plan

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.Spinner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.privitro.stub.Json
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.ANetTask
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.ui.list.GroupFragment
import ru.privitro.wrs.ui.main.ChecklistsListActivity
import ru.privitro.wrs.ui.scheduler.SchedulerFragment
import ru.privitro.wrs.util.localization.LocalizationUtil

/** Plan checklists of a day, the week view of the planning, for assigned shops (from the scheduler's add button), and assign a new shop. */
class PlanVisitsTest : AppTest() {

    private fun nest(activity: ChecklistsListActivity) = activity.supportFragmentManager.findFragmentById(R.id.nest)

    /**
     * Calls the listener held in SwipeRefreshLayout's private mListener field, so the refresh runs
     * without a swipe gesture.
     */
    private fun pullToRefresh(refresh: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Ticks the selection toggle of the list row that shows the text. */
    private fun tick(activity: ChecklistsListActivity, text: String) {
        // The search starts at the window's decor view. A missing text fails the test and lists
        // the texts that are visible.
        var view: View = findText(activity.window.decorView, text) ?: throw AssertionError("no $text in ${Screens.visibleTexts(activity)}")
        // Climbs to the direct child of a RecyclerView, the row, so the toggle is looked up only
        // in that row. A text outside any list climbs past the root and fails the cast.
        while (view.parent !is RecyclerView) view = view.parent as View
        val toggle = view.findViewById<View>(R.id.pb)
        // The toggle is shown only once a template is picked, as the rotation test's wait relies
        // on.
        assertTrue("the toggle of $text is hidden", toggle.isShown)
        toggle.performClick()
        Screens.idle()
    }

    /**
     * Depth-first in child order: the first visible TextView whose whole text equals the given
     * text is returned.
     */
    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The scheduler's add button, then "checklist" for the selected day: the planning of that day. */
    private fun planToday(login: String): ChecklistsListActivity {
        // Each password in these tests is the login followed by "1".
        val activity = logInThroughLoginScreen(login, login + "1")
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks))
        Screens.tap(activity, ANetTask.statusNameList[State.SCHEDULER]!!)
        assertTrue(nest(activity) is SchedulerFragment)
        Screens.click(activity, R.id.fab)
        // The dialog the add button opens is the latest one, and its checklist option opens
        // ShopListFragment.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.checklist_ll).performClick()
        Screens.idle()
        assertTrue(nest(activity) is ShopListFragment)
        pullToRefresh(activity.findViewById(R.id.refresh))
        Screens.waitUntil("the assigned shops") { Screens.visibleTexts(activity).contains("ул. Ленина, 1") }
        return activity
    }

    private fun pickTemplate(activity: ChecklistsListActivity, name: String) {
        val spinner = activity.findViewById<Spinner>(R.id.createSpinnerTemplates)
        // Three entries are awaited, the placeholder among them, before any entry is picked by
        // name.
        Screens.waitUntil("the templates") { spinner.count == 3 }
        // first throws if no entry equals the name, which stops the test.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == name })
        Screens.idle()
    }

    @Test
    fun aChecklistIsPlannedForTheDayAtThePickedShop() {
        val activity = planToday("supervisor")
        pickTemplate(activity, "Чистота зала")
        tick(activity, "пр. Мира, 15")
        // R.id.baf sends the plan for the ticked shops and the chosen template.
        Screens.click(activity, R.id.baf)
        Screens.waitUntil("back on the scheduler") { nest(activity) is SchedulerFragment }

        // single fails unless exactly one create request was sent.
        val created = server.requests("POST", "/api/mobile/v31/create").single().body()
        // The body must carry shop 102, whose row shows "пр. Мира, 15", and template 22, which the
        // test takes to be "Чистота зала".
        assertTrue(created, created.contains("\"shopId\":102") && created.contains("\"templateId\":22"))
        val row = Json.first(server.store().table("checklists"), "templateId", 22L)!!
        assertEquals(102L, row.get("shopId").asLong)
        assertEquals("PLANNING", row.get("statusName").asString)
        // The resolver is user 2, the supervisor who planned the checklist.
        assertEquals(2L, row.get("resolverId").asLong)
    }

    @Test
    fun aSecondChecklistOfTheTemplateForTheShopAndDayIsRefused() {
        val activity = planToday("supervisor")
        pickTemplate(activity, "Стандарт магазина")
        tick(activity, "пр. Мира, 15")
        Screens.click(activity, R.id.baf)
        // The wait ends once the create request has been sent and a dialog is showing; after a
        // refusal the screen stays on ShopListFragment.
        Screens.waitUntil("the planning summary") { server.requests("POST", "/api/mobile/v31/create").isNotEmpty() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing }

        assertTrue(nest(activity) is ShopListFragment)
        // Shop 102 still has a single checklist on the server, so the refused request added no
        // row.
        assertEquals(1, Json.where(server.store().table("checklists"), "shopId", 102L).size())
    }

    /** The device turns while the template spinner still shows its placeholder ("select a template"). */
    @Test
    fun thePlanningStaysOpenWhenTheDeviceTurnsBeforeATemplateIsPicked() {
        val activity = planToday("supervisor")
        Screens.waitUntil("the placeholder picked, the shops not pickable") {
            // The toggle R.id.pb is hidden while only the placeholder is selected.
            activity.findViewById<Spinner>(R.id.createSpinnerTemplates).count == 3 && !activity.findViewById<View>(R.id.pb).isShown
        }
        // The activity is recreated only after the login sync has finished, so the two do not
        // overlap.
        Screens.waitUntil("the sync after logging in") { !AppSettings.getInstance().isSyncProgress }
        // The fragment instance is kept so it can be checked after recreation.
        val planning = nest(activity) as ShopListFragment

        activity.recreate()
        Screens.idle()

        // The same instance is still added and has a view, so the planning screen survived the
        // recreation.
        assertTrue(planning.isAdded && planning.view != null)
    }

    @Test
    fun aShopFoundInTheFullListIsAssignedToTheUser() {
        // The supervisor gets ROLE_CURATOR, and shop 102 loses user 2 from its actors, so that
        // shop can only be reached through the full shop list.
        server.store().find("users", "login", "supervisor").getAsJsonObject("account").getAsJsonArray("roles").add("ROLE_CURATOR")
        server.store().find("shops", "id", 102L).getAsJsonArray("actorIds").remove(com.google.gson.JsonPrimitive(2L))
        val activity = planToday("supervisor")
        assertTrue(!Screens.visibleTexts(activity).contains("пр. Мира, 15"))

        shadowOf(activity).clickMenuItem(R.id.actionAdd)
        Screens.idle()
        assertTrue(nest(activity) is SelectShopFragment)
        // The search text is a city, and only shop 102's row is awaited among the results.
        activity.findViewById<EditText>(R.id.searchString).setText("Тверь")
        Screens.waitUntil("the found shop") { Screens.visibleTexts(activity).contains("пр. Мира, 15") }
        tick(activity, "пр. Мира, 15")
        // On SelectShopFragment, R.id.fab sends the assignment of the ticked shops.
        Screens.click(activity, R.id.fab)
        Screens.waitUntil("the assignment") { server.requests("POST", "/api/shops/assignShop").isNotEmpty() }

        // The shop id goes in the query string, and the server then lists user 2 among the shop's
        // actors.
        assertEquals("102", server.requests("POST", "/api/shops/assignShop").single().query("shopId"))
        assertTrue(server.store().find("shops", "id", 102L)!!.getAsJsonArray("actorIds").contains(com.google.gson.JsonPrimitive(2L)))
    }

    /**
     * The week view names the seven days of its week. This build's planning group shows no add
     * button (is_fixprice): the tap reaches the handler the hidden button keeps, which opens the view.
     * A tall screen shows the whole week.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    fun theWeekViewNamesTheSevenDays() {
        val activity = logInThroughLoginScreen("supervisor", "supervisor1")
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks))
        Screens.tap(activity, ANetTask.statusNameList[State.PLANNING]!!)
        assertTrue(nest(activity) is GroupFragment)
        Screens.waitUntil("the sync after logging in") { !AppSettings.getInstance().isSyncProgress }
        // In this setup the add button exists but is not shown.
        assertFalse(activity.findViewById<View>(R.id.fab).isShown)

        // Clicking the hidden button still runs its handler, which opens CreateFragment.
        Screens.click(activity, R.id.fab)
        assertTrue(nest(activity) is CreateFragment)
        // Day names come from the days_of_week resource. Each visible text is cut at its first
        // comma before comparing, so a day name followed by a date still counts. A set size of 7
        // means every day is named.
        val days = activity.resources.getStringArray(R.array.days_of_week).toSet()
        Screens.waitUntil("the seven days of the week") {
            Screens.visibleTexts(activity).map { it.substringBefore(',') }.filter { it in days }.toSet().size == 7
        }
    }
}
