/*
 * Robolectric tests drive the good-info Activity against the stub server, from choosing a shop
 * through scanning or typing a code to the goods card and the availability of that good in other
 * shops. Before each test, logIn opens a server session, writes it into AppSettings, starts Koin
 * if no context exists yet, and copies the settings into the module's SettingsGoodInfo. Each test
 * then calls open or chooseStoreTver and moves forward with waitUntil, which runs the main looper
 * until a view or dialog appears. Assertions check the views and the requests the server recorded.
 * tearDown clears the sticky ReauthRequired event and the org-struct repository, and stops Koin
 * only if logIn started it.
 */
package ru.privitro.goodinfo

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.google.gson.JsonObject
import de.greenrobot.event.EventBus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import ru.privitro.goodinfo.di.SettingsGoodInfo
import ru.privitro.goodinfo.di.getGoodInfoModules
import ru.privitro.goodinfo.ui.GoodInfoActivity
import ru.privitro.stub.Json
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired
import ru.privitro.wrs.orgstruct.di.orgStructModules
import ru.privitro.wrs.orgstruct.repository.OrgStructRepository
import ru.privitro.wrs.testutil.AppTest
import java.time.Duration

/**
 * Good info from its Activity as the main screen's tile opens it (a plain Intent, after the
 * launcher's presenter has copied server, token and device into the module's settings), against
 * the stub server. Shops and goods: stubs/server seed shops.json and goods.json.
 */
class GoodInfoTest : AppTest() {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set only by open(), so activity and every view helper throw
     * UninitializedPropertyAccessException if a test uses them first.
     */
    private lateinit var controller: ActivityController<GoodInfoActivity>
    private val activity get() = controller.get()
    /**
     * True only when logIn started Koin itself; tearDown stops Koin only then, so a context that
     * was already running is left alone.
     */
    private var koinStartedHere = false
    private lateinit var sessionToken: String

    @Before
    fun logIn() {
        // A fresh session for the seeded user "director"; tests compare the token with request
        // headers, and expiredSessionClosesTheModule ends it.
        sessionToken = server.store().newSession(server.store().find("users", "login", LOGIN))
        AppSettings.getInstance(app).apply {
            setServer(SERVER)
            setNeedSSL(true)
            setLogin(LOGIN)
            setToken(sessionToken)
            setRid("rid-1")
        }
        // Koin starts only when no context exists. It gets AppSettings, the org-struct modules and
        // the good-info modules, so the module's repositories can be resolved.
        if (KoinContextHandler.getOrNull() == null) {
            startKoin {
                androidContext(app)
                modules(listOf(module { single { AppSettings.getInstance() } }) + orgStructModules + getGoodInfoModules())
            }
            koinStartedHere = true
        }
        // ChecklistsListActivityPresenter.initGoodsInfoSettings, as the tile calls it before it opens the module
        val appSettings = AppSettings.getInstance()
        // Values are resolved from the started Koin context; null server, token or rid are skipped
        // by let. Version "20.78" and rid "rid-1" come back as the X-App-Version and X-Device-Uid
        // headers checked in scannedBarcodeOpensTheGoodsCard.
        KoinContextHandler.get().get<SettingsGoodInfo>().apply {
            appSettings.server?.let { setServerUrl(it) }
            appSettings.token?.let { setToken(it) }
            setVersionName("20.78")
            setDevice("${Build.MANUFACTURER} ${Build.MODEL}")
            appSettings.rid?.let { setUID(it) }
        }
        // CAMERA is granted on the application shadow before any test reaches the scanner screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        // A sticky ReauthRequired left by one test would otherwise still be delivered in the next.
        EventBus.getDefault().removeStickyEvent(ReauthRequired::class.java)
        // The repository's rows are deleted with runBlocking before Koin may be stopped, because
        // the repository is fetched from the Koin context.
        runBlocking { KoinContextHandler.get().get<OrgStructRepository>().deleteAll() }
        if (koinStartedHere) stopKoin()
    }

    @Test
    fun storeIsChosenFromTheActiveShopsAndTheScannerOpens() {
        open()
        // Two active shops are seeded. The list shows Москва then Тверь, and the request must
        // carry active=true and the session token.
        waitUntil("the shops are loaded") { shops().adapter?.itemCount == 2 }
        assertEquals(listOf("Москва", "Тверь"), texts(shops(), R.id.tvShopName))
        val request = server.last("GET", "/api/orgstruct/shops")
        assertEquals("true", request.query("active"))
        assertEquals(sessionToken, request.header("x-auth-token"))

        // Child 1 is Тверь, following the order asserted above.
        shops().getChildAt(1).performClick()
        waitUntil("the scanner") { activity.findViewById<View>(R.id.barcodeView) != null }
        // With a store list shown, back returns to it (refreshLayout). This differs from
        // theOnlyActiveShopIsTakenAtOnce, where back finishes the Activity.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("back at the store choice") { activity.findViewById<View>(R.id.refreshLayout) != null }
    }

    // A single active shop is taken at once and the scanner replaces the store list
    @Test
    fun theOnlyActiveShopIsTakenAtOnce() {
        // Marking shop sap 1001 inactive leaves one active shop. The list is skipped, so back from
        // the scanner has nothing to return to.
        server.store().find("shops", "sap", "1001").addProperty("active", false)
        open()
        waitUntil("the scanner") { activity.findViewById<View>(R.id.barcodeView) != null }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the module closes") { activity.isFinishing }
    }

    @Test
    fun scannedBarcodeOpensTheGoodsCard() {
        chooseStoreTver()
        scan("4601234567893")
        waitUntil("the card") { text(R.id.tvGoodName) == "Молоко 3,2% 1 л" }
        assertEquals("1234567", text(R.id.tvGoodLocalCode))
        assertEquals("5", text(R.id.tvNumberOfGoods))
        assertEquals("89.9", text(R.id.tvPrice))

        // The barcode lookup carries the token, app version and device uid copied in logIn.
        val lookup = server.last("GET", "/api/goods/barcode/4601234567893/localcode")
        assertEquals(sessionToken, lookup.header("X-Auth-Token"))
        assertEquals("20.78", lookup.header("X-App-Version"))
        assertEquals("rid-1", lookup.header("X-Device-Uid"))
        val info = server.last("GET", "/api/goods/info")
        // The info request uses Tver's sap 1002 and the local code padded to 18 digits: 1234567
        // becomes 000000000001234567. The card shows the unpadded 1234567.
        assertEquals(listOf("1002", "LOCAL", "000000000001234567"), listOf(info.query("sap"), info.query("codeType"), info.query("code")))
    }

    @Test
    fun typedBarcodeOpensTheGoodsCard() {
        chooseStoreTver()
        click(R.id.enterButton)
        waitUntil("the input screen") { activity.findViewById<View>(R.id.etInput) != null }
        typeAndSearch("4601234567893")
        waitUntil("the card") { text(R.id.tvGoodName) == "Молоко 3,2% 1 л" }
        assertEquals("1234567", text(R.id.tvGoodLocalCode))
        // Exactly one lookup request, so the typed path does not repeat the request.
        assertEquals(1, server.requests("GET", "/api/goods/barcode/4601234567893/localcode").size)
    }

    @Test
    fun nameSearchListsTheGoodsPageByPageAndOpensTheChosenOne() {
        for (i in 1..22) {
            // %02d pads i, so i=5 gives 000000000008000005, an 18-digit local code like the seeded
            // ones.
            server.store().insert("goods", Json.obj("localcode", "0000000000080000%02d".format(i), "name", "Молоко сгущённое №$i",
                "barcodes", emptyList<String>(), "leftovers", JsonObject()))
        }
        chooseStoreTver()
        click(R.id.enterButton)
        waitUntil("the input screen") { activity.findViewById<View>(R.id.etInput) != null }
        click(R.id.rbLocalCodeOrName)
        typeAndSearch("молоко")
        // 22 rows are inserted and 24 are expected, so two matching goods come from the seed. Both
        // pages, 0 and 1, must load before the count is reached.
        waitUntil("both pages") { goods()?.adapter?.itemCount == 24 }
        assertEquals("Найдено товаров: 24", text(R.id.tvNumberOfGoods))
        assertEquals(listOf("0", "1"), server.requests("GET", "/api/goods/search").map { it.query("page") })
        assertEquals("молоко", server.last("GET", "/api/goods/search").query("search"))

        // Row 1 is the seeded good Молоко топлёное, whose padded local code 000000000005555555
        // goes into the info query.
        goods()!!.getChildAt(1).performClick()
        waitUntil("the card") { text(R.id.tvGoodName) == "Молоко топлёное 1 л" }
        assertEquals("000000000005555555", server.last("GET", "/api/goods/info").query("code"))
    }

    @Test
    fun goodsCardShowsWhatTheServerKnowsAndHidesTheRest() {
        chooseStoreTver()
        click(R.id.enterButton)
        waitUntil("the input screen") { activity.findViewById<View>(R.id.etInput) != null }
        click(R.id.rbLocalCodeOrName)
        // A search by local code 7654321 lists one good, shown by its short code.
        typeAndSearch("7654321")
        waitUntil("the list") { goods()?.adapter?.itemCount == 1 }
        assertEquals(listOf("7654321"), texts(goods()!!, R.id.tvLocalCode))
        goods()!!.getChildAt(0).performClick()
        waitUntil("the card") { text(R.id.tvGoodName) == "Хлеб пшеничный" }
        assertEquals("7654321", text(R.id.tvGoodLocalCode))
        assertEquals("0", text(R.id.tvNumberOfGoods))
        assertEquals("45.5", text(R.id.tvPrice))
        assertEquals("1", text(R.id.tvMultiplicityBox))
        assertEquals("Россия", text(R.id.tvCountryOfOrigin))
        // No temperature condition for this good, so that block stays hidden, and the loading
        // indicator is gone once the card is filled.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lTemperatureCondition).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
    }

    @Test
    fun availabilityListsTheOtherShopsThatHaveTheGood() {
        chooseStoreTver()
        scan("4601234567893")
        waitUntil("the card") { text(R.id.tvGoodName) == "Молоко 3,2% 1 л" }
        click(R.id.btnAvailability)
        // Only Москва is listed, because the availability request excludes the shop chosen for the
        // card.
        waitUntil("the other shops") { activity.findViewById<RecyclerView>(R.id.rvAvailability)?.adapter?.itemCount == 1 }
        val shops = activity.findViewById<RecyclerView>(R.id.rvAvailability)
        assertEquals(listOf("Москва"), texts(shops, R.id.tvShopName))
        assertEquals(listOf("ул. Ленина, 1"), texts(shops, R.id.tvShopAddress))
        assertEquals(listOf("Остаток: 40"), texts(shops, R.id.tvNumberOfGoods))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnAvailability).visibility)
        // The path carries the padded local code and shop id 102, which is Tver.
        assertTrue(server.last("GET", "/api/goods/localcode/000000000001234567/shop/102/availability") != null)
    }

    @Test
    fun noOtherShopWithTheGoodIsSaid() {
        chooseStoreTver()
        click(R.id.enterButton)
        // typeAndSearch waits for the input screen itself, so no wait is needed after the click.
        typeAndSearch("4607654321098")
        waitUntil("the card") { text(R.id.tvGoodName) == "Хлеб пшеничный" }
        // Moscow's leftover is set to 0 after the card is open, so the next availability answer
        // has no other shop.
        server.store().find("goods", "localcode", "000000000007654321").getAsJsonObject("leftovers").addProperty("1001", 0)
        click(R.id.btnAvailability)
        waitUntil("the answer") { activity.findViewById<View>(R.id.tvAvailabilityNotFound)?.visibility == View.VISIBLE }
        assertEquals("В других магазинах товара нет", text(R.id.tvAvailabilityNotFound))
    }

    // The barcode answers the app tells apart: 404 (no such good), 500 with x-error NullPointerException
    // (no local code); after OK the scanner goes on. Codes other than EAN-13/EAN-8 are not looked up.
    @Test
    fun barcodeLookupFailuresAreShownAndScanningGoesOn() {
        chooseStoreTver()
        // Not in the seed, so the lookup answers 404.
        scan("4600000000000")
        waitUntil("the error") { latestAlert() == "Товар с таким штрихкодом не найден" }
        okLatestAlert()
        // This barcode is answered with 500 and x-error NullPointerException, shown as a missing
        // local code.
        scan("4605555555557")
        waitUntil("the error") { latestAlert() == "Для этого штрихкода не найден локальный код" }
        okLatestAlert()
        // The request count before the QR scan is compared after it. An unchanged count proves the
        // QR code sent nothing, and the scanner is still on screen.
        val requests = server.requests().size
        scan("https://example.org", BarcodeFormat.QR_CODE)
        idle()
        assertEquals(requests, server.requests().size)
        assertTrue(activity.findViewById<View>(R.id.barcodeView) != null)
    }

    // An empty field is refused without a request; a typed barcode the server lacks is shown.
    @Test
    fun typedInputIsCheckedBeforeAndAfterTheServer() {
        chooseStoreTver()
        click(R.id.enterButton)
        typeAndSearch("")
        waitUntil("the refusal") { latestAlert() == "Заполните поле" }
        okLatestAlert()
        click(R.id.rbLocalCodeOrName)
        typeAndSearch("")
        waitUntil("the refusal") { latestAlert() == "Заполните поле" }
        okLatestAlert()
        // The pattern covers every goods endpoint, so neither empty search reached the server.
        assertTrue(server.requests("GET", "/api/goods/.*").isEmpty())

        click(R.id.rbBarcode)
        typeAndSearch("4600000000000")
        waitUntil("the error") { latestAlert() == "Товар с таким штрихкодом не найден" }
        assertNull(activity.findViewById<View>(R.id.tvGoodName))
    }

    // A card the server cannot give is reported, and OK goes back to the list.
    @Test
    fun cardServerErrorGoesBack() {
        chooseStoreTver()
        click(R.id.enterButton)
        click(R.id.rbLocalCodeOrName)
        typeAndSearch("хлеб")
        waitUntil("the list") { goods()?.adapter?.itemCount == 1 }
        // The good is removed after the list has loaded, so only the card request fails.
        server.store().table("goods").remove(server.store().find("goods", "localcode", "000000000007654321"))
        goods()!!.getChildAt(0).performClick()
        waitUntil("the error") { latestAlert() == "Ошибка сервера" }
        okLatestAlert()
        waitUntil("back at the list") { goods() != null && activity.findViewById<View>(R.id.tvGoodName) == null }
    }

    // A session the server no longer knows (401) closes the module.
    @Test
    fun expiredSessionClosesTheModule() {
        chooseStoreTver()
        // After the session ends, the next lookup gets 401, and the module finishes.
        server.store().endSession(sessionToken)
        scan("4601234567893")
        waitUntil("the module closes") { activity.isFinishing }
    }

    private fun open() {
        // setup() drives the Activity through create, start and resume, the same Intent the tile
        // sends.
        controller = Robolectric.buildActivity(GoodInfoActivity::class.java, Intent(app, GoodInfoActivity::class.java)).setup()
    }

    /** Opens the module, picks the shop in Tver (id 102, sap 1002) and waits for the scanner. */
    private fun chooseStoreTver() {
        open()
        waitUntil("the shops are loaded") { shops().adapter?.itemCount == 2 }
        shops().getChildAt(1).performClick()
        waitUntil("the scanner") { activity.findViewById<View>(R.id.barcodeView) != null }
    }

    /** The camera decodes a code: the result goes to the callback the screen gave the scanner. */
    private fun scan(code: String, format: BarcodeFormat = BarcodeFormat.EAN_13) {
        val barcodeView = activity.findViewById<DecoratedBarcodeView>(R.id.barcodeView).barcodeView
        // Reads BarcodeView's private field "callback" by reflection, so the decode bypasses the
        // camera.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
        (callback.get(barcodeView) as BarcodeCallback).barcodeResult(
            BarcodeResult(com.google.zxing.Result(code, null, null, format), null)
        )
        // The callback's work is posted to the main looper, so idle lets it run before the test
        // goes on.
        idle()
    }

    private fun typeAndSearch(text: String) {
        waitUntil("the input screen") { activity.findViewById<View>(R.id.etInput) != null }
        // The text is set directly, so no key events or IME are involved.
        activity.findViewById<EditText>(R.id.etInput).setText(text)
        click(R.id.btnSearch)
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        // Each click is followed by a short idle, so posted navigation is applied before the next
        // lookup.
        idle()
    }

    private fun shops(): RecyclerView = activity.findViewById(R.id.recyclerView)

    private fun goods(): RecyclerView? = activity.findViewById(R.id.rvGoods)

    private fun text(id: Int): String? = activity.findViewById<TextView>(id)?.text?.toString()

    /**
     * Reads only attached child views, so rows not laid out on the screen are missing from the
     * list.
     */
    private fun texts(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    private fun latestAlert(): String? {
        // Returns null unless the latest dialog is a showing AlertDialog, so waitUntil keeps
        // polling while an old dialog lingers or none exists.
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog ?: return null
        return if (dialog.isShowing) dialog.findViewById<TextView>(android.R.id.message)?.text?.toString() else null
    }

    private fun okLatestAlert() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun idle() {
        // Advances the main looper's clock by 20 ms and runs every task due in that time,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Lets the main looper and the app's background threads (HTTP, paging, Room) run until cond holds. */
    private fun waitUntil(what: String, timeoutMs: Long = 30_000, cond: () -> Boolean) {
        // A wall-clock deadline, 30 s by default.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (cond()) return
            // The failure message lists every request the server received, showing how far the
            // flow got.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; the server got ${server.requests()}")
            // A real sleep gives background threads time to deliver results to the looper.
            Thread.sleep(20)
        }
    }

    private companion object {
        /**
         * Login of the seeded user whose session logIn opens.
         */
        const val LOGIN = "director"
    }
}
