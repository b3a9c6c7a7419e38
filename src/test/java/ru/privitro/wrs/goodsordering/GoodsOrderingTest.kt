/*
 * Drives the goods-ordering Activity from the store list through a supplier to its goods and
 * basket, then checks what the stub server stored and what GoodOrderingRepository still keeps for
 * store "1002" and template "T-MILK". Before each test, logIn logs in and passes the module's Koin
 * lists to withModules, and chooseMilkSupplier is the shared path to the second supplier's goods.
 * One test orders two boxes and sees the local counts cleared. The other sees a server refusal
 * keep the counts until the WorkManager unique work "ClearOrderCacheWorker" is forced to run.
 */
package ru.privitro.wrs.goodsordering

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.shadows.ShadowDialog
import ru.privitro.wrs.goodsordering.di.getGoodOrderingModules
import ru.privitro.wrs.goodsordering.repository.GoodOrderingRepository
import ru.privitro.wrs.testutil.ModuleTest

/**
 * Ordering goods from a supplier from the module's Activity, as the main screen's tile opens
 * it, against the stub server's suppliers and assortment.
 */
class GoodsOrderingTest : ModuleTest() {

    /**
     * A getter, so the repository is looked up in the current Koin context at each read, after
     * logIn has loaded the module's lists.
     */
    private val repository get() = KoinContextHandler.get().get<GoodOrderingRepository>()

    @Before
    fun logIn() {
        loggedInAs("ivanova@localhost")
        withModules<GoodOrderingRepository>(getGoodOrderingModules())
    }

    @Test
    fun boxesArePutInTheBasketAndOrdered() {
        chooseMilkSupplier()
        assertEquals(listOf("Молоко 3,2% 1 л", "Молоко топлёное 1 л"), list(R.id.recyclerView).texts(R.id.tvName))
        // Two taps on the first good's plus give it 2 boxes; the badge counts goods in the basket,
        // not boxes, so it reads "1".
        list(R.id.recyclerView).getChildAt(0).click(R.id.btnPlus)
        waitUntil("one box") { list(R.id.recyclerView).getChildAt(0).text(R.id.etCount) == "1" }
        list(R.id.recyclerView).getChildAt(0).click(R.id.btnPlus)
        waitUntil("two boxes") { list(R.id.recyclerView).getChildAt(0).text(R.id.etCount) == "2" }
        assertEquals("1", text(R.id.tvCountBadge))

        // The order item works through its action view, so the click goes to that view and not to
        // the menu item.
        orderMenu().actionView!!.performClick()
        waitUntil("the basket") { shown(R.id.btnCreateOrder) && list(R.id.recyclerView).childCount == 1 }
        assertEquals(listOf("Молоко 3,2% 1 л"), list(R.id.recyclerView).texts(R.id.tvName))
        click(R.id.btnCreateOrder)

        waitUntil("the server's answer") { alert() == "Заказ №1 создан" }
        // The stored order carries the chosen store's sap, the supplier's template and boxCount
        // 2.0 from the two taps.
        val order = server.store().table("goodsOrders")[0].asJsonObject
        assertEquals("1002", order.get("sap").asString)
        assertEquals("T-MILK", order.get("template").asString)
        val line = order.getAsJsonArray("goods")[0].asJsonObject
        assertEquals("000000000001234567", line.get("localcode").asString)
        assertEquals(2.0, line.get("boxCount").asDouble, 0.0)
        // A successful order leaves no kept goods for this store and template.
        assertEquals(0, runBlocking { repository.getSelectedGoods("1002", "T-MILK") }.size)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the success dialog returns to the supplier list of the same store.
        waitUntil("back at the suppliers") { list(R.id.recyclerView).texts(R.id.tvName) == listOf("Хлебозавод №3", "ООО Молочный двор") }
    }

    @Test
    fun boxCountsAreKeptLocallyUntilMidnightAndTheServerRefusalShown() {
        chooseMilkSupplier()
        list(R.id.recyclerView).getChildAt(1).click(R.id.btnPlus)
        // One tap on the second good is kept in the repository at once, before the basket is
        // opened.
        waitUntil("kept") { runBlocking { repository.getSelectedGoods("1002", "T-MILK") }.size == 1 }
        // the supplier's limit (4 boxes) drops meanwhile
        server.store().find("orderGoods", "localcode", "000000000005555555").addProperty("count", 0)
        orderMenu().actionView!!.performClick()
        waitUntil("the basket") { shown(R.id.btnCreateOrder) && list(R.id.recyclerView).childCount == 1 }
        click(R.id.btnCreateOrder)
        // The stub server checks the count again on ordering, so the lowered limit gives the range
        // "1 to 0" in its refusal.
        waitUntil("the server's refusal") { alert() == "Товар 000000000005555555: можно заказать от 1 до 0 коробок" }
        assertEquals(0, server.store().table("goodsOrders").size())
        // After a refusal nothing is stored on the server and the local count stays.
        assertEquals(1, runBlocking { repository.getSelectedGoods("1002", "T-MILK") }.size)

        // the cache cleaning set on the module's start runs at midnight
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ClearOrderCacheWorker").get().single()
        // The test driver treats the initial delay as met, so the work runs now; single() also
        // asserts there is exactly one work under that unique name.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        waitUntil("the kept counts dropped") { runBlocking { repository.getSelectedGoods("1002", "T-MILK") }.isEmpty() }
    }

    /**
     * Null until the goods screen has inflated its menu; chooseMilkSupplier waits on that.
     */
    private fun orderMenu() = activity.findViewById<Toolbar>(R.id.materialToolbar).menu.findItem(R.id.actionOrder)

    /**
     * Null when there is no dialog or the latest one is closed, so waits keep polling instead of
     * matching an old message.
     */
    private fun alert(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun chooseMilkSupplier() {
        open(GoodOrderActivity.getIntent(app))
        waitUntil("the stores") { list(R.id.recyclerView).texts(R.id.tvShopName).size == 2 }
        // The second store is the one with sap "1002", as the request's query shows below.
        list(R.id.recyclerView).getChildAt(1).performClick()
        waitUntil("the suppliers") { list(R.id.recyclerView).texts(R.id.tvName) == listOf("Хлебозавод №3", "ООО Молочный двор") }
        assertEquals("1002", server.last("GET", "/api/goods/order/provider/all").query("sap"))
        list(R.id.recyclerView).getChildAt(1).performClick()
        waitUntil("the supplier's goods") { list(R.id.recyclerView).childCount == 2 && orderMenu() != null }
        assertEquals("T-MILK", server.last("GET", "/api/goods/order/provider/goods").query("template"))
    }
}
