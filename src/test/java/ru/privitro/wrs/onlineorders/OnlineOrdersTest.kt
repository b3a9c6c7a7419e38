/*
 * Robolectric tests of handing out online pick-up orders from the module's activity, run against
 * the stub server's onlineOrders table. Before each test, logIn logs in as a fixed user and
 * registers the module's dependency set. Both tests begin with chooseStoreTver: it opens the
 * activity, waits for two stores, picks the second and waits for its two ready orders. The
 * confirmation-code bottom sheet, tagged TAG_COMPLETE_ORDER, is checked against both server-side
 * refusals and local length validation.
 */
package ru.privitro.wrs.onlineorders

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import ru.privitro.wrs.onlineorders.data.repository.OrdersRepository
import ru.privitro.wrs.onlineorders.di.getOnlineOrdersModules
import ru.privitro.wrs.onlineorders.ui.OnlineOrdersActivity
import ru.privitro.wrs.testutil.ModuleTest

/**
 * Handing out an online pick-up order from the module's Activity, as the main screen's tile
 * opens it, against the stub server's orders.
 */
class OnlineOrdersTest : ModuleTest() {

    @Before
    fun logIn() {
        loggedInAs("ivanova@localhost")
        // The module's dependency set is registered here, before any test opens the activity.
        withModules<OrdersRepository>(getOnlineOrdersModules())
    }

    @Test
    fun readyOrderIsHandedOutWithTheCustomersCode() {
        chooseStoreTver()
        // The stub returns the chosen store's two ready orders in this order.
        assertEquals(listOf("700101", "700102"), list(R.id.rvOrders).texts(R.id.tvOrderNumber))
        assertEquals(listOf("Петров Иван", "Сидорова Анна"), list(R.id.rvOrders).texts(R.id.tvCustomer))

        list(R.id.rvOrders).getChildAt(0).performClick()
        waitUntil("the order") { text(R.id.tvCustomer) == "Петров Иван" && list(R.id.rvGoods).childCount == 2 }
        assertEquals("+79001112233", text(R.id.tvPhone))
        assertEquals(listOf("Молоко 3,2% 1 л", "Хлеб бородинский"), list(R.id.rvGoods).texts(R.id.tvGoodName))
        click(R.id.btnCompleteOrder)

        val sheet = sheet("TAG_COMPLETE_ORDER")
        sheet.findViewById<EditText>(R.id.etPinCode).setText("1111")
        idle()
        sheet.click(R.id.btnNext)
        // The server refuses the code "1111" and the sheet shows its message.
        waitUntil("the code refused") { sheet.text(R.id.tvError) == "Неверный код подтверждения" }

        sheet.click(R.id.btnSendCodeAgain)
        waitUntil("asked to send again") { sheet.findViewById<View>(R.id.btnSend).isShown }
        sheet.click(R.id.btnSend)
        // The stored counter for order 700101 reaches 2, so the resend reached the server.
        waitUntil("the code sent again") { server.store().find("onlineOrders", "id", "700101").get("codesSent").asInt == 2 }

        waitUntil("the code can be typed again") { sheet.findViewById<View>(R.id.etPinCode).isShown }
        sheet.findViewById<EditText>(R.id.etPinCode).setText("4821")
        idle()
        sheet.click(R.id.btnNext)
        // The back button appears only once the code is accepted.
        waitUntil("the code accepted") { sheet.findViewById<View>(R.id.btnBack).isShown }
        // The last check-code request for 700101 carried the typed code as its code query
        // parameter.
        assertEquals("4821", server.last("GET", ".*/confirmation-codes/700101/check-code").query("code"))
        assertEquals("issued", server.store().find("onlineOrders", "id", "700101").get("status").asString)

        sheet.click(R.id.btnBack)
        // The list reloads without 700101, which is now issued.
        waitUntil("back at the orders, the handed-out one gone") { list(R.id.rvOrders).texts(R.id.tvOrderNumber) == listOf("700102") }
    }

    @Test
    fun ordersAreSearchedAndAShortCodeIsRefusedBeforeAsking() {
        chooseStoreTver()
        val search = activity.findViewById<Toolbar>(R.id.materialToolbar).menu.findItem(R.id.actionSearch)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("Сидорова", false)
        waitUntil("the order found") { list(R.id.rvOrders).texts(R.id.tvOrderNumber) == listOf("700102") }
        // The search goes to the readylist endpoint of the chosen store, 1002, as the search
        // parameter.
        assertEquals("Сидорова", server.last("GET", ".*/orders/readylist/1002").query("search"))

        list(R.id.rvOrders).getChildAt(0).performClick()
        waitUntil("the order") { text(R.id.tvCustomer) == "Сидорова Анна" }
        click(R.id.btnCompleteOrder)
        val sheet = sheet("TAG_COMPLETE_ORDER")
        // The request count is taken before typing. The equal count after the refusal shows that
        // no request was sent for the short code.
        val requests = server.requests().size
        sheet.findViewById<EditText>(R.id.etPinCode).setText("13")
        idle()
        sheet.click(R.id.btnNext)
        // The two-digit code is refused with the message from oo_error_pin_length.
        waitUntil("the short code refused") { sheet.text(R.id.tvError) == app.getString(R.string.oo_error_pin_length) }
        assertEquals(requests, server.requests().size)
        // The order keeps its ready status.
        assertEquals("ready", server.store().find("onlineOrders", "id", "700102").get("status").asString)
    }

    private fun chooseStoreTver() {
        open(OnlineOrdersActivity.getIntent(app))
        waitUntil("the stores") { list(R.id.recyclerView).childCount == 2 }
        // The second of the two stores is picked.
        list(R.id.recyclerView).getChildAt(1).performClick()
        waitUntil("the ready orders") { list(R.id.rvOrders).childCount == 2 }
    }
}
