/*
 * Robolectric tests that drive the recount-goods screen and the manual-task create screen through
 * taps and typing against the test server, then check the screen, the local goods table and the
 * requests the server recorded. Each test first logs in, through open or
 * pickBreadForANewRecountTask, which sets the activity field that every helper reads. open stores
 * the task's goods under RESPONSE_ID and then puts the fragment into R.id.nest. search moves the
 * main looper's clock past the search field's pause. tapInDialog and dialogTexts walk the latest
 * dialog's views. The two create-screen tests share one picking flow, which resets
 * CreateTaskHelper's draft first.
 */
package ru.privitro.wrs.recountgoods

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.privitro.stub.Json
import ru.privitro.wrs.core.data.CoreTaskDB
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.core.net.model.tasks.GoodWithLeftoverResponse
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.manualTasks.CreateManualTaskFragment
import ru.privitro.wrs.manualTasks.CreateTaskHelper
import ru.privitro.wrs.manualTasks.SelectResponsibleFragment
import ru.privitro.wrs.net.ANetTask
import ru.privitro.wrs.recountgoods.ui.recountGoods.RecountGoodsFragment
import ru.privitro.wrs.tasks.TaskDb
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.ui.main.ChecklistsListActivity
import ru.privitro.wrs.util.localization.LocalizationUtil
import java.time.Duration

/**
 * Recount goods, opened as the manual-task screens open them (their newInstance arguments,
 * into the main screen's container) after logging in; the goods of a new recount task from
 * the manual tasks' create screen.
 */
class RecountGoodsTest : AppTest() {

    /**
     * Set only by logging in; as a lateinit, reading it in a helper before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: ChecklistsListActivity

    /** Logs in; the goods of the task as the manual-task sync stores them; the screen opened. */
    private fun open(fragment: Fragment, tag: String?, vararg taskGoods: GoodWithLeftoverResponse) {
        activity = logInThroughLoginScreen("director", "director1")
        // Stored under the same id passed to newInstance, before the fragment is committed; with
        // no vararg goods an empty list is stored, and the screen then shows "Товаров нет".
        TaskDb.getInstance().updateGoods(RESPONSE_ID, taskGoods.toList())
        // commit() only schedules the transaction, so the fragment is not in R.id.nest until the
        // main looper runs it; nest() reads the same container.
        activity.supportFragmentManager.beginTransaction().replace(R.id.nest, fragment).addToBackStack(tag).commit()
        Screens.idle()
    }

    /**
     * Exact match against whole view texts, not a substring: shows("12") is true only when some
     * visible text is exactly "12".
     */
    private fun shows(text: String) = Screens.visibleTexts(activity).contains(text)

    /**
     * Rethrows a timeout with the texts on screen appended, so a failure shows what was there
     * instead of the awaited text.
     */
    private fun waitFor(text: String) = try {
        Screens.waitUntil("\"$text\" on the screen") { shows(text) }
    } catch (e: AssertionError) {
        throw AssertionError(e.message + "; shown: " + Screens.visibleTexts(activity))
    }

    private fun type(id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
        Screens.idle()
    }

    /** Types a search and lets the search field's pause pass. */
    private fun search(text: String) {
        type(R.id.etSearch, text)
        // idleFor advances the paused main looper by 1.1 s and runs what was posted up to then;
        // the first test still waits for the request afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
    }

    /**
     * Blocks on the DAO read; the default is the seeded response, and the create-screen test
     * passes the id of the response the server created.
     */
    private fun goods(responseId: Long = RESPONSE_ID): List<ru.privitro.wrs.core.model.task.GoodEntity> =
        runBlocking { CoreTaskDB.getInstance(activity).getGoodDao().getByResponseId(responseId) }

    @Test
    fun countsTheTasksGoodAndOneFoundBySearch() {
        open(RecountGoodsFragment.newInstance(SHOP_ID, RESPONSE_ID, true, false), RecountGoodsFragment.TAG,
            GoodWithLeftoverResponse(RESPONSE_ID, "Молоко 3,2% 1 л", "000000000001234567", 0f, quantity = 12, authorId = null))
        // The row label drops the local code's leading zeros: "000000000001234567" shows as
        // "1234567" before the name.
        waitFor("1234567 Молоко 3,2% 1 л")

        Screens.tap(activity, "1234567 Молоко 3,2% 1 л")
        // The leftover of shop 1001 in SAP, fetched again on opening.
        waitFor("40.0")
        // The quantity 12 given to the seeded good.
        assertTrue(shows("12"))
        type(R.id.etInHall, "30")
        type(R.id.etInStock, "8")
        // Total is hall plus stock: 30 + 8 = 38.
        assertEquals("38", activity.findViewById<TextView>(R.id.tvTotal).text.toString())
        Screens.click(activity, R.id.btnOk)
        // single() also fails if more than one good was stored for the response.
        Screens.waitUntil("the count saved") { goods().single().total == 38 }
        waitFor("1234567 Молоко 3,2% 1 л")

        // A good the task did not have: the scanner screen, typed in by hand, found by name.
        Screens.click(activity, R.id.fabAddGood)
        waitFor("Ввести вручную")
        Screens.tap(activity, "Ввести вручную")
        search("Хлеб")
        // The search field sends what is typed after its pause, which runs on the real clock.
        Screens.waitUntil("the search sent") { server.requests("GET", "/api/goods/search").any { it.query("search") == "Хлеб" } }
        waitFor("Хлеб пшеничный")
        Screens.tap(activity, "Хлеб пшеничный")
        // The leftover the server holds for the bread, shown when its card opens.
        waitFor("3.0")
        type(R.id.etInHall, "2")
        Screens.click(activity, R.id.btnOk)
        waitFor("7654321 Хлеб пшеничный")
        waitFor("1234567 Молоко 3,2% 1 л")

        // Found by its full 18-digit local code, as stored, not the shortened label.
        val added = goods().single { it.localCode == "000000000007654321" }
        assertTrue(added.isManual)
        assertEquals(2, added.inShop)
        // Only the hall field was typed, so total equals inShop: 2 + nothing = 2.
        assertEquals(2, added.total)
        assertEquals("[\"000000000007654321\"]", server.last("POST", "/api/goods/assortment/localcode").body())
        // "101" is SHOP_ID, so leftovers are asked for the shop passed to newInstance.
        assertEquals("101", server.last("GET", "/api/goods/leftovers").query("shopId"))
    }

    @Test
    fun aClosedTaskShowsItsGoodsReadOnly() {
        // The last newInstance argument is true here and false in the other tests.
        open(RecountGoodsFragment.newInstance(SHOP_ID, RESPONSE_ID, true, true), RecountGoodsFragment.TAG,
            GoodWithLeftoverResponse(RESPONSE_ID, "Молоко 3,2% 1 л", "000000000001234567", 40f, inShop = 5, quantity = 12, authorId = null))
        waitFor("1234567 Молоко 3,2% 1 л")
        assertTrue(!activity.findViewById<android.view.View>(R.id.fabAddGood).isShown)

        Screens.tap(activity, "1234567 Молоко 3,2% 1 л")
        waitFor("40.0")
        assertTrue(!activity.findViewById<EditText>(R.id.etInHall).isEnabled)
        Screens.click(activity, R.id.btnOk)
        waitFor("1234567 Молоко 3,2% 1 л")
        // OK on the read-only card leaves the seeded inShop of 5 unchanged.
        assertEquals(5, goods().single().inShop)
    }

    @Test
    fun aSearchWithoutGoodsAndAGoodTheServerNoLongerHas() {
        open(RecountGoodsFragment.newInstance(SHOP_ID, RESPONSE_ID, true, false), RecountGoodsFragment.TAG)
        waitFor("Товаров нет")
        Screens.click(activity, R.id.fabAddGood)
        waitFor("Ввести вручную")
        Screens.tap(activity, "Ввести вручную")
        search("Йогурт")
        // A search with no results shows "Товары не найдены" rather than an empty list.
        waitFor("Товары не найдены")

        search("Хлеб")
        waitFor("Хлеб пшеничный")
        // The bread is removed from the server after it is listed, so picking it then fails on the
        // server's side.
        server.store().table("goods").remove(server.store().find("goods", "localcode", "000000000007654321"))
        Screens.tap(activity, "Хлеб пшеничный")
        Screens.waitUntil("the error dialog") { dialogTexts().contains("Для этого штрихкода не найден локальный код") }
        tapInDialog("ОК")
        waitFor("Товаров нет")
        // After the error nothing is stored for the response.
        assertTrue(goods().isEmpty())
    }

    /**
     * Finds a shown TextView whose text equals the given one ignoring case, then climbs to the
     * nearest ancestor with a click listener and clicks it; if no text matches, the !! fails the
     * test.
     */
    private fun tapInDialog(text: String) {
        fun find(v: View): View? {
            if (v is TextView && v.text.toString().equals(text, ignoreCase = true) && v.isShown) return v
            if (v is ViewGroup) (0 until v.childCount).forEach { i -> find(v.getChildAt(i))?.let { return it } }
            return null
        }
        var view = find(ShadowDialog.getLatestDialog().window!!.decorView)!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        Screens.idle()
    }

    /**
     * Returns an empty list while no dialog exists or the latest is not showing, so a waitUntil on
     * it keeps polling.
     */
    private fun dialogTexts(): List<String> {
        val dialog = ShadowDialog.getLatestDialog() ?: return emptyList()
        if (!dialog.isShowing) return emptyList()
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(dialog.window!!.decorView)
        return out
    }

    /** Goods picked on the create screen for a new recount task; the task's response carries them. */
    @Test
    fun theGoodsPickedForANewRecountTaskComeWithItsResponse() {
        pickBreadForANewRecountTask()

        // to herself at her shop
        Screens.click(activity, R.id.toMyselfBtn)
        Screens.click(activity, R.id.responsibleSummaryBT)
        Screens.waitUntil("her shops") { nest() is SelectResponsibleFragment && shopRow() != null }
        // The row's node_selector marks the shop; the select button then returns to the create
        // screen.
        shopRow()!!.findViewById<View>(R.id.node_selector).performClick()
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.new_task_select))
        Screens.waitUntil("back at the create screen") { nest() is CreateManualTaskFragment }
        Screens.idle()
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.new_task_create))
        Screens.waitUntil("the task sent") { server.requests("POST", "/api/taskmanager/tasks").isNotEmpty() }

        // The localCodes field of the created task holds exactly the one picked code.
        assertEquals("[\"000000000007654321\"]", server.last("POST", "/api/taskmanager/tasks").json().asJsonObject.get("localCodes").toString())
        val task = server.store().find("manualTasks", "taskType", "MANUAL_RECOUNT")
        // The response whose parentTaskId is the new task's id; !! fails if the server created
        // none.
        val response = Json.first(server.store().table("taskResponses"), "parentTaskId", task.get("id").asLong)!!
        // The list's sync stores the response with its goods.
        Screens.waitUntil("the response's goods synced") { goods(response.get("id").asLong).any { it.localCode == "000000000007654321" } }
        // 3f is the same leftover the bread showed as "3.0" in the first test.
        assertEquals(3f, goods(response.get("id").asLong).single().leftover)
    }

    /** A good picked for a new recount task left unsent is not in the next new task's goods selection. */
    @Test
    fun theNextNewRecountTaskStartsItsGoodsSelectionEmpty() {
        pickBreadForANewRecountTask()
        // The draft left unsent: back at the tasks list.
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.waitUntil("back at the tasks list") {
            nest() !is CreateManualTaskFragment && Screens.visibleTexts(activity).any { it.endsWith("Проверить ценники в зале") }
        }

        Screens.click(activity, R.id.fab)
        Screens.waitUntil("the create screen") { nest() is CreateManualTaskFragment }
        Screens.click(activity, R.id.rbRecountGoods)
        Screens.click(activity, R.id.btnGoodsChoose)
        waitFor("Товары не выбраны")
        // The bread picked for the earlier draft is not listed.
        assertFalse(shows("7654321"))
    }

    /** Logs in as the director and picks a good for a new recount task on its create screen. */
    private fun pickBreadForANewRecountTask() {
        // The draft of a new task lives in a process-wide object: each test starts as a new process.
        CreateTaskHelper.clear()
        // Besides clear(), these three fields are reset here; selectedIds gets a fresh empty list
        // rather than null.
        CreateTaskHelper.savedSelectedRights = null
        CreateTaskHelper.createdTaskIds = null
        CreateTaskHelper.selectedIds = ArrayList()
        activity = logInThroughLoginScreen("director", "director1")
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks))
        // The screen's name for CREATABLE_TASKS; !! fails if statusNameList has none.
        Screens.tap(activity, ANetTask.statusNameList[State.CREATABLE_TASKS]!!)
        // A task name from the synced list, used as the sign that the sync has finished.
        Screens.waitUntil("the synced list") { Screens.visibleTexts(activity).any { it.endsWith("Проверить ценники в зале") } }
        Screens.click(activity, R.id.fab)
        Screens.waitUntil("the create screen") { nest() is CreateManualTaskFragment }
        Screens.click(activity, R.id.rbRecountGoods)
        Screens.click(activity, R.id.btnGoodsChoose)
        Screens.click(activity, R.id.fabAddGood)
        // Lowercase "хлеб" still lists "Хлеб пшеничный".
        search("хлеб")
        waitFor("Хлеб пшеничный")
        Screens.tap(activity, "Хлеб пшеничный")
        // After the tap the picked good's shortened code is on the selection screen.
        waitFor("7654321")
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.waitUntil("back at the create screen") { nest() is CreateManualTaskFragment }
    }

    /**
     * Null while no fragment is in the container.
     */
    private fun nest() = activity.supportFragmentManager.findFragmentById(R.id.nest)

    /** The row of shop 1001 in the tree of her shops. */
    private fun shopRow(): View? {
        fun find(v: View): View? {
            if (!v.isShown) return null
            // Returns the label's parent, the row that holds node_selector; hidden subtrees are
            // skipped, so it stays null until the tree is shown.
            if (v is TextView && v.text.toString().startsWith("1001, Москва")) return v.parent as View
            if (v is ViewGroup) (0 until v.childCount).forEach { i -> find(v.getChildAt(i))?.let { return it } }
            return null
        }
        return find(activity.findViewById(R.id.container))
    }

    companion object {
        /**
         * Appears as the shopId of the leftovers request.
         */
        const val SHOP_ID = 101L
        const val RESPONSE_ID = 9001L
    }
}
