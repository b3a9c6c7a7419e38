/*
 * Drives the barcode module end to end under Robolectric. Each test opens BarcodeMainActivity and
 * works its screens by clicks, typed text, fake scans and reflective swipe refreshes. It then
 * checks what is shown and what the stub server received or stored. setUp prepares a logged-in
 * session, the module's settings, a Koin graph when none is running, printer state and a bonded
 * Bluetooth device. tearDown clears the org-structure repository and undoes the Koin and spinner
 * changes. Waiting polls with await, which steps the main looper, so asynchronous loads and
 * dialogs are observed as they finish.
 */
package ru.privitro.barcode

import android.Manifest
import android.app.Application
import android.app.DatePickerDialog
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.zebra.sdk.printer.BluetoothPrinter
import de.greenrobot.event.EventBus
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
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
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.privitro.barcode.di.SettingsBarcode
import ru.privitro.barcode.di.getBarcodeModules
import ru.privitro.barcode.repo.LabelsRepo
import ru.privitro.barcode.repo.local.GroupsDao
import ru.privitro.barcode.sync.GroupsSyncWorker
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired
import ru.privitro.wrs.orgstruct.di.orgStructModules
import ru.privitro.wrs.orgstruct.repository.OrgStructRepository
import ru.privitro.wrs.testutil.AppTest

/**
 * Data-matrix labels: BarcodeMainActivity opened as the main screen's tile opens it, the
 * stub server answering, a Zebra printer paired with Robolectric's Bluetooth adapter.
 */
@Config(qualifiers = "w400dp-h1000dp")
class BarcodeLabelsTest : AppTest() {
    /**
     * The application context from Robolectric, used for settings, permissions and WorkManager.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Kept so rotate can recreate the same activity; assigned by open.
     */
    private lateinit var controller: ActivityController<BarcodeMainActivity>
    private lateinit var activity: BarcodeMainActivity

    /**
     * True only when setUp started Koin, so tearDown stops only a graph this test created and
     * leaves one started elsewhere running.
     */
    private var koinStartedHere = false

    @Before
    fun setUp() {
        // Android's spinner tells its listener of a changed selection; Robolectric's shadow by
        // default calls it on every setSelection, which the filter screen's group spinner answers
        // with another setSelection, without end.
        System.setProperty(REAL_SPINNER, "true")
        // What the login leaves behind; the main screen's tile copies server and token into the
        // module's settings (ChecklistsListActivityPresenter.initBarcodeSettings) before opening it.
        val token = server.store().newSession(server.store().find("users", "login", "director"))
        AppSettings.getInstance(app).apply {
            setServer(SERVER)
            setNeedSSL(true)
            setToken(token)
        }
        SettingsBarcode(app).apply {
            setServerUrl(AppSettings.getInstance().server)
            setToken(AppSettings.getInstance().token)
        }
        // Koin may already be running; a second startKoin throws, so it is started only when no
        // context exists.
        if (KoinContextHandler.getOrNull() == null) {
            startKoin {
                androidContext(app)
                // The AppSettings singleton is registered first, then the org-structure and
                // barcode module definitions.
                modules(listOf(module { single { AppSettings.getInstance() } }) + orgStructModules + getBarcodeModules())
            }
            koinStartedHere = true
        }
        // Called before each test, so the commands and images read through BluetoothPrinter.at
        // later come from this test's own printing.
        BluetoothPrinter.reset()
        // Granted up front, so no runtime permission request interrupts scanning or the printer
        // search.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
            "android.permission.BLUETOOTH_CONNECT")
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // An enabled adapter with this device bonded lets it be listed without discovery; its name
        // is what the printing tests expect in rows and in the saved last printer.
        shadowOf(adapter).setEnabled(true)
        val printer = adapter.getRemoteDevice(PRINTER)
        shadowOf(printer).setName("ZQ520")
        shadowOf(adapter).setBondedDevices(setOf(printer))
    }

    @After
    fun tearDown() {
        // deleteAll is called inside runBlocking, so it completes before Koin is stopped on the
        // next line.
        runBlocking { KoinContextHandler.get().get<OrgStructRepository>().deleteAll() }
        if (koinStartedHere) stopKoin()
        // Cleared last, so later tests get Robolectric's default spinner behaviour again.
        System.clearProperty(REAL_SPINNER)
    }

    @Test
    fun chosenStoreOpensItsLabelHistory() {
        open()
        // The store list shows exactly these two stores, in this order.
        assertEquals(listOf("Москва", "Тверь"), rows(R.id.recyclerView).map { it.text(R.id.tvShopName) })
        rows(R.id.recyclerView)[1].performClick()
        // The history screen counts as ready only when its fragment is on top, the list request
        // has been sent and at least one row is laid out.
        await { screen() == "LabelsListFragment" && server.requests("POST", ".*/data-matrix/all").isNotEmpty() && rows(R.id.labelsRecycler).isNotEmpty() }
        assertEquals("Выданные этикетки", toolbarTitle())
        // The request filter carries the chosen store's SAP, which for the second row differs from
        // SAP.
        assertEquals("1002", lastBody("POST", ".*/data-matrix/all").getAsJsonObject("filter").get("sap").asString)
        assertEquals(listOf("Вода питьевая 0,5 л"), rows(R.id.labelsRecycler).map { it.text(R.id.tvName) })
    }

    @Test
    fun historyListsTheStoresLabelsNewestFirst() {
        openLabels()
        val rows = rows(R.id.labelsRecycler)
        // Only the first store's two labels are listed, newest first.
        assertEquals(listOf("Кеды мужские", "Молоко 3,2% 1 л"), rows.map { it.text(R.id.tvName) })
        assertEquals("Локальный код: 234567", rows[0].text(R.id.tvLocalcode))
        // local formats the expected time in the device's default zone and locale, so the check
        // holds whatever zone the test runs in.
        assertEquals(local("2026-03-05T14:40:00.0000+0000"), rows[0].text(R.id.tvDate))
    }

    @Test
    fun filtersNarrowTheHistoryAndCanBeRemoved() {
        openLabels()
        clickMenu(R.id.filters)
        // The filter form is used only once its group spinner holds 3 entries.
        await { activity.findViewById<Spinner>(R.id.groupsSpinner)?.adapter?.count == 3 }
        type(R.id.nameEditText, "молоко")
        click(R.id.periodFromEditText)
        val from = await { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        // The positive button is pressed on the dialog itself, because updateDate alone does not
        // report the date to the listener.
        from.updateDate(2026, Calendar.MARCH, 1)
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("01/03/2026", text(R.id.periodFromEditText))
        click(R.id.periodToEditText)
        // takeIf skips the earlier start-date dialog, which can still be the latest one until the
        // new dialog is shown.
        val to = await { (ShadowDialog.getLatestDialog() as? DatePickerDialog)?.takeIf { it != from } }
        // An end date before the start date is refused with an alert; applying afterwards sends
        // the name and the start date chosen first.
        to.updateDate(2026, Calendar.FEBRUARY, 1)
        to.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val wrong = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals("Дата окончания раньше даты начала", wrong.findViewById<TextView>(android.R.id.message)!!.text.toString())
        wrong.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        click(R.id.applyButton)
        await { rows(R.id.labelsRecycler).size == 1 }
        assertEquals("Молоко 3,2% 1 л", rows(R.id.labelsRecycler)[0].text(R.id.tvName))
        val filter = lastBody("POST", ".*/data-matrix/all").getAsJsonObject("filter")
        assertEquals("молоко", filter.get("name").asString)
        // Only the prefix is compared, leaving the seconds and zone suffix of the sent timestamp
        // out of the check.
        assertTrue(filter.get("startDate").asString.startsWith("2026-03-01T00:00"))
        assertTrue(toolbarMenuItemVisible(R.id.filters_remove))

        // Removing the filters reloads both labels, and the next request no longer has a name
        // field.
        clickMenu(R.id.filters_remove)
        await { rows(R.id.labelsRecycler).size == 2 }
        assertFalse(lastBody("POST", ".*/data-matrix/all").getAsJsonObject("filter").has("name"))
    }

    @Test
    fun labelDetailsShowTheGroupAndChosenAttributes() {
        openLabels()
        // Row 1 is the second label of the list.
        rows(R.id.labelsRecycler)[1].performClick()
        // The attributes list may not exist yet right after the click, so a missing view counts as
        // not ready instead of throwing.
        await { activity.findViewById<RecyclerView>(R.id.attributesRecycler)?.let { rows(R.id.attributesRecycler).size == 2 } == true }
        assertEquals("4600000000017", text(R.id.tvBarcode))
        assertEquals("123456", text(R.id.tvLocalcode))
        assertEquals("Группа: Молочная продукция", text(R.id.tvCategory))
        // localDay renders the production day in the default zone, so the expected text follows
        // the zone the test runs in.
        assertEquals(listOf("Жирность: 3,2%", "Дата производства: " + localDay("2026-03-01T00:00:00.0000+0000")),
            rows(R.id.attributesRecycler).map { it.text(R.id.tvText) })
    }

    @Test
    fun labelDetailsOutliveARotation() {
        openLabels()
        rows(R.id.labelsRecycler)[1].performClick()
        await { screen() == "DetailsFragment" }
        // After recreate, the details fragment must come back from saved state with its attributes
        // filled again.
        rotate()
        await { screen() == "DetailsFragment" && activity.findViewById<RecyclerView>(R.id.attributesRecycler)?.let { rows(R.id.attributesRecycler).size == 2 } == true }
        assertEquals("4600000000017", text(R.id.tvBarcode))
    }

    @Test
    fun failedHistoryPageIsReported() {
        open()
        // A label of the Moscow store whose date the server cannot read: it answers 500.
        server.store().table("barcodeLabels").add(JsonObject().apply {
            addProperty("id", 9)
            addProperty("sap", SAP)
            addProperty("createdDate", "?")
        })
        // Unlike openLabels, no rows are awaited, because the failing page never fills the list.
        rows(R.id.recyclerView).first { it.text(R.id.tvShopName) == "Москва" }.performClick()
        await { snackText() == "Не удалось выполнить запрос" }
    }

    @Test
    fun groupsSyncFillsTheDirectoryAndReportsOnSwipe() {
        openLabels()
        val dao = KoinJavaComponent.get(GroupsDao::class.java)
        // Sorted so the check does not depend on the order in which the groups were stored
        // locally.
        assertEquals(listOf("Молочная продукция", "Обувь"), dao.getGroups().map { it.name }.sorted())
        assertEquals(listOf("2,5%", "3,2%"), dao.getAttributesWithParametersByGroupId(1)
            .first { it.name == "Жирность" }.parameters.map { it.name })

        activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refreshLayout)
        swipeToRefresh(R.id.refreshLayout)
        await { snackText() == "Справочник групп обновлён" }
        // Two calls to the groups endpoint are expected: one before this point and one triggered
        // by the swipe.
        assertEquals(2, server.requests("GET", ".*/data-matrix/directory/groups").size)
    }

    @Test
    fun expiredSessionClosesTheModule() {
        openLabels()
        // Ending the session server side makes the swipe's reload run with a token the server no
        // longer knows; the activity is then expected to finish.
        server.store().endSession(AppSettings.getInstance().token)
        swipeToRefresh(R.id.refreshLayout)
        await { activity.isFinishing }
        // Any sticky ReauthRequired event left on the shared EventBus is removed so later tests do
        // not receive it.
        EventBus.getDefault().removeStickyEvent(ReauthRequired::class.java)
    }

    @Test
    fun scannedBarcodeGivesALabelPreview() {
        openLabels()
        click(R.id.fabAdd)
        // scan feeds a decode result straight to the scanner's handler, so no camera frame is
        // needed.
        scan("4600000000024")
        await { screen() == "PreviewFragment" }
        assertEquals("4600000000024", lastBody("POST", ".*/data-matrix/barcode").get("barcode").asString)
        // The preview image is written to a file held by LabelsRepo, and only its being non-empty
        // is checked.
        assertTrue(KoinJavaComponent.get(LabelsRepo::class.java).getBarcodeAsFile().length() > 0)
    }

    @Test
    fun typedLocalCodeOfAGoodWithoutAttributesGivesALabel() {
        openInput()
        // In local-code mode the lookup goes to the localCode endpoint with the store's SAP
        // instead of the barcode endpoint.
        click(R.id.rbLocalCode)
        type(R.id.etInput, "345678")
        click(R.id.btnGetData)
        await { screen() == "PreviewFragment" }
        val body = lastBody("POST", ".*/data-matrix/localCode")
        assertEquals("345678", body.get("localCode").asString)
        assertEquals(SAP, body.get("sap").asString)
    }

    @Test
    fun emptyOrUnknownCodeIsRefused() {
        openInput()
        // With nothing typed, the error appears on the input layout and no lookup request of
        // either kind is sent.
        click(R.id.btnGetData)
        assertEquals("Введите код", activity.findViewById<TextInputLayout>(R.id.inputLayout).error)
        assertTrue(server.requests("POST", ".*/data-matrix/(barcode|localCode)").isEmpty())

        type(R.id.etInput, "4600000000999")
        click(R.id.btnGetData)
        val dialog = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals("Штрихкод 4600000000999 не найден", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // replace strips "Barcode", so either input fragment class name counts as staying on the
        // input screen.
        assertEquals("InputFragment", screen().replace("Barcode", ""))
    }

    @Test
    fun attributesOfTheGroupAreSentForTheLabel() {
        openInput()
        click(R.id.rbLocalCode)
        type(R.id.etInput, "123456")
        click(R.id.btnGetData)
        await { screen() == "ProductInfoFragment" && rows(R.id.attributesRecycler).size == 2 }
        // The screen loads the attributes again once the module's groups sync has finished, which
        // resets a choice made before: a user chooses after that reload.
        await { WorkManager.getInstance(app).getWorkInfosForUniqueWork(GroupsSyncWorker.TAG).get().all { it.state.isFinished } }
        // Ten rounds of idling and sleeping give the reload that follows the sync time to run
        // before the list is checked again.
        repeat(10) { idle(); Thread.sleep(50) }
        await { rows(R.id.attributesRecycler).size == 2 }
        assertEquals("Группа: Молочная продукция", text(R.id.tvCategory))
        val fat = rows(R.id.attributesRecycler).first { it.text(R.id.tvAttrName) == "Жирность:" }
        // Position 2 in this spinner is expected to be sent as parameter id 112 below.
        fat.findViewById<Spinner>(R.id.parametersSpinner).setSelection(2)
        repeat(5) { idle() } // the spinner tells its listener after the next layout pass
        click(R.id.btnGetLabel)
        await { screen() == "PreviewFragment" }
        val attrs = lastBody("POST", ".*/data-matrix/localCode").getAsJsonArray("attributes")
        // Only attribute 11's entry is checked; any other attributes sent are not.
        val fatSent = attrs.map { it.asJsonObject }.first { it.get("attributeId").asLong == 11L }
        assertEquals(112L, fatSent.get("parameterId").asLong)
        assertEquals(1L, lastBody("POST", ".*/data-matrix/localCode").get("groupId").asLong)
    }

    @Test
    fun goodWithoutCodeGetsAnAssignmentRequest() {
        openInput()
        type(R.id.etInput, "4600000000048")
        click(R.id.btnGetData)
        val ask = await { ShadowDialog.getLatestDialog() as? MaterialDialog }
        assertEquals("Код не может быть создан", ask.titleView!!.text.toString())
        // Confirming the first dialog sends the assignment request; the server then holds exactly
        // one request row.
        ask.getActionButton(DialogAction.POSITIVE).performClick()
        val done = await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it != ask } }
        assertEquals("Заявка на присвоение кода отправлена", done.titleView!!.text.toString())
        assertEquals("4600000000048", lastBody("POST", ".*/data-matrix/create").get("barcode").asString)
        assertEquals(1, server.store().table("barcodeRequests").size())
    }

    @Test
    fun previewIsSentByEmail() {
        openPreviewOf("4600000000017")
        click(R.id.btnSendEmail)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        (dialog.findViewById(R.id.etInput) as TextView).text = "not-an-address"
        // An address without a valid form keeps the dialog open and puts an error on its input
        // layout.
        dialog.findViewById(R.id.btnPositive).performClick()
        assertEquals("Неверный адрес e-mail", (dialog.findViewById(R.id.inputLayout) as TextInputLayout).error)
        (dialog.findViewById(R.id.etInput) as TextView).text = "director@shop.example"
        dialog.findViewById(R.id.btnPositive).performClick()
        val done = await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it != dialog } }
        assertEquals("Этикетка отправлена на e-mail", done.contentView!!.text.toString())
        val sent = lastBody("POST", ".*/data-matrix/email")
        assertEquals("director@shop.example", sent.get("email").asString)
        // lastLabelId reads the last row of the server's labels table, which is the label created
        // for this preview.
        assertEquals(lastLabelId(), sent.get("id").asLong)
    }

    @Test
    fun labelIsPrintedOnThePairedPrinter() {
        openPreviewOf("4600000000017")
        click(R.id.btnSendToPrint)
        await { rows(R.id.searchDevicesRecyclerView).isNotEmpty() }
        assertEquals("ZQ520", rows(R.id.searchDevicesRecyclerView)[0].text(R.id.tvName))
        rows(R.id.searchDevicesRecyclerView)[0].performClick()
        val done = await { ShadowDialog.getLatestDialog() as? MaterialDialog }
        assertEquals("Этикетка напечатана", done.titleView!!.text.toString())
        val printer = BluetoothPrinter.at(PRINTER)
        // The command count and the closing ^XZ are checked exactly, so adding or dropping any
        // printer command changes this test's result.
        assertEquals(22, printer.commands.size)
        assertEquals("^XZ", printer.commands.last())
        // Exactly one image of this size is sent, so a change in rendered label size fails here.
        assertEquals(listOf("380x308"), printer.images.map { "${it.width}x${it.height}" })
        assertEquals(lastLabelId(), lastBody("POST", ".*/data-matrix/print").get("id").asLong)
        val label = server.store().find("barcodeLabels", "id", lastLabelId())
        assertTrue(label.get("printed").asBoolean)
        // The chosen printer is stored by name and address for later prints.
        assertEquals("ZQ520" to PRINTER, SettingsBarcode(app).getLastPrinter())
    }

    @Test
    fun printerNotReadyIsReportedAndRetried() {
        // With a remembered printer, pressing print goes to it without the device list.
        SettingsBarcode(app).setLastPrinter("ZQ520" to PRINTER)
        val printer = BluetoothPrinter.at(PRINTER)
        // A not-ready status with the head open must give the head-open message and send no image.
        printer.status.isReadyToPrint = false
        printer.status.isHeadOpen = true
        openPreviewOf("4600000000017")
        click(R.id.btnSendToPrint)
        val error = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals("Открыта крышка принтера", error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(printer.images.isEmpty())

        printer.status.isReadyToPrint = true
        printer.status.isHeadOpen = false
        // Pressing the alert's positive button after the status is restored retries, and exactly
        // one image then arrives.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { printer.images.size == 1 }
    }

    @Test
    fun unreachablePrinterIsForgotten() {
        // A remembered printer at an address other than the bonded one.
        SettingsBarcode(app).setLastPrinter("Old" to "00:11:22:33:44:55")
        openPreviewOf("4600000000017")
        click(R.id.btnSendToPrint)
        val fatal = await { ShadowDialog.getLatestDialog() as? MaterialDialog }
        assertEquals("Ошибка печати", fatal.titleView!!.text.toString())
        // The failed printer is forgotten, and no print request reaches the server.
        assertNull(SettingsBarcode(app).getLastPrinter())
        assertTrue(server.requests("POST", ".*/data-matrix/print").isEmpty())
        // Confirming the error falls back to the device list.
        fatal.getActionButton(DialogAction.POSITIVE).performClick()
        await { rows(R.id.searchDevicesRecyclerView).isNotEmpty() }
    }

    @Test
    fun printerIsCalibrated() {
        openPreviewOf("4600000000017")
        clickMenu(R.id.calibrate)
        await { screen() == "BtCalibrateFragment" && rows(R.id.searchDevicesRecyclerView).isNotEmpty() }
        rows(R.id.searchDevicesRecyclerView)[0].performClick()
        val done = await { ShadowDialog.getLatestDialog() as? MaterialDialog }
        assertEquals("Принтер откалиброван", done.titleView!!.text.toString())
        val printer = BluetoothPrinter.at(PRINTER)
        // Calibration ends with these two commands and sends no image; the total of 24 is checked
        // as exactly as in the print test.
        assertEquals(listOf("~JC", "^XA^JUS^XZ"), printer.commands.takeLast(2))
        assertEquals(24, printer.commands.size)
        assertTrue(printer.images.isEmpty())
    }

    @Test
    fun calibrationAfterARotationGoesBackToThePreview() {
        openPreviewOf("4600000000017")
        clickMenu(R.id.calibrate)
        await { screen() == "BtCalibrateFragment" && rows(R.id.searchDevicesRecyclerView).isNotEmpty() }
        rotate()
        // The device list must fill again after recreate before a printer can be chosen.
        await { rows(R.id.searchDevicesRecyclerView).isNotEmpty() }
        rows(R.id.searchDevicesRecyclerView)[0].performClick()
        val done = await { ShadowDialog.getLatestDialog() as? MaterialDialog }
        done.getActionButton(DialogAction.POSITIVE).performClick()
        // Confirming the result returns to the preview, even though the activity was recreated
        // during calibration.
        await { screen() == "PreviewFragment" }
    }

    // --- helpers ----------------------------------------------------------------------------

    /** The activity as the main screen's tile opens it (a plain Intent); the store list loaded. */
    private fun open() {
        // setup moves the activity through create, start and resume until it is visible, as a
        // launch with a plain intent does.
        controller = Robolectric.buildActivity(BarcodeMainActivity::class.java).setup()
        activity = controller.get()
        // Ready when the store list's adapter holds exactly two stores.
        await { activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2 }
    }

    /** The Moscow store (SAP) picked in the store list. */
    private fun openLabels() {
        open()
        rows(R.id.recyclerView).first { it.text(R.id.tvShopName) == "Москва" }.performClick()
        await { screen() == "LabelsListFragment" && server.requests("POST", ".*/data-matrix/all").isNotEmpty() && rows(R.id.labelsRecycler).isNotEmpty() }
    }

    private fun openInput() {
        openLabels()
        click(R.id.fabAdd)
        // fabAdd opens the scanner, and enterButton moves on from there to the typed-input screen.
        click(R.id.enterButton)
    }

    private fun openPreviewOf(barcode: String) {
        openInput()
        type(R.id.etInput, barcode)
        click(R.id.btnGetData)
        await { screen() == "PreviewFragment" }
    }

    private fun scan(code: String) {
        val view = activity.findViewById<DecoratedBarcodeView>(R.id.barcodeView).barcodeView
        // resultHandler is private, so it is read by reflection; sending zxing_decode_succeeded
        // with an EAN-13 result makes the view act as if it had decoded that code.
        val field = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }
        (field.get(view) as Handler).obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded,
            BarcodeResult(Result(code, null, null, BarcodeFormat.EAN_13), null)).sendToTarget()
    }

    /** The screen turned: the activity and its screens recreated from the saved state. */
    private fun rotate() {
        // recreate goes through the saved-instance-state path; the new instance replaces the field
        // so later lookups use it.
        controller.recreate()
        activity = controller.get()
        idle()
    }

    /**
     * Relies on the newest label being the last row of the server's table.
     */
    private fun lastLabelId() = server.store().table("barcodeLabels").last().asJsonObject.get("id").asLong

    private fun lastBody(method: String, path: String): JsonObject =
        server.last(method, path).json().asJsonObject

    /**
     * The last fragment in the manager is taken as the visible screen and compared by simple class
     * name; the name is empty when there is none.
     */
    private fun screen(): String = activity.supportFragmentManager.fragments.lastOrNull()?.javaClass?.simpleName ?: ""

    private fun toolbarTitle() = activity.supportActionBar?.title?.toString()

    private fun toolbarMenuItemVisible(id: Int): Boolean {
        idle()
        // Idles first so an invalidated options menu is rebuilt before its visibility is read.
        return activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(id).isVisible
    }

    private fun clickMenu(id: Int) {
        // The shadow hands the item to the activity's options handling without opening the
        // overflow menu.
        shadowOf(activity).clickMenuItem(id)
        idle()
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun type(id: Int, text: String) {
        // Unlike click, no idle follows; the text is read when the next button is clicked.
        activity.findViewById<TextView>(id).text = text
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun swipeToRefresh(id: Int) {
        val layout = activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(id)
        // mListener is private in SwipeRefreshLayout, so the listener is fetched by reflection and
        // called directly, as a finished pull gesture would call it.
        val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java
            .getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
        (listener as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Looks for the snackbar's text view anywhere in the window and gives null while no snackbar
     * is shown.
     */
    private fun snackText(): String? = activity.window.decorView
        .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    private fun rows(id: Int): List<View> {
        val list = activity.findViewById<RecyclerView>(id) ?: return emptyList()
        // Only attached child views are returned, so these are the laid-out rows, not every
        // adapter item; the tall screen qualifier in @Config keeps these short lists fully laid
        // out.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Runs what is due on the main thread, the clock moving on so animations end. */
    private fun idle() {
        // Each call advances the clock by 20 ms, enough for posted work and short delays to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun <T> await(condition: () -> T?): T {
        repeat(500) {
            idle()
            // Any non-null result other than false ends the wait, so Boolean conditions and found
            // objects share one helper; a found dialog, for example, is returned as it is.
            condition()?.let { if (it != false) return it }
            // 500 rounds with a 20 ms sleep give background threads about 10 s of real time before
            // the test fails.
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Parses the server's timestamp with its explicit offset, then formats it in the default zone,
     * as the list row shows it.
     */
    private fun local(date: String): String = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        .format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSZ", Locale.US).parse(date)!!)

    private fun localDay(date: String): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        .format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSZ", Locale.US).parse(date)!!)

    companion object {
        // The SAP sent for the Moscow store; the other store sends 1002.
        private const val SAP = "1001"
        // Address of the device bonded in setUp; printing tests read its recorded commands and
        // images through it.
        private const val PRINTER = "AC:3F:A4:11:22:33"
        // The system property read by Robolectric's spinner shadow; setUp sets it and tearDown
        // clears it.
        private const val REAL_SPINNER = "robolectric.useRealSpinnerSelection"
    }
}
