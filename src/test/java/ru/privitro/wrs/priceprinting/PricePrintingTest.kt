/*
 * Robolectric tests of price printing, run against the stub server's goods, printJobs and
 * org-structure data and against the module's local Room-backed repository. logIn writes a fresh
 * director session into AppSettings, as a real login would leave it. It starts Koin with the
 * settings, org-structure and price printing modules only when no Koin context exists, and records
 * this in koinStartedHere, so that tearDown stops only the Koin it started after wiping both
 * repositories. Each test either seeds local jobs through the repository or drives the screens
 * from open() or chooseStoreTver. Scanning is simulated by calling the BarcodeView's private
 * callback. waitUntil lets the main looper and background work advance until a condition holds.
 */
package ru.privitro.wrs.priceprinting

import android.Manifest
import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.github.barteksc.pdfviewer.PDFView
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
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.orgstruct.di.orgStructModules
import ru.privitro.wrs.orgstruct.repository.OrgStructRepository
import ru.privitro.wrs.priceprinting.delegate.PricePrintingDelegate
import ru.privitro.wrs.priceprinting.di.pricePrintingModules
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceTypeUI
import ru.privitro.wrs.priceprinting.repository.PricePrintingRepository
import ru.privitro.wrs.priceprinting.ui.base.bottomAlertDialog.AlertBottomDialog
import ru.privitro.wrs.priceprinting.ui.base.bottomAlertDialog.DeleteBottomDialog
import ru.privitro.wrs.priceprinting.ui.base.datePickerDialog.DatePickerFragment
import ru.privitro.wrs.priceprinting.util.FileUtil
import ru.privitro.wrs.priceprinting.util.format
import ru.privitro.stub.Json
import ru.privitro.wrs.testutil.AppTest
import java.time.Duration
import java.util.Calendar
import java.util.Date

/**
 * Price printing from the module's Activity as the main screen's tile opens it, against
 * the stub server: the store choice, local print jobs, price tags and price-list lines, the PDF
 * preview and the job sent to the store's printer, the archive, the cache cleaning and the wipe on
 * logout.
 */
class PricePrintingTest : AppTest() {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * This is set by open(). Reading activity before open() throws, because the property is
     * lateinit.
     */
    private lateinit var controller: ActivityController<PricePrintingActivity>
    private val activity get() = controller.get()
    /**
     * This is true only when logIn started Koin, so an existing context is left running.
     */
    private var koinStartedHere = false
    /**
     * The repository is resolved from Koin on each access, so it works only while a Koin context
     * exists.
     */
    private val repository get() = KoinContextHandler.get().get<PricePrintingRepository>()

    @Before
    fun logIn() {
        // The settings the login leaves behind.
        val token = server.store().newSession(server.store().find("users", "login", "director"))
        AppSettings.getInstance(app).apply {
            setServer(SERVER)
            setNeedSSL(true)
            setLogin("director")
            setToken(token)
        }
        // When a Koin context already exists, it is reused with its own modules.
        if (KoinContextHandler.getOrNull() == null) {
            startKoin {
                androidContext(app)
                modules(listOf(module { single { AppSettings.getInstance() } }) + orgStructModules + pricePrintingModules)
            }
            koinStartedHere = true
        }
        // The camera permission is granted in advance, because the scanning screens use the
        // camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        // The repositories are wiped before stopKoin, because the repository getter needs the Koin
        // context.
        runBlocking {
            repository.deleteAll()
            KoinContextHandler.get().get<OrgStructRepository>().deleteAll()
        }
        if (koinStartedHere) stopKoin()
    }

    @Test
    fun storeChoiceShowsItsLocalJobsNewestFirst() {
        // The tags job for store 1002 gets one line, so its status differs from an empty job.
        val tags = runBlocking { repository.addPrintTask("1002", PrintTaskType.PRICE_TAGS) }
        runBlocking { saveTag(tags, "00000000000" + "1234567", "Молоко 3,2% 1 л") }
        // The 5 ms pause gives the price-list job a later creation time, so the newest-first order
        // is unambiguous.
        Thread.sleep(5)
        runBlocking { repository.addPrintTask("1002", PrintTaskType.PRICE_LISTS) }
        // A job for store 1001 is also seeded; it must not show among store 1002's jobs.
        runBlocking { repository.addPrintTask("1001", PrintTaskType.PRICE_TAGS) }

        open()
        waitUntil("the shops are loaded") { recycler().adapter?.itemCount == 2 }
        // The shop list is requested with active=true.
        assertEquals("true", server.last("GET", "/api/orgstruct/shops").query("active"))
        // Child 1 is the Tver store, sap 1002.
        recycler().getChildAt(1).performClick()

        waitUntil("the jobs of the store") { activity.findViewById<View>(R.id.btnPrintPrice) != null && recycler().childCount == 2 }
        // The newer price-list job comes first, and the 1001 job is absent.
        assertEquals(listOf("Прайс-лист", "Ценники"), texts(recycler(), R.id.tvTitle))
        // The empty price-list job is "Новое", while the tags job with one line is "В работе".
        assertEquals(listOf("Новое", "В работе"), texts(recycler(), R.id.tvStatus))
        assertFalse(activity.findViewById<View>(R.id.tvEmptyList).isShown)

        recycler().getChildAt(1).performClick()
        // Opening the tags job shows its single line.
        waitUntil("the job opens") { text(R.id.tvItemCount) == "1" }
        assertEquals("Ценники", text(R.id.tvType))
        assertEquals("Молоко 3,2% 1 л", rowText(0, R.id.tvName))
    }

    @Test
    fun priceTagIsAddedByScanningWithTypeDatesAndCopies() {
        chooseStoreTver()
        click(R.id.btnPrintPrice)
        // The stub resolves this barcode to local code 1234567, as the assertion below checks.
        scan("4601234567893")
        waitUntil("the price tag form") { activity.findViewById<View>(R.id.clInput)?.isShown == true }
        assertEquals("1234567", text(R.id.etLocalCodeFrom))
        // Price tag types are requested for the chosen store's sap.
        assertEquals("1002", server.last("GET", "/api/goods/priceTags/types").query("sap"))

        val type = activity.findViewById<AutoCompleteTextView>(R.id.spinnerPriceType)
        // The stub offers four types, and the default one is preselected.
        assertEquals(4, type.adapter.count)
        assertEquals("Тип по умолчанию", type.text.toString())
        type.showDropDown()
        idle()
        // The dropdown's list is reached through AutoCompleteTextView's private mPopup field,
        // because the popup is not exposed.
        val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(type) as ListPopupWindow
        val list = popup.listView!!
        // Position 2 is the "Акция" type.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2))
        idle()
        assertEquals("Акция", type.text.toString())

        // A user tap on the check box enables the date fields.
        tap(activity.findViewById(R.id.cbDateUpdate))
        // The range runs from three days ago to today.
        val from = daysAgo(3)
        pickDate(R.id.tvDateFrom, from)
        val to = daysAgo(0)
        pickDate(R.id.tvDateTo, to)
        click(R.id.btnPlus)
        click(R.id.btnPlus)
        // The copy count starts at 1, and two pluses make it 3.
        assertEquals("3", text(R.id.etCopyCount))

        click(R.id.btnSave)
        // After the save, the job is reached through the sheet's positive button.
        val added = sheet(AlertBottomDialog.TAG)
        assertEquals("Товар добавлен", added.findViewById<TextView>(R.id.tvTitle).text.toString())
        added.findViewById<View>(R.id.btnPositive).performClick()

        waitUntil("the new job") { text(R.id.tvItemCount) == "1" }
        assertEquals("ЛК 1234567", rowText(0, R.id.tvLocalCode))
        assertEquals("Молоко 3,2% 1 л", rowText(0, R.id.tvName))
        assertEquals("Тип ценника: Акция", rowText(0, R.id.tvPriceType))
        assertEquals("Копий: 3", rowText(0, R.id.tvCopyCount))
        // The row shows both dates in the module's format, joined by an en dash.
        assertEquals("${from.format()} – ${to.format()}", rowText(0, R.id.tvDate))
        val info = server.last("GET", "/api/goods/info")
        // The local code is padded to 18 digits: 11 zeros followed by 1234567.
        assertEquals("000000000001234567", info.query("code"))
        assertEquals("LOCAL", info.query("codeType"))
        assertEquals("1002", info.query("sap"))
    }

    @Test
    fun priceListLinesAreAddedAndOnlyTheFirstCarriesDates() {
        chooseStoreTver()
        click(R.id.btnPrintPriceList)
        // The scanner offers manual input instead of a scan.
        waitUntil("the scanner") { activity.findViewById<View>(R.id.btnManualInput) != null }
        click(R.id.btnManualInput)
        waitUntil("the price list form") { activity.findViewById<View>(R.id.etLocalCodeFrom)?.isShown == true }
        // Save stays disabled until a code is entered.
        assertFalse(activity.findViewById<View>(R.id.btnSave).isEnabled)
        type(R.id.etLocalCodeFrom, "1234567")
        type(R.id.etLocalCodeTo, "7654321")
        tap(activity.findViewById(R.id.cbDateUpdate))
        // Only the start date is picked, yet the row shows today as the end.
        pickDate(R.id.tvDateFrom, daysAgo(7))
        click(R.id.btnSave)
        // "add more": the job opens with the scanner on top
        sheet(AlertBottomDialog.TAG).findViewById<View>(R.id.btnNegative).performClick()
        waitUntil("the scanner again") { activity.findViewById<View>(R.id.barcodeView) != null }
        // The stub resolves this second barcode to local code 7654321.
        scan("4607654321098")
        waitUntil("the second line's form") { text(R.id.etLocalCodeFrom) == "7654321" }
        // The date check box is hidden for the second line, because only the first line carries
        // dates.
        assertFalse(activity.findViewById<View>(R.id.cbDateUpdate).isShown)
        click(R.id.btnSave)
        sheet(AlertBottomDialog.TAG).findViewById<View>(R.id.btnPositive).performClick()

        waitUntil("the job with both lines") { text(R.id.tvItemCount) == "2" && recycler().adapter?.itemCount == 2 }
        assertEquals("Прайс-лист", text(R.id.tvType))
        // The first line shows its code range, from 1234567 to 7654321.
        assertEquals("ЛК 1234567 – 7654321", rowText(0, R.id.tvLocalCode))
        assertEquals("${daysAgo(7).format()} – ${daysAgo(0).format()}", rowText(0, R.id.tvDate))
        // the second line shows once the list is scrolled to it, below the job's title and above its buttons
        recycler().scrollToPosition(1)
        idle()
        val second = recycler().findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Хлеб пшеничный", second.findViewById<TextView>(R.id.tvName).text.toString())
        assertFalse(second.findViewById<View>(R.id.tvDate).isShown)
        // the name is looked up for a single code only
        assertEquals(1, server.requests("GET", "/api/goods/info").size)
    }

    @Test
    fun localJobIsEditedMarkedInStockAndDeleted() {
        // One tag line is seeded locally with a copy count of 1, through saveTag.
        val id = runBlocking { repository.addPrintTask("1002", PrintTaskType.PRICE_TAGS) }
        runBlocking { saveTag(id, "00000000000" + "1234567", "Молоко 3,2% 1 л") }
        chooseStoreTver()
        waitUntil("the job in the list") { recycler().childCount == 1 }
        recycler().getChildAt(0).performClick()
        waitUntil("the job") { text(R.id.tvItemCount) == "1" }

        tap(activity.findViewById<CheckBox>(R.id.cbInStock))
        // The wait polls the repository until the job's inStock flag is saved.
        waitUntil("in stock is kept") { awaitValue(repository.getPrintTaskWithPrice(id))!!.printTask.inStock }

        // Tapping the line opens its edit form with the saved copy count.
        recycler().getChildAt(0).performClick()
        waitUntil("the edit form") { text(R.id.etCopyCount) == "1" && activity.findViewById<View>(R.id.clInput).isShown }
        click(R.id.btnPlus)
        click(R.id.btnSave)
        // The edit saves 1 + 1 = 2 copies.
        waitUntil("back at the job with the new copy count") { rowText(0, R.id.tvCopyCount) == "Копий: 2" }

        // The delete is fired through the toolbar menu item and confirmed in DeleteBottomDialog.
        activity.findViewById<Toolbar>(R.id.materialToolbar).menu.performIdentifierAction(R.id.item_delete, 0)
        sheet(DeleteBottomDialog.TAG).findViewById<View>(R.id.btnPositive).performClick()
        waitUntil("back at the empty list of jobs") { activity.findViewById<View>(R.id.btnPrintPrice) != null && recycler().adapter?.itemCount == 0 }
        assertTrue(activity.findViewById<View>(R.id.tvEmptyList).isShown)
        // Once deleted, the job's query yields null.
        assertNull(awaitValue(repository.getPrintTaskWithPrice(id)))
    }

    @Test
    fun jobIsPreviewedSentToTheStorePrinterAndItsPreviewCleanedLater() {
        val id = runBlocking { repository.addPrintTask("1002", PrintTaskType.PRICE_TAGS) }
        runBlocking {
            // The line is seeded with type "2"/"Акция", dates from 1 to 7 December 2026, and 2
            // copies.
            repository.savePriceItem("00000000000" + "1234567", null, PriceTypeUI("2", "Акция"), "Молоко 3,2% 1 л",
                date(2026, 12, 1), date(2026, 12, 7), 2, id)
        }
        chooseStoreTver()
        waitUntil("the job in the list") { recycler().childCount == 1 }
        recycler().getChildAt(0).performClick()
        waitUntil("the job") { text(R.id.tvItemCount) == "1" }
        // The first Print click asks the server for a preview.
        click(R.id.btnPrint)

        // The stub's preview PDF has two pages.
        waitUntil("the preview") { activity.findViewById<PDFView>(R.id.pdfView)?.pageCount == 2 }
        assertTrue(activity.findViewById<View>(R.id.pdfView).isShown)
        val sent = server.last("POST", "/api/goods/priceTags/print/preview").json().asJsonObject
        assertEquals("PRICE_TAGS", sent.get("jobType").asString)
        val element = sent.getAsJsonArray("elements")[0].asJsonObject
        assertEquals("000000000001234567", element.get("localCodeFrom").asString)
        // Dates go out as day-month-year with dashes: 1 December 2026 becomes "01-12-2026".
        assertEquals("01-12-2026", element.get("modifiedFrom").asString)
        assertEquals("07-12-2026", element.get("modifiedTo").asString)
        assertEquals("Акция", element.get("priceTagType").asString)
        assertEquals(2, element.get("copyCount").asInt)
        // The preview is stored as exactly one file in the module's cache directory; single()
        // throws if there are none or several.
        val pdf = FileUtil.getCacheDir(app).listFiles()!!.single()

        // The second Print click sends the job to the store's printer.
        click(R.id.btnPrint)
        val done = sheet(AlertBottomDialog.TAG)
        assertEquals("Ценники отправлены на печать", done.findViewById<TextView>(R.id.tvTitle).text.toString())
        val job = server.store().table("printJobs").last().asJsonObject
        assertEquals("1002", job.get("sap").asString)
        // The printed job carries the same element as the preview request.
        assertEquals(element, job.getAsJsonArray("elements")[0])
        done.findViewById<View>(R.id.btnPositive).performClick()
        // The sent job leaves the local list.
        waitUntil("the sent job is gone from the list") { activity.findViewById<View>(R.id.btnPrintPrice) != null && recycler().adapter?.itemCount == 0 }

        // the preview left: the cache is cleaned after the delay
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("PricePrintingCacheCleanWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        waitUntil("the preview file is deleted") { !pdf.exists() }
    }

    @Test
    fun archivedJobIsSentAgain() {
        chooseStoreTver()
        // The archive is opened through the toolbar menu.
        activity.findViewById<Toolbar>(R.id.materialToolbar).menu.performIdentifierAction(R.id.item_archive, 0)
        waitUntil("the archive of the store") { activity.findViewById<View>(R.id.refreshLayout) != null && recycler().childCount == 2 }
        assertEquals(listOf("Прайс-лист", "Ценники"), texts(recycler(), R.id.tvTitle))
        assertEquals(listOf("Отправлено", "Отправлено"), texts(recycler(), R.id.tvStatus))
        // The two archived jobs are newest first. Only the leading dd.MM.yyyy part of each date is
        // compared.
        assertEquals(listOf("03.12.2026", "01.12.2026"), texts(recycler(), R.id.tvDate).map { it.substring(0, 10) })
        assertEquals("createDate,desc", server.last("GET", "/api/goods/priceTags/print").query("sort"))

        // Child 1 is the archived tags job.
        recycler().getChildAt(1).performClick()
        waitUntil("the archived job") { text(R.id.tvItemCount) == "1" }
        assertEquals("Ценники", text(R.id.tvType))
        assertEquals("Тип ценника: Акция", rowText(0, R.id.tvPriceType))
        assertEquals("Копий: 2", rowText(0, R.id.tvCopyCount))
        click(R.id.btnPrint)
        waitUntil("the preview") { activity.findViewById<PDFView>(R.id.pdfView)?.pageCount == 2 }
        click(R.id.btnPrint)
        sheet(AlertBottomDialog.TAG).findViewById<View>(R.id.btnPositive).performClick()

        waitUntil("back at the archive, with the job sent again") { activity.findViewById<View>(R.id.refreshLayout) != null }
        val jobs = server.store().table("printJobs")
        // The three seeded print jobs plus the one sent again make 4.
        assertEquals(4, jobs.size())
        val again = jobs.last().asJsonObject
        // The job sent again repeats the elements of print job 1.
        assertEquals(server.store().find("printJobs", "id", 1).get("elements"), again.get("elements"))
        assertEquals("PRICE_TAGS", again.get("jobType").asString)
    }

    @Test
    fun archiveIsLoadedPageByPageToItsEnd() {
        val jobs = server.store().table("printJobs")
        // Eleven copies of job 0 are dated 10 to 20 November. The id is dropped so that the store
        // assigns a new one.
        for (day in 10..20) {
            val job = Json.copy(jobs[0].asJsonObject)
            job.remove("id")
            job.addProperty("createDate", "2026-11-${day}T08:00:00.0")
            server.store().insert("printJobs", job)
        }
        chooseStoreTver()
        activity.findViewById<Toolbar>(R.id.materialToolbar).menu.performIdentifierAction(R.id.item_archive, 0)
        // The first page has at least 10 items.
        waitUntil("the first page") { activity.findViewById<View>(R.id.refreshLayout) != null && (recycler().adapter?.itemCount ?: 0) >= 10 }
        // Scrolling to position 9 triggers the next page request.
        recycler().scrollToPosition(9)
        // The store's 2 archived jobs plus the 11 copies make 13.
        waitUntil("the second page, to the end of the archive") { recycler().adapter?.itemCount == 13 }
        // The extra idle passes give a further page request time to happen; none should.
        repeat(10) { idle() }
        assertEquals(13, recycler().adapter?.itemCount)
        // Exactly pages 0 and 1 are requested.
        assertEquals(listOf("0", "1"), server.requests("GET", "/api/goods/priceTags/print").map { it.query("page") })
        recycler().scrollToPosition(12)
        // Scrolling to the end shows the oldest copy, dated 10 November.
        waitUntil("the oldest job") { texts(recycler(), R.id.tvDate).any { it.startsWith("10.11.2026") } }
    }

    @Test
    fun logoutWipesTheLocalJobsAndTheirLines() {
        val id = runBlocking { repository.addPrintTask("1002", PrintTaskType.PRICE_TAGS) }
        val item = runBlocking { saveTag(id, "00000000000" + "1234567", "Молоко 3,2% 1 л") }

        // The logout hook is called directly, without the screens.
        PricePrintingDelegate.onLogout()

        assertNull(awaitValue(repository.getPrintTaskWithPrice(id)))
        assertTrue(awaitValue(repository.getPrintTasksWithStatus("1002"))!!.isEmpty())
        // runCatching turns a throwing lookup into null as well, so either outcome counts as
        // wiped.
        assertNull(runBlocking { runCatching { repository.getPriceItem(item) }.getOrNull() })
    }

    @Test
    fun scannerShowsWhyACodeCannotBeUsedAndGoesOnScanning() {
        chooseStoreTver()
        click(R.id.btnPrintPrice)
        scan("4600000000000")
        // The stub does not know this barcode.
        waitUntil("unknown barcode") { text(R.id.tvDescription) == "Локальный код не найден" }
        scan("4605555555557")
        // The stub knows this good, but it is not in stock.
        waitUntil("a good no shop has") { text(R.id.tvDescription) == "Товара нет в наличии" }
        scan("4601234567893")
        // After both refusals, the scanner still accepts a valid code.
        waitUntil("a good in stock opens its form") { text(R.id.etLocalCodeFrom) == "1234567" }
    }

    @Test
    fun serverRefusalsAreShownAndNothingIsKeptOrSent() {
        chooseStoreTver()
        // an unknown local code: its name can't be found, nothing is saved
        click(R.id.btnPrintPrice)
        waitUntil("the scanner") { activity.findViewById<View>(R.id.btnManualInput) != null }
        click(R.id.btnManualInput)
        waitUntil("the price tag form") { activity.findViewById<View>(R.id.clInput)?.isShown == true }
        // The local code 9999999 is unknown to the stub, so its name lookup fails.
        type(R.id.etLocalCodeFrom, "9999999")
        click(R.id.btnSave)
        val error = sheet(AlertBottomDialog.TAG)
        assertEquals("Не удалось сохранить", error.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Ошибка сервера", error.findViewById<TextView>(R.id.tvMessage).text.toString())
        // Nothing is saved for store 1002.
        assertTrue(awaitValue(repository.getPrintTasksWithStatus("1002"))!!.isEmpty())
        error.findViewById<View>(R.id.btnPositive).performClick()
        waitUntil("back at the list") { activity.findViewById<View>(R.id.btnPrintPrice) != null }

        // a job the store's printer refuses: the server's own words
        val id = runBlocking { repository.addPrintTask("1002", PrintTaskType.PRICE_TAGS) }
        // The line is seeded locally with the unknown code and no name, so printing reaches the
        // server.
        runBlocking { saveTag(id, "00000000000" + "9999999", null) }
        waitUntil("the job is listed") { recycler().childCount == 1 }
        recycler().getChildAt(0).performClick()
        waitUntil("the job") { text(R.id.tvItemCount) == "1" }
        click(R.id.btnPrint)
        val refused = sheet(AlertBottomDialog.TAG)
        assertEquals("Не удалось отправить", refused.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The message is the server's own text.
        assertEquals("Товар с локальным кодом 9999999 не найден", refused.findViewById<TextView>(R.id.tvMessage).text.toString())
        // The printJobs count stays at the 3 seeded jobs.
        assertEquals(3, server.store().table("printJobs").size())
    }

    // --- steps -------------------------------------------------------------------------------

    private fun open() {
        // setup() takes the activity through its start-up lifecycle to the resumed, visible state.
        controller = Robolectric.buildActivity(PricePrintingActivity::class.java, PricePrintingActivity.getIntent(app)).setup()
    }

    /** Opens the module and picks the shop in Tver (sap 1002): its list of local jobs. */
    private fun chooseStoreTver() {
        open()
        waitUntil("the shops are loaded") { recycler().adapter?.itemCount == 2 }
        // Child 1 is the Tver store, sap 1002.
        recycler().getChildAt(1).performClick()
        waitUntil("the jobs of the store") { activity.findViewById<View>(R.id.btnPrintPrice) != null }
    }

    /**
     * The line is saved with 1 copy and no type or dates. The result is the saved line's id.
     */
    private suspend fun saveTag(taskId: Long, localCode: String, name: String?): Long =
        repository.savePriceItem(localCode, null, null, name, null, null, 1, taskId)

    /** The camera decodes an EAN-13: the result goes to the callback the screen gave the scanner. */
    private fun scan(barcode: String) {
        waitUntil("the scanner") { activity.findViewById<View>(R.id.barcodeView) != null }
        val barcodeView = activity.findViewById<BarcodeView>(R.id.barcodeView)
        // The screen's callback is read from BarcodeView's private callback field and fed an
        // EAN-13 result, standing in for a camera decode.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
        (callback.get(barcodeView) as BarcodeCallback).barcodeResult(
            BarcodeResult(com.google.zxing.Result(barcode, null, null, BarcodeFormat.EAN_13), null)
        )
        idle()
    }

    /** A user's tap on a check box (the screens tell it from a change made in code). */
    private fun tap(view: View) {
        // The pressed state is set only for the click, so the screen treats the change as a user's
        // tap.
        view.isPressed = true
        view.performClick()
        view.isPressed = false
        idle()
    }

    private fun pickDate(field: Int, date: Date) {
        click(field)
        // The date picker is the dialog fragment tagged DatePickerFragment.TAG.
        val picker = activity.supportFragmentManager.findFragmentByTag(DatePickerFragment.TAG) as DialogFragment
        val dialog = picker.dialog as DatePickerDialog
        val c = Calendar.getInstance().apply { time = date }
        // Calendar's zero-based month goes straight into updateDate, which also counts months from
        // zero.
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * The current time of day is kept and only the day is moved back.
     */
    private fun daysAgo(days: Int): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -days) }.time

    private fun date(year: Int, month: Int, day: Int): Date =
        Calendar.getInstance().apply { set(year, month - 1, day, 0, 0, 0) }.time

    private fun type(id: Int, text: String) {
        activity.findViewById<EditText>(id).apply {
            // Focus is taken before the text is set and dropped after it, as when a user types
            // into the field.
            requestFocus()
            setText(text)
            clearFocus()
        }
        idle()
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * This is null when the view is not on screen, so conditions can poll it.
     */
    private fun text(id: Int): String? = activity.findViewById<TextView>(id)?.text?.toString()

    private fun recycler(): RecyclerView = activity.findViewById(R.id.recyclerView)

    /**
     * Each step is null-safe, giving null while the list or row is missing instead of throwing.
     */
    private fun rowText(row: Int, id: Int): String? =
        activity.findViewById<RecyclerView?>(R.id.recyclerView)?.getChildAt(row)?.findViewById<TextView>(id)?.text?.toString()

    /**
     * Only attached children are read, not every adapter item.
     */
    private fun texts(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** The view of the bottom sheet shown under this tag, once it is there. */
    private fun sheet(tag: String): View {
        // The wait lasts until the fragment has created its view, so requireView does not throw.
        waitUntil("sheet $tag") { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    /** The first value the query gives (null when there is no such row). */
    private fun <T> awaitValue(liveData: LiveData<T>): T? {
        var emitted = false
        var value: T? = null
        // The emitted flag separates an emitted null, meaning no row, from no emission yet. The
        // value kept is the last one delivered before the observer is removed.
        val observer = Observer<T> { value = it; emitted = true }
        liveData.observeForever(observer)
        waitUntil("the query") { emitted }
        liveData.removeObserver(observer)
        return value
    }

    private fun idle() {
        // The paused main looper clock advances 20 ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Lets the main looper and the app's background threads (HTTP, Room, WorkManager) run until cond holds. */
    private fun waitUntil(what: String, timeoutMs: Long = 30_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (cond()) return
            // On timeout, the error lists each fragment with its visibility and the list's
            // attached versus adapter counts.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; on screen: " +
                activity.supportFragmentManager.fragments.joinToString { "${it.javaClass.simpleName}(${it.isVisible})" } +
                ", rows: " + (activity.findViewById<RecyclerView>(R.id.recyclerView)?.let { "${it.childCount}/${it.adapter?.itemCount}" }))
            // The 20 ms real sleep gives HTTP, Room and WorkManager threads time between polls.
            Thread.sleep(20)
        }
    }
}
