/*
 * Each test drives the transaction module's screen as a logged-in user. It types a card or shop
 * number, presses the request button and waits for the RecyclerView rows, then checks the rows and
 * the POST bodies that the stub server recorded. `openAs` must run first in every test, because it
 * sets up the user, the Koin modules and the transaction settings before the activity is opened. A
 * swipe refresh is fired by calling the layout's private refresh listener, and the stub store is
 * edited mid-test so that the next report call returns more data.
 */
package ru.privitro.wrs.transaction

import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import ru.privitro.wrs.testutil.ModuleTest
import ru.privitro.wrs.transaction.di.getSettingsTransaction
import ru.privitro.wrs.transaction.di.transactionModules
import ru.privitro.wrs.transaction.domain.repository.TransactionRepo
import ru.privitro.wrs.transaction.ui.TransactionActivity
import ru.privitro.wrs.ui.main.ChecklistsListActivityPresenter

/**
 * Looking up loyalty-card transactions from the module's Activity, as the inspector's main
 * screen tile opens it (settings from initTransactionSettings), against the stub server's report.
 */
class TransactionTest : ModuleTest() {

    @Test
    fun cardsTransactionsAreListedNewestFirstAndReloadedOnSwipe() {
        openAs("inspector")
        type(R.id.etCardNumber, "7770001")
        click(R.id.btnRequestTransaction)
        // Within the card's three transactions, the expected order runs from 90003 down to 90001.
        waitUntil("the card's transactions") { list(R.id.rvTransactions).texts(R.id.tvTransactionNumber) == listOf("90003", "90002", "90001") }
        assertEquals(listOf("Петров Иван", "Петров Иван", "Петров Иван"), list(R.id.rvTransactions).texts(R.id.tvFioBuyer))
        // The last recorded report request carries the typed card number as `cardNum` in its JSON
        // body, along with the platform header.
        val request = server.last("POST", "/api/reports/cardNonStop")
        assertEquals("7770001", request.json().asJsonObject.get("cardNum").asString)
        assertEquals("android", request.header("X-Device-Platform"))

        // Row index 1 is 90002 in the order above; its expanded fields are only checked after the
        // wait, because expanding may lay them out later.
        list(R.id.rvTransactions).getChildAt(1).click(R.id.btnExpand)
        waitUntil("the row expanded") { list(R.id.rvTransactions).getChildAt(1).text(R.id.tvCouponCode) == "NY2027" }
        assertEquals("Москва, ул. Ленина, 1", list(R.id.rvTransactions).getChildAt(1).text(R.id.tvNameShop))

        // a new transaction of the card reaches the report; a swipe reloads the list
        server.store().table("cardTransactions").add(server.store().find("cardTransactions", "transactionId", "90001").deepCopy().apply {
            // The new row is a deep copy of 90001 with a new id and a later date, so the original
            // stored row stays unchanged and the reload can put 90010 first.
            addProperty("transactionId", "90010"); addProperty("date", "2026-12-15 08:00:00")
        })
        // Counting the requests before the swipe lets the final assert prove that the refresh made
        // exactly one more report call.
        val before = server.requests("POST", "/api/reports/cardNonStop").size
        swipeToRefresh()
        waitUntil("reloaded") { list(R.id.rvTransactions).texts(R.id.tvTransactionNumber).firstOrNull() == "90010" }
        assertEquals(before + 1, server.requests("POST", "/api/reports/cardNonStop").size)
    }

    @Test
    fun shopNarrowsTheListAndALongListComesPageByPage() {
        openAs("inspector")
        type(R.id.etShopNumber, "1002")
        click(R.id.btnRequestTransaction)
        // The shop filter alone yields 90003, 90004 and 90001; 90002 is absent and 90004 appears,
        // so the report is filtered by shop, not by card.
        waitUntil("the shop's transactions") { list(R.id.rvTransactions).texts(R.id.tvTransactionNumber) == listOf("90003", "90004", "90001") }
        // Back returns from the list to the filter inside the same activity; the wait confirms
        // this by the request button showing again.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the filter again") { shown(R.id.btnRequestTransaction) }
        // The shop field is cleared so that the second request filters by the card alone.
        type(R.id.etShopNumber, "")
        type(R.id.etCardNumber, "7770003")
        click(R.id.btnRequestTransaction)
        // Reaching 25 items needs more than one page. The last request's `start` of 20 shows that
        // the first page held rows 0 to 19 and the next one began at 20.
        waitUntil("all 25 of the card") { list(R.id.rvTransactions).adapter?.itemCount == 25 }
        // a page of 20, then the rest from 20 on
        assertEquals(20, server.last("POST", "/api/reports/cardNonStop").json().asJsonObject.get("start").asInt)
    }

    @Test
    fun onlyInspectorsGetTheReport() {
        openAs("director")
        type(R.id.etCardNumber, "7770001")
        click(R.id.btnRequestTransaction)
        // For a director the report is refused, and the error view shows the no-internet message
        // string.
        waitUntil("the refusal") { text(R.id.tvError) == app.getString(R.string.message_no_internet_error) }
    }

    private fun openAs(login: String) {
        loggedInAs(login)
        withModules<TransactionRepo>(transactionModules)
        // Trampoline schedulers run the presenter's Rx work on the calling thread, so the settings
        // are applied before the activity opens.
        ChecklistsListActivityPresenter(Schedulers.trampoline(), Schedulers.trampoline())
            .initTransactionSettings(KoinContextHandler.get()._scopeRegistry.rootScope.getSettingsTransaction())
        open(TransactionActivity.getIntent(app))
        waitUntil("the filter") { shown(R.id.btnRequestTransaction) }
    }

    private fun type(id: Int, text: String) {
        // The text is set directly, with no key events and no idle.
        activity.findViewById<EditText>(id).setText(text)
    }

    private fun swipeToRefresh() {
        val layout = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // `mListener` is private, so it is made accessible. Calling it runs the same refresh a
        // swipe gesture would, without faking the gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Runs the main-thread work that the refresh posted.
        idle()
    }
}
