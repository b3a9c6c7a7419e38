/*
 * Robolectric tests of WritingOffGoodsMainActivity against the stub server, starting their own
 * Koin context when none is running. open() fills AppSettings the way a login would and builds the
 * Activity directly. openFromTheStart() instead logs in and follows the intent of the product
 * tile. From the store choice, the tests reach the scanner and feed barcodes straight into its
 * callback. They then set a count and reason in bottom sheets and send the act. Afterwards they
 * check the screen, the RFC call posted to the server, the server's leftovers and the
 * repositories. idle() and waitUntil() drive the main looper in 20 ms steps while background work
 * runs.
 */
package ru.privitro.wrs.writingoffgoods

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.net.ANetTask
import ru.privitro.wrs.orgstruct.OrgStructDelegate
import ru.privitro.wrs.orgstruct.di.orgStructModules
import ru.privitro.wrs.orgstruct.repository.OrgStructRepository
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.util.localization.LocalizationUtil
import ru.privitro.wrs.writingoffgoods.di.getWritingOffGoodsModules
import ru.privitro.wrs.writingoffgoods.repository.WritingOffGoodsRepository
import ru.privitro.wrs.writingoffgoods.ui.goodsAdded.GoodsAddedFragment
import ru.privitro.wrs.writingoffgoods.ui.reason.ReasonFragment
import ru.privitro.wrs.writingoffgoods.ui.sendToSap.SendToSapFragment
import java.time.Duration

/**
 * Write-off of goods and the store choice it starts with, from the module's Activity as
 * its main-screen tile opens it, against the stub server.
 */
class WritingOffGoodsTest : AppTest() {

    /**
     * The Robolectric application, used as Koin's context, for the permission grant, for
     * AppSettings and for the Activity intent.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set by open() or openFromTheStart(); every screen helper reaches it through activity.
     */
    private lateinit var controller: ActivityController<WritingOffGoodsMainActivity>
    /**
     * Read anew on each use, so after openFromTheStart() replaces the controller the helpers see
     * the new Activity.
     */
    private val activity get() = controller.get()
    /**
     * Records whether setUp started Koin, so that tearDown stops only a context this class
     * started.
     */
    private var koinStartedHere = false

    @Before
    fun setUp() {
        // Koin is started only when no context exists yet. Its modules are the AppSettings
        // singleton, the org-structure modules and the write-off modules.
        if (KoinContextHandler.getOrNull() == null) {
            startKoin {
                androidContext(app)
                modules(listOf(module { single { AppSettings.getInstance() } }) + orgStructModules + getWritingOffGoodsModules())
            }
            koinStartedHere = true
        }
        // Granted on the shadow application before any Activity is built, so the scanner screen
        // can use the camera without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        // Clears the write-off list and the stored shops after each test, because both
        // repositories outlive it when the Koin context is not stopped here.
        runBlocking {
            KoinContextHandler.get().get<WritingOffGoodsRepository>().deleteAll()
            KoinContextHandler.get().get<OrgStructRepository>().deleteAll()
        }
        if (koinStartedHere) stopKoin()
    }

    @Test
    fun storeIsChosenFromTheServersShopsBySearch() {
        open()
        // Two rows means the shops from the server are in; the request asked for active shops
        // only, as asserted below.
        waitUntil("the shops are loaded") { recycler().adapter?.itemCount == 2 }
        assertEquals(listOf("Москва", "Тверь"), texts(recycler(), R.id.tvShopName))
        assertEquals("true", server.last("GET", "/api/orgstruct/shops").query("active"))

        val search = activity.findViewById<Toolbar>(R.id.materialToolbar).menu.findItem(R.id.actionSearch)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("Тве", false)
        waitUntil("the list is searched") { recycler().adapter?.itemCount == 1 }
        assertEquals(listOf("пр. Мира, 15"), texts(recycler(), R.id.tvShopAddress))

        // Choosing a store whose write-off list is empty goes straight to the scanner. Two backs
        // then return through the list to the store choice.
        recycler().getChildAt(0).performClick()
        waitUntil("the scanner opens for the empty list") { activity.findViewById<View>(R.id.barcodeView) != null }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the list of the store") { activity.findViewById<View>(R.id.btnAddGoods) != null }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("back at the store choice") { activity.findViewById<View>(R.id.refreshLayout) != null }
    }

    @Test
    fun theOnlyActiveStoreIsChosenAtOnce() {
        // Marking shop 1001 inactive on the server leaves one active shop.
        server.store().find("shops", "sap", "1001").addProperty("active", false)
        open()
        // With a single store there is nothing to choose, so the scanner opens without any tap.
        waitUntil("the scanner opens for the single store") { activity.findViewById<View>(R.id.barcodeView) != null }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the list of the store") { activity.findViewById<View>(R.id.btnAddGoods) != null }
        activity.onBackPressedDispatcher.onBackPressed()
        // Back from the list finishes the Activity, as no store-choice screen lies under it.
        waitUntil("no way back to the store choice") { activity.isFinishing }
    }

    @Test
    fun scannedGoodIsWrittenOffAndTheActSentToSap() {
        // Only this test goes through the login and the tile, so it uses the real intent and the
        // settings the login stores.
        chooseStoreTver(fromTheStart = true)
        scan("4601234567893")
        // The card's count of 5 is the shop's leftover of this good, which is the base of the
        // leftover check at the end.
        waitUntil("the card of the good") { text(R.id.tvName) == "Молоко 3,2% 1 л" }
        assertEquals("1234567", text(R.id.tvLocalCode))
        assertEquals("5", text(R.id.tvCount))
        assertEquals("89.9", text(R.id.tvPrice))

        click(R.id.btnWriteOff)
        val reason = sheet(ReasonFragment.TAG)
        waitUntil("the reasons") { reason.recycler(R.id.recyclerView).adapter?.itemCount == 3 }
        assertEquals(listOf("Истёк срок годности", "Брак", "Порча при хранении"), texts(reason.recycler(R.id.recyclerView), R.id.tvReason))
        // The count starts at 0 and each plus adds 1, so three taps give 3, the count the list row
        // later shows.
        reason.findViewById<View>(R.id.btnPlus).performClick()
        reason.findViewById<View>(R.id.btnPlus).performClick()
        reason.findViewById<View>(R.id.btnPlus).performClick()
        // Child 1 is the second reason in the list, and its name appears in the list row.
        reason.recycler(R.id.recyclerView).getChildAt(1).performClick()
        idle()
        reason.findViewById<View>(R.id.btnConfirm).performClick()

        val added = sheet(GoodsAddedFragment.TAG)
        added.findViewById<View>(R.id.btnGoToList).performClick()
        // The GoodsAdded sheet's go-to-list button leads to the write-off list, which now holds
        // the one good.
        waitUntil("the list with the good") { activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 1 }
        val row = activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        assertEquals("Молоко 3,2% 1 л", row.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("3", row.findViewById<TextView>(R.id.tvCount).text.toString())
        assertEquals("Причина: Брак", row.findViewById<TextView>(R.id.tvReason).text.toString())

        click(R.id.btnSendToSap)
        val send = sheet(SendToSapFragment.TAG)
        waitUntil("the act is sent") { send.findViewById<TextView>(R.id.tvTitle).text.toString() == "Данные отправлены" }
        assertEquals("Акт списания 1 создан", send.findViewById<TextView>(R.id.tvError).text.toString())
        // After a successful send, the main action closes the module with RESULT_SUCCESSFUL_SEND.
        send.findViewById<View>(R.id.btnMainAction).performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertEquals(WritingOffGoodsMainActivity.RESULT_SUCCESSFUL_SEND, shadowOf(activity).resultCode)

        // The act goes out as one RFC call whose parameters come from the chosen shop, the login
        // and the list row.
        val call = server.last("POST", "/api/integration/rfc").json().asJsonObject
        assertEquals("ZIFG_WORK_FM_SPISANIE", call.get("functionName").asString)
        val inParams = call.getAsJsonObject("inParams")
        // 1002 is the sap code of the shop in Tver chosen above.
        assertEquals("1002", inParams.get("IV_WERKS").asString)
        // The expected user is the login's part before '@', in upper case.
        assertEquals("IVANOVA", inParams.get("IV_USER").asString)
        assertEquals("Мария Иванова", inParams.get("IV_FIO").asString)
        val position = call.getAsJsonArray("tableInParams")[0].asJsonObject.getAsJsonArray("values")[0].asJsonObject
        // The card showed 1234567, while the call and the stub store use the same code left-padded
        // with zeros to 18 digits.
        assertEquals("000000000001234567", position.get("MATNR").asString)
        assertEquals(3, position.get("MENGE").asInt)
        assertEquals(1, position.get("MBGRBEW").asInt)
        assertEquals(1, server.store().table("writeOffActs").size())
        // The server deducted the act: the leftover of 5 minus the 3 written off leaves 2.
        assertEquals(2L, leftover("000000000001234567", "1002"))
        // The sent good is removed from the local list, which is keyed by shop sap code and padded
        // code.
        assertTrue(runBlocking { KoinContextHandler.get().get<WritingOffGoodsRepository>().getWriteOffGoods("1002", "000000000001234567") } == null)
    }

    @Test
    fun typedCodesAreCheckedAndANameSearchOpensTheChosenGood() {
        chooseStoreTver()
        click(R.id.btnInputManually)
        waitUntil("the input screen") { activity.findViewById<View>(R.id.btnGetInformation) != null }

        click(R.id.btnGetInformation)
        // An empty field is refused right after the click, with no wait.
        assertEquals("Заполните поле", latestAlert())

        // Two barcodes the server refuses for different reasons: one is unknown, the other has no
        // stock.
        typeAndSearch("4600000000000")
        waitUntil("unknown barcode refused") { latestAlert() == "Товар с таким штрихкодом не найден" }
        typeAndSearch("4605555555557")
        waitUntil("barcode of a good out of stock refused") { latestAlert() == "Товара нет в наличии" }

        // With local code or name selected, the same input field searches goods by name.
        activity.findViewById<View>(R.id.rbLocalCodeOrName).performClick()
        typeAndSearch("молоко")
        waitUntil("the goods found") { activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2 }
        assertEquals("Найдено товаров: 2", text(R.id.tvNumberOfGoods))
        assertEquals(listOf("Молоко 3,2% 1 л", "Молоко топлёное 1 л"), texts(activity.findViewById(R.id.recyclerView), R.id.tvName))
        // Child 1 is the second match, and its card loads with that good's own code and count.
        activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        waitUntil("the card of the chosen good") { text(R.id.tvName) == "Молоко топлёное 1 л" }
        assertEquals("5555555", text(R.id.tvLocalCode))
        assertEquals("0", text(R.id.tvCount))
        // After a name search the card is fetched by local code.
        assertEquals("LOCAL", server.last("GET", "/api/goods/info").query("codeType"))
    }

    @Test
    fun actRefusedBySapMarksTheGoodsItNamesAndKeepsTheList() {
        chooseStoreTver()
        val repository = KoinContextHandler.get().get<WritingOffGoodsRepository>()
        scan("4601234567893")
        waitUntil("the card of the good") { text(R.id.tvName) == "Молоко 3,2% 1 л" }
        click(R.id.btnWriteOff)
        val reason = sheet(ReasonFragment.TAG)
        waitUntil("the reasons") { reason.recycler(R.id.recyclerView).adapter?.itemCount == 3 }
        // A count of 7 is above the leftover of 5 the card showed.
        reason.findViewById<EditText>(R.id.etCount).setText("7")
        reason.recycler(R.id.recyclerView).getChildAt(0).performClick()
        idle()
        reason.findViewById<View>(R.id.btnConfirm).performClick()
        sheet(GoodsAddedFragment.TAG).findViewById<View>(R.id.btnGoToList).performClick()
        waitUntil("the list with the good") { activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 1 }

        // The count typed into the sheet is stored unchanged.
        runBlocking { assertEquals(7, repository.getWriteOffGoods("1002", "000000000001234567")!!.count) }

        click(R.id.btnSendToSap)
        val send = sheet(SendToSapFragment.TAG)
        waitUntil("the act is refused") { send.findViewById<TextView>(R.id.tvTitle).text.toString() == "Не удалось отправить данные" }
        assertEquals("Акт списания не создан", send.findViewById<TextView>(R.id.tvError).text.toString())
        send.findViewById<View>(R.id.btnMainAction).performClick()
        // After the refusal the list is kept, and the good named in the answer shows its error
        // line.
        waitUntil("the refused good is marked") {
            activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)?.findViewById<TextView>(R.id.tvError)?.visibility == View.VISIBLE
        }
        val row = activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        // The error text carries the server's leftover of 5.
        assertEquals("Количество больше остатка (5)", row.findViewById<TextView>(R.id.tvError).text.toString())
        assertFalse(activity.isFinishing)
        assertEquals(0, server.store().table("writeOffActs").size())
        // Nothing was written off: the leftover stays 5 and no act was stored.
        assertEquals(5L, leftover("000000000001234567", "1002"))

        // a good already in the list can't be added again from its card
        scanFromList("4601234567893")
        // The card counts as loaded only when it shows the name and a visible write-off button.
        waitUntil("the card of the good") { text(R.id.tvName) == "Молоко 3,2% 1 л" && activity.findViewById<View>(R.id.btnWriteOff).visibility == View.VISIBLE }
        assertFalse(activity.findViewById<View>(R.id.btnWriteOff).isEnabled)
        assertEquals("Товар уже в списке на списание", text(R.id.btnWriteOff))
    }

    @Test
    fun logoutDeletesTheWriteOffListAndTheStores() {
        chooseStoreTver()
        scan("4601234567893")
        waitUntil("the card of the good") { text(R.id.tvName) == "Молоко 3,2% 1 л" }
        click(R.id.btnWriteOff)
        val reason = sheet(ReasonFragment.TAG)
        waitUntil("the reasons") { reason.recycler(R.id.recyclerView).adapter?.itemCount == 3 }
        reason.findViewById<View>(R.id.btnPlus).performClick()
        reason.recycler(R.id.recyclerView).getChildAt(0).performClick()
        idle()
        reason.findViewById<View>(R.id.btnConfirm).performClick()
        sheet(GoodsAddedFragment.TAG)
        val koin = KoinContextHandler.get()
        runBlocking {
            assertEquals(1, koin.get<WritingOffGoodsRepository>().getWriteOffGoods("1002", "000000000001234567")!!.count)
            // Both shops fetched for the store choice were stored locally.
            assertEquals(2, koin.get<OrgStructRepository>().getAllShops().size)
        }

        // Each delegate's logout is called directly and clears its own repository.
        WritingOffGoodsDelegate.onLogout()
        OrgStructDelegate.onLogout()

        runBlocking {
            assertTrue(koin.get<WritingOffGoodsRepository>().getWriteOffGoods("1002", "000000000001234567") == null)
            assertEquals(0, koin.get<OrgStructRepository>().getAllShops().size)
        }
    }

    // --- steps -------------------------------------------------------------------------------

    /** The module as its tile opens it, with the settings the login leaves behind. */
    private fun open() {
        // Opens a stub-server session for the user with LOGIN; its token is stored below as a
        // login would store it.
        val token = server.store().newSession(server.store().find("users", "login", LOGIN))
        AppSettings.getInstance(app).apply {
            setServer(SERVER)
            setNeedSSL(true)
            setLogin(LOGIN)
            setName("Мария Иванова")
            setToken(token)
        }
        // setup() takes the Activity through create, start and resume before any helper reads its
        // views.
        controller = Robolectric.buildActivity(WritingOffGoodsMainActivity::class.java, WritingOffGoodsMainActivity.getIntent(app)).setup()
    }

    /** From the start: the login screen, then the write-off tile among the products. */
    private fun openFromTheStart() {
        // Logs in through the login screen against the local stub address.
        val main = Screens.logIn("127.0.0.1", LOGIN, LOGIN + "1")
        Screens.tap(main, LocalizationUtil.getLocalizedString(ru.privitro.wrs.lib.R.string.group_name_products))
        Screens.tap(main, ANetTask.statusNameList[State.WRITING_OFF_GOODS]!!)
        // Robolectric records a started Activity instead of launching it, so the module's Activity
        // is built from that recorded intent.
        controller = Robolectric.buildActivity(WritingOffGoodsMainActivity::class.java, shadowOf(main).nextStartedActivity).setup()
    }

    /** Opens the module, picks the shop in Tver (sap 1002) and waits for the scanner. */
    private fun chooseStoreTver(fromTheStart: Boolean = false) {
        if (fromTheStart) openFromTheStart() else open()
        waitUntil("the shops are loaded") { recycler().adapter?.itemCount == 2 }
        // Child 1 is the shop in Tver, second in the list; with no goods listed yet, choosing it
        // opens the scanner.
        recycler().getChildAt(1).performClick()
        waitUntil("the scanner opens for the empty list") { activity.findViewById<View>(R.id.barcodeView) != null }
    }

    /** The camera decodes an EAN-13: the result goes to the callback the screen gave the scanner. */
    private fun scan(barcode: String) {
        // DecoratedBarcodeView wraps the BarcodeView that holds the callback.
        val barcodeView = activity.findViewById<DecoratedBarcodeView>(R.id.barcodeView).barcodeView
        // The callback is a private field of BarcodeView, so reflection reads it to deliver a
        // result without any camera frame.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
        (callback.get(barcodeView) as BarcodeCallback).barcodeResult(
            BarcodeResult(com.google.zxing.Result(barcode, null, null, BarcodeFormat.EAN_13), null)
        )
    }

    private fun scanFromList(barcode: String) {
        // Opens the scanner again from the list, where goods are already present.
        click(R.id.btnAddGoods)
        waitUntil("the scanner") { activity.findViewById<View>(R.id.barcodeView) != null }
        scan(barcode)
    }

    private fun typeAndSearch(code: String) {
        activity.findViewById<EditText>(R.id.etInputCode).setText(code)
        click(R.id.btnGetInformation)
    }

    /**
     * Clicks, then runs the main looper's tasks due within 20 ms.
     */
    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Null when the view is not on the current screen, which lets wait conditions poll it.
     */
    private fun text(id: Int): String? = activity.findViewById<TextView>(id)?.text?.toString()

    private fun recycler(): RecyclerView = activity.findViewById(R.id.recyclerView)

    /**
     * Reads only the laid-out children, in display order.
     */
    private fun texts(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /**
     * Resolves a RecyclerView inside a sheet's view rather than inside the Activity.
     */
    private fun View.recycler(id: Int): RecyclerView = findViewById(id)

    /** The view of the bottom sheet shown under this tag, once it is there. */
    private fun sheet(tag: String): View {
        // Waits for the fragment under this tag and its view, which appear only after the
        // transaction runs.
        waitUntil("sheet $tag") { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    private fun latestAlert(): String? {
        // Message text of the latest dialog; null when no dialog was shown or the dialog has no
        // message view.
        return ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    private fun leftover(localCode: String, sap: String): Long =
        server.store().find("goods", "localcode", localCode).getAsJsonObject("leftovers").get(sap).asLong

    private fun idle() {
        // Advances the paused main looper by 20 ms of its clock, running every task due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Lets the main looper and the app's background threads (HTTP, Room, WorkManager) run until cond holds. */
    private fun waitUntil(what: String, timeoutMs: Long = 30_000, cond: () -> Boolean) {
        // The timeout is measured in real time, because the background threads run on the wall
        // clock while the looper's time is simulated.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // Sleeps between polls so the HTTP, Room and WorkManager threads get time to finish.
            Thread.sleep(20)
        }
    }

    private companion object {
        /** A director whose login has an '@': SAP's user is the part before it. */
        const val LOGIN = "ivanova@localhost"
    }
}
