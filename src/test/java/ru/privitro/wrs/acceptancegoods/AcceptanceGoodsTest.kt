/*
 * Robolectric tests that drive AcceptanceGoodsActivity against the stub `server` inherited from
 * AppTest, and check the screens, the requests and tables the server recorded, and the local
 * OrdersRepository. Before each test, logIn stores a fresh session token in AppSettings and makes
 * sure Koin holds the base, org-structure and acceptance module lists. After each test, tearDown
 * empties both repositories and then stops Koin. Each test goes through private step helpers that
 * click views, push decoded codes straight into the BarcodeView's callback by reflection, and poll
 * with waitUntil. That loop runs the paused main looper and then sleeps, so the app's background
 * work can finish between checks.
 */
package ru.privitro.wrs.acceptancegoods

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import ru.privitro.wrs.acceptancegoods.common.AcceptanceGoodsDelegate
import ru.privitro.wrs.acceptancegoods.common.BoxStatus
import ru.privitro.wrs.acceptancegoods.data.repository.OrdersRepository
import ru.privitro.wrs.acceptancegoods.di.AcceptanceGoodsDb
import ru.privitro.wrs.acceptancegoods.di.acceptanceGoodsModules
import ru.privitro.wrs.acceptancegoods.ui.AcceptanceGoodsActivity
import ru.privitro.wrs.acceptancegoods.ui.scanBoxes.ScanBoxesFragment
import ru.privitro.wrs.acceptancegoods.ui.verifyItems.scanBox.ScanBoxToVerifyFragment
import ru.privitro.wrs.acceptancegoods.ui.verifyItems.scanItems.ScanItemsFragment
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.data.WrsDB
import ru.privitro.wrs.core.data.repository.SystemPropertyRepo
import ru.privitro.wrs.orgstruct.di.orgStructModules
import ru.privitro.wrs.orgstruct.repository.OrgStructRepository
import ru.privitro.wrs.testutil.AppTest
import java.time.Duration

/**
 * Acceptance of goods from the module's Activity as its main-screen tile opens it, a
 * shop director logged in to the stub server: sync, shop and order choice, start of acceptance,
 * box scanning, sampling, rejection, invoice and finish, and the wipe at a new login.
 */
@Config(qualifiers = "w360dp-h2400dp")
class AcceptanceGoodsTest : AppTest() {

    /**
     * The Robolectric Application. It serves string lookups, AppSettings, the Room builder and the
     * permission grant.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set only by open(). Any helper that reads `activity` before open() throws, because the
     * property is lateinit.
     */
    private lateinit var controller: ActivityController<AcceptanceGoodsActivity>
    /**
     * A getter rather than a stored value, so it always returns the activity of the controller
     * currently assigned.
     */
    private val activity get() = controller.get()
    /**
     * Looked up on each use, so it resolves against whichever context logIn started or extended,
     * and not against one captured earlier.
     */
    private val koin get() = KoinContextHandler.get()

    @Before
    fun logIn() {
        // The settings the login leaves behind for a shop director.
        val token = server.store().newSession(server.store().find("users", "login", "director"))
        AppSettings.getInstance(app).apply {
            setServer(SERVER)
            setNeedSSL(true)
            setLogin("director")
            setToken(token)
        }
        // The Application may have started Koin already (with or without this module's lists).
        val base = module {
            // The module's AppSettings is what the no-argument getInstance() returns, which is
            // meant to be the instance just filled above.
            single { AppSettings.getInstance() }
            // Room rejects queries on the main thread unless allowMainThreadQueries is set, so the
            // repo can be called from the test thread and the main looper alike.
            single { SystemPropertyRepo(Room.databaseBuilder(app, WrsDB::class.java, "wrs.db").allowMainThreadQueries().build().getSystemPropertyDao()) }
        }
        // Null when no Koin context has been started yet. In that case every list is loaded at
        // once below.
        val koin = KoinContextHandler.getOrNull()
        if (koin == null) {
            startKoin {
                androidContext(app)
                modules(listOf(base) + orgStructModules + acceptanceGoodsModules)
            }
        } else {
            // Each list is probed by one of its bindings: AppSettings stands for base,
            // OrgStructRepository for orgStructModules, OrdersRepository for
            // acceptanceGoodsModules. Only lists whose probe finds nothing are added. If the
            // Application started Koin with base and orgStructModules, only acceptanceGoodsModules
            // is loaded.
            val missing = (if (koin.getOrNull<AppSettings>() == null) listOf(base) else emptyList()) +
                (if (koin.getOrNull<OrgStructRepository>() == null) orgStructModules else emptyList()) +
                (if (koin.getOrNull<OrdersRepository>() == null) acceptanceGoodsModules else emptyList())
            // May receive an empty list when the Application already loaded all three.
            loadKoinModules(missing)
        }
        // Granted on the shadow Application, so the scanner screens' camera permission checks
        // succeed without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        // Both repositories are emptied before stopKoin. The reverse order would leave `koin.get`
        // with no context to resolve them.
        runBlocking {
            koin.get<OrdersRepository>().deleteAll()
            koin.get<OrgStructRepository>().deleteAll()
        }
        // the next test's Application starts Koin afresh
        stopKoin()
    }

    @Test
    fun syncLoadsReasonsAndRulesThenTheChosenShopListsItsOrders() {
        open()
        // Two shop rows in the adapter mean the sync finished and the shop list loaded.
        waitUntil("the shops are loaded") { recycler(R.id.recyclerView)?.adapter?.itemCount == 2 }
        // The shop list asks the server for active shops only.
        assertEquals("true", server.last("GET", "/api/orgstruct/shops").query("active"))
        // Each reference list is fetched exactly once by the first sync.
        assertEquals(1, server.requests("GET", "/api/goods/order/mobile/rejections").size)
        assertEquals(1, server.requests("GET", "/api/goods/order/mobile/process/rule").size)
        val ordersRepository = koin.get<OrdersRepository>()
        // The reasons fetched by the sync were stored on the device.
        runBlocking { assertTrue(ordersRepository.isAllReasonsExists()) }

        // Row 1 is the shop whose orders page asks for sap 1002, as checked below.
        recycler(R.id.recyclerView)!!.getChildAt(1).performClick()
        // childCount counts laid-out rows, so 3 means all three orders are bound on screen.
        waitUntil("the orders of the shop in Tver") { recycler(R.id.rvOrders)?.childCount == 3 }
        assertEquals(listOf("4500001001", "4500001002", "4500000999"), texts(recycler(R.id.rvOrders)!!, R.id.tvOrderNumberValue))
        assertEquals(listOf("СФ-101", "СФ-102", "СФ-099"), texts(recycler(R.id.rvOrders)!!, R.id.tvInvoiceNumberValue))
        // The number of local codes in each order, row by row.
        assertEquals(listOf("2", "1", "1"), texts(recycler(R.id.rvOrders)!!, R.id.tvLocalCodeCountValue))
        // The most recent orders request carries the shop's sap and starts at page 0.
        val page = server.last("GET", "/api/goods/order/mobile/getBySap")
        assertEquals("1002", page.query("sap"))
        assertEquals("0", page.query("page"))
    }

    @Test
    fun aFailedFirstSyncOffersARetryAndTheRetryGoesOn() {
        // a reason of a type this app does not know fails the sync; nothing is stored yet
        server.store().find("acceptanceReasons", "id", 6).addProperty("type", "PALLET")
        open()
        // In the sync error state, btnPositive is the retry button. Being shown is the signal that
        // the failure has been handled.
        waitUntil("the sync fails") { activity.findViewById<View>(R.id.btnPositive)?.isShown == true }
        // The sync state line shows the step error text.
        assertEquals(app.getString(R.string.ag_sync_step_error), text(R.id.tvSyncState))
        runBlocking { assertFalse(koin.get<OrdersRepository>().isAllReasonsExists()) }

        // Restores a type the app knows, so the retry can store every reason.
        server.store().find("acceptanceReasons", "id", 6).addProperty("type", "GOOD_BOX")
        click(R.id.btnPositive)
        waitUntil("the shops after the retry") { recycler(R.id.recyclerView)?.adapter?.itemCount == 2 }
        // The count is 2: one request from the failed sync and one from the retry.
        assertEquals(2, server.requests("GET", "/api/goods/order/mobile/rejections").size)
    }

    @Test
    fun anOrderIsFoundByPartOfItsNumber() {
        openOrdersOfTver()
        // The search item lives on the toolbar's menu. It must be expanded before its SearchView
        // takes a query.
        val search = activity.findViewById<Toolbar>(R.id.materialToolbar).menu.findItem(R.id.actionSearch)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("0999", false)
        // Only the order whose number contains "0999" is left.
        waitUntil("the order found") { recycler(R.id.rvOrders)?.childCount == 1 }
        assertEquals(listOf("4500000999"), texts(recycler(R.id.rvOrders)!!, R.id.tvOrderNumberValue))
        assertEquals("0999", server.last("GET", "/api/goods/order/mobile/getBySap").query("searchLike"))

        // a closed order opens its invoice as the server keeps it, read-only
        recycler(R.id.rvOrders)!!.getChildAt(0).performClick()
        // One row of goods, taken from the server's copy of the closed order.
        waitUntil("the remote invoice") { recycler(R.id.rvGoods)?.childCount == 1 }
        assertEquals("4500000999", text(R.id.tvOrderNumberValue))
        assertEquals("Молоко 3,2% 1 л", texts(recycler(R.id.rvGoods)!!, R.id.tvGoodNameValue).single())
        // Passes if the finish button is either disabled or hidden.
        assertFalse(activity.findViewById<View>(R.id.btnFinishAcceptance).isEnabled && activity.findViewById<View>(R.id.btnFinishAcceptance).isShown)
    }

    @Test
    fun startingARemoteOrderDownloadsItAndOpensTheBoxScanner() {
        openOrdersOfTver()
        // Row 0 is order 4500001001, the first in the order shown by the first test.
        recycler(R.id.rvOrders)!!.getChildAt(0).performClick()
        waitUntil("the goods of the order") { recycler(R.id.rvGoods)?.childCount == 2 }
        assertEquals(listOf("Молоко 3,2% 1 л", "Кефир 1% 0,9 л"), texts(recycler(R.id.rvGoods)!!, R.id.tvGoodNameValue))
        // Opening the order loads its goods by number.
        assertEquals("4500001001", server.last("GET", "/api/goods/order/mobile/info/getByNumber").query("number"))

        // On an order not yet started, btnAction starts its acceptance.
        click(R.id.btnAction)
        waitUntil("the box scanner") { activity.findViewById<View>(R.id.bvScanBox) != null }
        // The start request names the order, and the server's record moves to IN_PROGRESS.
        assertEquals("4500001001", server.last("PUT", "/api/goods/order/mobile/start").query("number"))
        assertEquals("IN_PROGRESS", server.store().find("acceptanceOrders", "number", "4500001001").get("status").asString)
        // getLocalGoods returns the order's goods as saved on the device. flatMap gathers their
        // boxes into one list.
        val boxes = runBlocking { koin.get<OrdersRepository>().getLocalGoods("4500001001") }.flatMap { it.boxes }
        // the box codes arrive Base64-encoded and are kept decoded
        assertEquals(listOf("010460123456789321BOX000191EE07", "010460123456789321BOX000291EE07", "010460765432109721BOX000391EE07"),
            boxes.map { it.dataMatrix }.sorted())
        // Boxes of a just-started order have not been scanned yet.
        assertTrue(boxes.all { it.status == BoxStatus.NEW })
    }

    @Test
    fun boxesAreFoundByTheirCodesOrByTheProcessRuleAndAStrangeBoxIsRefused() {
        startAcceptanceOfMilkAndKefir()
        scan(BOX_1)
        // The subtitle is the found caption followed by found/total boxes of the order: 1 of 3
        // after the first box.
        waitUntil("box 1 found") { subtitle() == "${app.getString(R.string.ag_found_subtitle)} 1/3" }

        // a box of another order: refused, the scanner waits for the user's OK
        scan("010460999999999921BOX999991EE07")
        // The positive button dismisses the refusal. idle() then lets the dismissal run before the
        // scanner is polled.
        dialog("TAG_NOT_IN_THIS_ORDER").findViewById<View>(R.id.btnPositive).performClick()
        idle()

        // the code without its tail matches box 2 by the rule of the milk's group
        waitUntil("the scanner resumes") { scannerOn() }
        // The next scan feeds the scanner a code without its tail.
        scan("010460123456789321BOX0002")
        waitUntil("box 2 found") { subtitle() == "${app.getString(R.string.ag_found_subtitle)} 2/3" }
        waitUntil("the scanner resumes") { scannerOn() }
        // The third and last box brings up the all-boxes dialog instead of another resume.
        scan(BOX_3)
        dialog("TAG_SCANNED_ALL_BOXES").findViewById<View>(R.id.btnPositive).performClick()
        // Found boxes per good: milk has BOX_1 and BOX_2, kefir has BOX_3.
        waitUntil("back at the goods of the order, found boxes counted") {
            recycler(R.id.rvGoods)?.childCount == 2 && texts(recycler(R.id.rvGoods)!!, R.id.tvBoxFoundValue) == listOf("2", "1")
        }
        // The list shows local codes without the leading zeros they have in the finish payload
        // (for example 000000000001234567).
        assertEquals(listOf("1234567", "7654321"), texts(recycler(R.id.rvGoods)!!, R.id.tvLocalCodeValue))

        val boxes = runBlocking { koin.get<OrdersRepository>().getLocalGoods(ORDER) }.flatMap { it.boxes }
        // After every box is scanned, all of them are FOUND on the device.
        assertTrue(boxes.all { it.status == BoxStatus.FOUND })
    }

    @Test
    fun aGoodIsCheckedByASampleBoxAfterABoxIsRejectedAndAnotherGoodIsRejectedWhole() {
        startAcceptanceOfMilkAndKefir()
        scanAllBoxes()

        // milk: two boxes found, one to check, one item in it
        openGood(0)
        // The card of the first good (milk).
        assertEquals("1234567", text(R.id.tvLocalCodeValue))
        assertEquals(app.getString(R.string.ag_good_status_waiting_for_check), text(R.id.tvStatus))
        // Found boxes over all boxes of the good, then checked boxes over boxes to check. Here 2/2
        // and 0/1.
        assertEquals("2/2", text(R.id.tvFoundBoxesCount))
        assertEquals("0/1", text(R.id.tvVerifiedBoxesCount))
        // Starts the check of the good and opens its box scanner.
        click(R.id.btnVerifySolidTwoLines)
        openBoxToCheck(BOX_1)
        // Rejecting BOX_1 asks for a box reason. Only one box reason is offered.
        click(R.id.btnReject)
        chooseReason("SELECT_REJECT_REASON", "Повреждена упаковка", listOf("Повреждена упаковка"))
        dialog("TAG_BOX_REJECTED").findViewById<View>(R.id.btnPositive).performClick()
        // After a box is rejected, the good still needs a checked box, so the box scanner of the
        // good comes back.
        waitUntil("back at the box scanner of the good") { onTop() is ScanBoxToVerifyFragment }
        openBoxToCheck(BOX_2)
        // An item of another box is refused with TAG_NOT_IN_THIS_BOX and has to be dismissed.
        scan("0104601234567893215ITEM11")
        dialog("TAG_NOT_IN_THIS_BOX").findViewById<View>(R.id.btnPositive).performClick()
        idle()
        waitUntil("the scanner resumes") { scannerOn() }
        // An item that belongs to BOX_2 completes the check of the one box required.
        scan("0104601234567893215ITEM21")
        dialog("VERIFIED_ALL_BOXES").findViewById<View>(R.id.btnPositive).performClick()
        // Accepted partly, because one box was rejected and one was checked and accepted.
        waitUntil("back at the good") { text(R.id.tvStatus) == app.getString(R.string.ag_good_status_accepted_partly) }
        assertEquals("1/1", text(R.id.tvVerifiedBoxesCount))
        // Back to the goods list of the order.
        activity.onBackPressedDispatcher.onBackPressed()

        // kefir: rejected whole, with a reason of a good
        openGood(1)
        // Rejecting a whole good first asks for confirmation under TAG_REJECT, then offers the
        // good reasons.
        click(R.id.btnReject)
        dialog("TAG_REJECT").findViewById<View>(R.id.btnPositive).performClick()
        chooseReason("TAG_SELECT_REJECT_REASON", "Брак", listOf("Пересортица", "Брак"))
        waitUntil("the good rejected") { text(R.id.tvStatus) == app.getString(R.string.ag_good_status_rejected) }

        // Boxes keyed by their code for the lookups below.
        val boxes = runBlocking { koin.get<OrdersRepository>().getLocalGoods(ORDER) }.flatMap { it.boxes }.associateBy { it.dataMatrix }
        // The rejected box carries the box reason chosen for it.
        assertEquals(BoxStatus.REJECTED, boxes.getValue(BOX_1).status)
        assertEquals("Повреждена упаковка", boxes.getValue(BOX_1).reason)
        assertEquals(BoxStatus.ACCEPTED, boxes.getValue(BOX_2).status)
        // BOX_3 is kefir's only box. Rejecting the good rejects it with the good's reason.
        assertEquals(BoxStatus.REJECTED, boxes.getValue(BOX_3).status)
        assertEquals("Брак", boxes.getValue(BOX_3).reason)
    }

    @Test
    fun theInvoiceOfTheCheckedOrderIsSentAndTheOrderLeavesTheDevice() {
        startAcceptanceOfMilkAndKefir()
        scanAllBoxes()
        openGood(0)
        // Milk is rejected whole this time, with a different good reason.
        click(R.id.btnReject)
        dialog("TAG_REJECT").findViewById<View>(R.id.btnPositive).performClick()
        chooseReason("TAG_SELECT_REJECT_REASON", "Пересортица", listOf("Пересортица", "Брак"))
        waitUntil("the good rejected") { text(R.id.tvStatus) == app.getString(R.string.ag_good_status_rejected) }
        activity.onBackPressedDispatcher.onBackPressed()
        openGood(1)
        // Kefir is checked through its only box, BOX_3.
        click(R.id.btnVerifySolidTwoLines)
        openBoxToCheck(BOX_3)
        // One item is enough for the box, and that box is the only one to check.
        scan("0104607654321097215ITEM32")
        dialog("VERIFIED_ALL_BOXES").findViewById<View>(R.id.btnPositive).performClick()
        // Accepted outright, since nothing of kefir was rejected.
        waitUntil("back at the good") { text(R.id.tvStatus) == app.getString(R.string.ag_good_status_accepted) }
        activity.onBackPressedDispatcher.onBackPressed()

        // Once every good is decided, btnAction turns into the send-invoice action.
        waitUntil("the order can be sent") { text(R.id.btnAction) == app.getString(R.string.ag_send_invoice) }
        click(R.id.btnAction)
        // The invoice is ready when both goods are listed and the finish button is enabled.
        waitUntil("the invoice") { recycler(R.id.rvGoods)?.childCount == 2 && activity.findViewById<View>(R.id.btnFinishAcceptance).isEnabled }
        assertEquals(ORDER, text(R.id.tvOrderNumberValue))
        // Accepted boxes per good: none for the rejected milk, one for kefir.
        assertEquals(listOf("0", "1"), texts(recycler(R.id.rvGoods)!!, R.id.tvAcceptedBoxesCount))
        click(R.id.btnFinishAcceptance)
        // The success dialog must be confirmed before the app returns to the orders.
        dialog("TAG_FINISH_SUCCESS").findViewById<View>(R.id.btnPositive).performClick()
        waitUntil("back at the orders") { recycler(R.id.rvOrders) != null }

        // The body of the last finish request.
        val sent = server.last("PUT", "/api/goods/order/mobile/finish").json().asJsonObject
        assertEquals(ORDER, sent.get("number").asString)
        // Goods of the payload are keyed by their zero-padded local code.
        val goods = sent.getAsJsonArray("goods").map { it.asJsonObject }.associateBy { it.get("localcode").asString }
        val milk = goods.getValue("000000000001234567")
        assertEquals("REJECTED", milk.get("status").asString)
        // A good rejected whole sends its reason on each of its boxes, here both milk boxes.
        assertEquals(listOf("Пересортица", "Пересортица"), milk.getAsJsonArray("boxes").map { it.asJsonObject.get("reason").asString })
        // Box ids are the server's ids, sorted because the payload order is not asserted.
        assertEquals(listOf(9001L, 9002L), milk.getAsJsonArray("boxes").map { it.asJsonObject.get("id").asLong }.sorted())
        val kefir = goods.getValue("000000000007654321")
        assertEquals("ACCEPTED", kefir.get("status").asString)
        // Kefir reports the one box that was checked.
        assertEquals(1, kefir.get("checkedBoxCount").asInt)
        // the codes travel Base64-encoded; the server keeps them decoded
        val sentBoxes = sent.getAsJsonArray("boxHistory").map { it.asJsonObject.get("dataMatrix").asString }
        // BOX_3 appears twice: once found by the box scan, once opened for its item check.
        assertEquals(listOf(BOX_1, BOX_2, BOX_3, BOX_3), sentBoxes.map { String(android.util.Base64.decode(it, android.util.Base64.DEFAULT)) }.sorted())
        // The first row of acceptanceResults in the server's store is the result the finish left
        // behind.
        val result = server.store().table("acceptanceResults")[0].asJsonObject
        // every scan is logged: the three boxes found, then the kefir box opened for its check
        assertEquals(listOf(BOX_1, BOX_2, BOX_3, BOX_3), result.getAsJsonArray("boxHistory").map { it.asJsonObject.get("dataMatrix").asString }.sorted())
        // The one item scanned in the kefir box is logged under its own code.
        assertEquals("0104607654321097215ITEM32", result.getAsJsonArray("itemHistory")[0].asJsonObject.get("itemDataMatrix").asString)
        // Once the finish succeeds, the server closes the order and the device no longer keeps it.
        assertEquals("CLOSED", server.store().find("acceptanceOrders", "number", ORDER).get("status").asString)
        runBlocking { assertFalse(koin.get<OrdersRepository>().isOrderSavedLocally(ORDER)) }
    }

    @Test
    fun anOrderClosedOnTheServerMeanwhileIsNotSentAndStaysOnTheDevice() {
        startAcceptanceOfMilkAndKefir()
        scanAllBoxes()
        // Both goods are rejected whole, so no item scanning is needed before the invoice.
        for (good in 0..1) {
            openGood(good)
            click(R.id.btnReject)
            dialog("TAG_REJECT").findViewById<View>(R.id.btnPositive).performClick()
            chooseReason("TAG_SELECT_REJECT_REASON", "Брак", listOf("Пересортица", "Брак"))
            waitUntil("the good rejected") { text(R.id.tvStatus) == app.getString(R.string.ag_good_status_rejected) }
            activity.onBackPressedDispatcher.onBackPressed()
        }
        // The order is closed on the server after every good is decided but before the invoice is
        // sent.
        server.store().find("acceptanceOrders", "number", ORDER).addProperty("status", "CLOSED")

        waitUntil("the order can be sent") { text(R.id.btnAction) == app.getString(R.string.ag_send_invoice) }
        click(R.id.btnAction)
        waitUntil("the invoice") { activity.findViewById<View>(R.id.btnFinishAcceptance)?.isEnabled == true }
        click(R.id.btnFinishAcceptance)
        // The finish fails, and the failure appears as a snackbar with the finish error text.
        waitUntil("the error is shown") { snackText() == app.getString(R.string.ag_error_finish_acceptance) }
        // No success dialog, no result in the server's store, and the order stays saved locally.
        assertNull(activity.supportFragmentManager.findFragmentByTag("TAG_FINISH_SUCCESS"))
        assertEquals(0, server.store().table("acceptanceResults").size())
        runBlocking { assertTrue(koin.get<OrdersRepository>().isOrderSavedLocally(ORDER)) }
    }

    @Test
    fun aGoodInTwoOrdersInAcceptanceCountsOnlyTheBoxesAndItemsOfTheOrderAtHand() {
        // Moscow's kefir comes in a box with the same code as Tver's
        server.store().find("acceptanceOrders", "number", MOSCOW_ORDER).getAsJsonArray("goods")[0].asJsonObject
            .getAsJsonArray("boxes")[0].asJsonObject.addProperty("dataMatrix", BOX_3)
        // Moscow's order of kefir is started first and stays on the device
        open()
        // Shop row 0 is Moscow's, row 1 Tver's.
        waitUntil("the shops are loaded") { recycler(R.id.recyclerView)?.adapter?.itemCount == 2 }
        recycler(R.id.recyclerView)!!.getChildAt(0).performClick()
        // its one row, not the loading row that shows alone before it
        waitUntil("the order of Moscow") { recycler(R.id.rvOrders)?.getChildAt(0)?.findViewById<View>(R.id.tvOrderNumberValue) != null }
        recycler(R.id.rvOrders)!!.getChildAt(0).performClick()
        waitUntil("its goods") { recycler(R.id.rvGoods)?.childCount == 1 }
        click(R.id.btnAction)
        // Starting Moscow's order puts its boxes, including BOX_3, on the device in acceptance.
        waitUntil("the box scanner") { onTop() is ScanBoxesFragment }
        // its item is checked, as the item scanner of that order does it
        runBlocking { koin.get<OrdersRepository>().verifyItem(MOSCOW_ITEM, BOX_3, KEFIR, MOSCOW_ORDER) }
        // Three back presses, each followed by idle() so one screen is gone before the next press.
        repeat(3) { activity.onBackPressedDispatcher.onBackPressed(); idle() }
        waitUntil("back at the shops") { recycler(R.id.recyclerView)?.adapter?.itemCount == 2 }

        // Tver's shop. Its first order also holds a kefir box coded BOX_3.
        recycler(R.id.recyclerView)!!.getChildAt(1).performClick()
        waitUntil("the orders of the shop") { recycler(R.id.rvOrders)?.childCount == 3 }
        recycler(R.id.rvOrders)!!.getChildAt(0).performClick()
        waitUntil("the goods of the order") { recycler(R.id.rvGoods)?.childCount == 2 }
        click(R.id.btnAction)
        // Waits for both the screen and its camera before scanning.
        waitUntil("the box scanner") { onTop() is ScanBoxesFragment && scannerOn() }
        scan(BOX_3)
        // The scan counts toward Tver's order: 1 of its 3 boxes.
        waitUntil("the kefir box found") { subtitle() == "${app.getString(R.string.ag_found_subtitle)} 1/3" }
        activity.onBackPressedDispatcher.onBackPressed()
        // Good 1 of Tver's order is kefir.
        openGood(1)
        // Kefir's only box, BOX_3, is found, and it still waits for its check.
        assertEquals("1/1", text(R.id.tvFoundBoxesCount))
        assertEquals(app.getString(R.string.ag_good_status_waiting_for_check), text(R.id.tvStatus))

        // the box of Tver shows none of Moscow's items checked, and Moscow keeps its history of the check
        click(R.id.btnVerifySolidTwoLines)
        openBoxToCheck(BOX_3)
        // Reads the checked-items counter of the item scanner on top.
        val verified = { onTop()!!.requireView().findViewById<TextView>(R.id.tvVerifiedCount).text.toString() }
        // The counter is empty until the screen has counted. The slash shows the count arrived.
        waitUntil("the count of checked items") { verified().contains("/") }
        // The count starts with " 0/": none of Moscow's checked item counts here. A failure prints
        // the text seen.
        assertTrue(verified(), verified().startsWith(" 0/"))
        // Item history is kept per order, so Moscow's still holds its one item.
        assertEquals(listOf(MOSCOW_ITEM), runBlocking { koin.get<AcceptanceGoodsDb>().historyDao.getItemHistory(MOSCOW_ORDER) }.map { it.itemDataMatrix })
    }

    @Test
    fun aNewLoginWipesTheOrdersInAcceptanceAndTheReferenceLists() {
        // Puts an order in acceptance and the reference lists on the device before the wipe.
        startAcceptanceOfMilkAndKefir()
        val repository = koin.get<OrdersRepository>()
        runBlocking { assertTrue(repository.isOrderSavedLocally(ORDER)) }

        // what the login calls when the user or the server changes
        AcceptanceGoodsDelegate.clearData()

        // After the wipe, neither the order nor the reasons remain.
        runBlocking {
            assertFalse(repository.isOrderSavedLocally(ORDER))
            assertFalse(repository.isAllReasonsExists())
        }
    }

    // --- steps -------------------------------------------------------------------------------

    private fun open() {
        // setup() takes the activity through create, start, resume and visible, and replaces any
        // earlier controller.
        controller = Robolectric.buildActivity(AcceptanceGoodsActivity::class.java, Intent(app, AcceptanceGoodsActivity::class.java)).setup()
    }

    /** Opens the module, picks the shop in Tver (sap 1002) and waits for its orders. */
    private fun openOrdersOfTver() {
        open()
        waitUntil("the shops are loaded") { recycler(R.id.recyclerView)?.adapter?.itemCount == 2 }
        // Row 1 is Tver's shop.
        recycler(R.id.recyclerView)!!.getChildAt(1).performClick()
        waitUntil("the orders of the shop") { recycler(R.id.rvOrders)?.childCount == 3 }
    }

    /** Opens the NEW order of Tver (milk: boxes 1 and 2, kefir: box 3) and starts its acceptance. */
    private fun startAcceptanceOfMilkAndKefir() {
        openOrdersOfTver()
        // Row 0 is order 4500001001, still NEW at this point.
        recycler(R.id.rvOrders)!!.getChildAt(0).performClick()
        waitUntil("the goods of the order") { recycler(R.id.rvGoods)?.childCount == 2 }
        click(R.id.btnAction)
        // Waits for the scanner's camera to be on, so the first scan finds a screen that is ready
        // for it.
        waitUntil("the box scanner") { activity.findViewById<View>(R.id.bvScanBox) != null && scannerOn() }
    }

    /**
     * Scans BOX_1, BOX_2, BOX_3, waiting before each one for the scanner to be on again.
     */
    private fun scanAllBoxes() {
        for (box in listOf(BOX_1, BOX_2, BOX_3)) {
            waitUntil("the scanner is on") { scannerOn() }
            scan(box)
        }
        dialog("TAG_SCANNED_ALL_BOXES").findViewById<View>(R.id.btnPositive).performClick()
        // Back at the goods: the box scanner's view is gone and both goods are listed.
        waitUntil("back at the goods of the order") { recycler(R.id.rvGoods)?.childCount == 2 && activity.findViewById<View>(R.id.bvScanBox) == null }
    }

    private fun openGood(position: Int) {
        // The list may still be binding, so the click waits for both rows.
        waitUntil("the goods of the order") { recycler(R.id.rvGoods)?.childCount == 2 }
        recycler(R.id.rvGoods)!!.getChildAt(position).performClick()
        // A missing tvStatus gives null, which also passes `!= ""`. The first check is what makes
        // sure the card is shown.
        waitUntil("the card of the good") { activity.findViewById<View>(R.id.tvFoundBoxesCount) != null && text(R.id.tvStatus) != "" }
    }

    /** On the good's box scanner: scans the box and waits for its item scanner. */
    private fun openBoxToCheck(box: String) {
        waitUntil("the box scanner of the good") { onTop() is ScanBoxToVerifyFragment && scannerOn() }
        scan(box)
        waitUntil("the item scanner") { onTop() is ScanItemsFragment && scannerOn() }
    }

    /** In the reasons sheet under this tag: checks the reasons offered, picks one and confirms. */
    private fun chooseReason(tag: String, reason: String, offered: List<String>) {
        val sheet = dialog(tag)
        val list = sheet.findViewById<RecyclerView>(R.id.rvReasons)
        // Waits until exactly as many rows are laid out as reasons are expected.
        waitUntil("the reasons") { list.childCount == offered.size }
        assertEquals(offered, texts(list, R.id.tvReasonName))
        // The reason must be one of `offered`. Otherwise indexOf gives -1 and getChildAt returns
        // null.
        list.getChildAt(offered.indexOf(reason)).performClick()
        // The confirm button enables only after a reason is picked.
        waitUntil("the reason chosen") { sheet.findViewById<View>(R.id.btnPositive).isEnabled }
        sheet.findViewById<View>(R.id.btnPositive).performClick()
        idle()
    }

    /**
     * The fragment currently in the activity's container, or null.
     */
    private fun onTop() = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** The scanner screen on top has its camera on (its view model's barcodeScannerOn). */
    private fun scannerOn(): Boolean {
        val screen = onTop() ?: return false
        // Kotlin keeps a delegated property's delegate in a field named `<name>$delegate`. Reading
        // the Lazy's value creates the view model if it does not exist yet. The top fragment must
        // have such a field, or reflection throws.
        val viewModel = (screen.javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(screen) as Lazy<*>).value!!
        // `getBarcodeScannerOn` is the getter of barcodeScannerOn. A null LiveData value counts as
        // off.
        return (viewModel.javaClass.getMethod("getBarcodeScannerOn").invoke(viewModel) as androidx.lifecycle.LiveData<*>).value == true
    }

    /**
     * The action bar's subtitle, holding the found caption and the count on the box scanner.
     */
    private fun subtitle(): String? = activity.supportActionBar?.subtitle?.toString()

    /**
     * Material's snackbar message view, or null when no snackbar is shown.
     */
    private fun snackText(): String? = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** The camera decodes a DataMatrix: the result goes to the callback the screen gave the scanner. */
    private fun scan(code: String) {
        // Both the box and the item scanner screens use the bvScanBox id, so this helper serves
        // both.
        val barcodeView = activity.findViewById<BarcodeView>(R.id.bvScanBox)
        // The private field holding the callback that the screen handed to the scanner. It is null
        // while no decode has been requested.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
        (callback.get(barcodeView) as BarcodeCallback).barcodeResult(
            BarcodeResult(com.google.zxing.Result(code, null, null, BarcodeFormat.DATA_MATRIX), null)
        )
        // Lets the screen's reaction to the result run on the main looper.
        idle()
    }

    private fun click(id: Int) {
        // Followed by idle() so the click's handlers run before the next step.
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Null when the view is not in the hierarchy.
     */
    private fun text(id: Int): String? = activity.findViewById<TextView>(id)?.text?.toString()

    private fun recycler(id: Int): RecyclerView? = activity.findViewById(id)

    /**
     * Reads only rows laid out as children, not every item of the adapter. This is why the waits
     * compare childCount.
     */
    private fun texts(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** The view of the dialog shown under this tag, once it is there. */
    private fun dialog(tag: String): View {
        // The fragment can be added before its view exists. Waiting for the view avoids a
        // requireView failure.
        waitUntil("sheet $tag") { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        // The fragment under this tag must be a DialogFragment, or the cast throws.
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    private fun idle() {
        // Advances the paused main looper's clock by 20 ms and runs every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Lets the main looper and the app's background threads (HTTP, Room) run until cond holds. */
    private fun waitUntil(what: String, timeoutMs: Long = 30_000, cond: () -> Boolean) {
        // The deadline is in wall-clock time, so background threads get real time to finish.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            // Checked right after each idle(). A condition already met returns without sleeping.
            if (cond()) return
            // The timeout is checked after the condition, so the final pass still counts. The
            // error names what was awaited.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // Real sleep, so the HTTP and Room threads make progress between polls.
            Thread.sleep(20)
        }
    }

    private companion object {
        /**
         * Tver's first order. Its goods are milk with BOX_1 and BOX_2, and kefir with BOX_3.
         */
        const val ORDER = "4500001001"
        const val BOX_1 = "010460123456789321BOX000191EE07"
        const val BOX_2 = "010460123456789321BOX000291EE07"
        const val BOX_3 = "010460765432109721BOX000391EE07"
        /**
         * Moscow's order and an item checked in it. KEFIR is the kefir's local code, zero-padded
         * as in the payload.
         */
        const val MOSCOW_ORDER = "4500002001"
        const val MOSCOW_ITEM = "0104607654321097215ITEM61"
        const val KEFIR = "000000000007654321"
    }
}
