/*
 * Drives SupportMainActivity under Robolectric against the stub server's service desk. logIn
 * writes the settings a login would leave, including a fresh session token, and starts Koin with
 * the support modules when no container is running. Each test builds the Activity through an
 * ActivityController, either from the list intent in open or from a ticket link. It then taps
 * views and polls with waitUntil, which advances the main looper and sleeps so background work can
 * finish. The assertions read the screens as well as the requests and tables the stub server
 * recorded, and the helpers reach lists through the pager fragment and its pages, tagged f0 and
 * f1.
 */
package ru.privitro.wrs.support

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.veinhorn.scrollgalleryview.ScrollGalleryView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import androidx.test.platform.app.InstrumentationRegistry
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.di.inAppReviewModule
import ru.privitro.wrs.core.di.locationModule
import ru.privitro.wrs.support.di.getSupportModules
import ru.privitro.wrs.support.ui.createRequest.selectAttachment.SelectAttachmentDialogFragment
import ru.privitro.wrs.support.ui.issues.IssuePagerFragment
import ru.privitro.wrs.support.ui.photoGallery.PhotoGalleryFragment
import ru.privitro.wrs.support.util.FileUtil
import ru.privitro.wrs.testutil.AppTest
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration

/**
 * Support tickets from the module's Activity as the main screen's tile and the push
 * links open it, against the stub server's service desk.
 */
class SupportTest : AppTest() {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var controller: ActivityController<SupportMainActivity>
    /**
     * Read through the controller on each use; controller is lateinit, so touching activity before
     * open or a test assigns it throws.
     */
    private val activity get() = controller.get()
    /**
     * Kept so that tests can compare it with the x-auth-token header and end the session on the
     * server.
     */
    private lateinit var sessionToken: String
    /**
     * tearDown stops Koin only when this test started it, so a container started elsewhere is left
     * running.
     */
    private var koinStartedHere = false

    @Before
    fun logIn() {
        // The settings the login leaves behind, for a user whose login has a domain part.
        sessionToken = server.store().newSession(server.store().find("users", "login", LOGIN))
        AppSettings.getInstance(app).apply {
            setServer(SERVER)
            setNeedSSL(true)
            setLogin(LOGIN)
            setName("Иванова Мария")
            setToken(sessionToken)
        }
        // FileProvider keeps its roots statically, from the first test's data directory
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Koin is started only when no context exists, with an AppSettings single plus the
        // location, in-app review and support modules.
        if (KoinContextHandler.getOrNull() == null) {
            startKoin {
                androidContext(app)
                modules(listOf(module { single { AppSettings.getInstance() } }, locationModule, inAppReviewModule) + getSupportModules())
            }
            koinStartedHere = true
        }
    }

    @After
    fun tearDown() {
        if (koinStartedHere) stopKoin()
    }

    @Test
    fun myOpenAndArchivedTicketsArePagedAndSearched() {
        open()
        // the first page is followed at once by the next, as the list shows its end
        waitUntil("both pages of open tickets") { issues("f0")?.adapter?.itemCount == 24 }
        // Open tickets come newest first, as the query's ORDER BY created DESC asks.
        assertEquals(listOf("SD-2", "SD-1", "SD-26"), (0 until 3).map { rowText(issues("f0")!!, it, R.id.tvIssueKey) })
        assertEquals("Касса 1 не печатает чеки", rowText(issues("f0")!!, 1, R.id.tvTitle))
        assertEquals("В работе", rowText(issues("f0")!!, 1, R.id.chipStatus))
        assertEquals("Иванова Мария", rowText(issues("f0")!!, 1, R.id.tvReporter))
        val jql = server.last("POST", "/api/jira/rest/api/2/search").json().asJsonObject.get("jql").asString
        // The reporter is the login's part before the @, and open means the To Do or In Progress
        // status categories.
        assertEquals("project = SD and (statusCategory = \"To Do\" or statusCategory = \"In Progress\") " +
                "and reporter = \"ivanova\" ORDER BY created DESC", jql)
        assertEquals(listOf(0 to 20, 20 to 20), server.requests("POST", "/api/jira/rest/api/2/search")
            .map { it.json().asJsonObject.let { b -> b.get("startAt").asInt to b.get("maxResults").asInt } })

        // Typing in the search field reloads the page with a text ~ clause added to the same
        // query.
        page("f0").requireView().findViewById<EditText>(R.id.etSearch).setText("касс")
        waitUntil("the search result") { issues("f0")!!.adapter!!.itemCount == 1 }
        assertEquals("SD-1", rowText(issues("f0")!!, 0, R.id.tvIssueKey))
        assertTrue(server.last("POST", "/api/jira/rest/api/2/search").json().asJsonObject.get("jql").asString
            .contains("and text ~ \"касс\""))

        page("f0").requireView().findViewById<EditText>(R.id.etSearch).setText("принтер")
        // A search with no match leaves the list empty and shows the empty-list text instead.
        waitUntil("nothing found") { page("f0").requireView().findViewById<View>(R.id.tvEmptyList).visibility == View.VISIBLE }
        assertEquals("Ничего не найдено", page("f0").requireView().findViewById<TextView>(R.id.tvEmptyList).text.toString())

        // Tab 1 shows the archive page, tagged f1; the wait also requires row 0 to be bound, so
        // that rowText finds its key view.
        pager().requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitUntil("the archive") {
            issues("f1")?.adapter?.itemCount == 1 &&
                issues("f1")!!.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.tvIssueKey) != null
        }
        assertEquals("SD-3", rowText(issues("f1")!!, 0, R.id.tvIssueKey))
        assertEquals("Решена", rowText(issues("f1")!!, 0, R.id.chipStatus))
    }

    @Test
    fun newTicketIsFilledWithAFileAndSentThenListedAndReviewAsked() {
        open()
        waitUntil("the open tickets") { issues("f0")?.adapter?.itemCount == 24 }
        click(R.id.btnAddIssue)
        val types = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        // Both the adapter count and the laid-out child count are awaited, since getChildAt is
        // used right after.
        waitUntil("the request groups") { types()?.adapter?.itemCount == 2 && types()!!.childCount == 2 }
        assertEquals("Оборудование", rowText(types(), 0, R.id.tvTitle))
        types().getChildAt(0).performClick()
        waitUntil("the group's request types") { types().childCount == 4 }
        assertEquals("Не работает касса", rowText(types(), 1, R.id.tvItemName))
        types().getChildAt(1).performClick()
        // The chosen request type's form has three text inputs, identified here by their hints.
        waitUntil("the request form") { inputs().size == 3 }
        assertEquals(listOf("Тема", "Описание", "Версия приложения"), inputs().map { it.hint.toString() })

        // nothing is sent while a required field is empty
        click(R.id.btnCreate)
        assertEquals("Заполните все обязательные поля", ShadowToast.getTextOfLatestToast())
        // The first input, the subject, is the one flagged as required and empty.
        assertEquals("Обязательное поле", inputs()[0].error.toString())

        inputs()[0].editText!!.setText("Касса 2 зависает")
        inputs()[1].editText!!.setText("Зависает при оплате картой")
        // the till, from the value list
        activity.findViewById<ViewGroup>(R.id.llContainer).getChildAt(0).performClick()
        // The value list reuses the recyclerView id; picking row 1 and pressing back returns to
        // the form with that value.
        waitUntil("the value list") { activity.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 2 }
        activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("back at the form") { inputs().size == 3 }
        assertEquals("Касса 2", (activity.findViewById<ViewGroup>(R.id.llContainer).getChildAt(0) as TextView).text.toString())

        // a file from the device
        val pick = pickReport(R.id.btnAttach)
        // pickReport returns the intent the sheet started for a result; a device file is picked
        // with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The result carries REPORT, whose content pickReport registered with the content
        // resolver.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(REPORT))
        waitUntil("the attachment in the form") { activity.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 1 }
        // The attachment row shows the extension taken from the file name report.txt.
        assertEquals("txt", rowText(activity.findViewById(R.id.recyclerView), 0, R.id.tvExtension))

        click(R.id.btnCreate)
        waitUntil("the result") { latestDialogView()?.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == "Заявка отправлена" }
        val created = server.last("POST", "/api/jira/rest/servicedeskapi/request").json().asJsonObject
        // The request goes out with the picked type's id, the subject, the chosen value's id and
        // the login part before the @.
        assertEquals(11, created.get("requestTypeId").asInt)
        val values = created.getAsJsonObject("requestFieldValues")
        assertEquals("Касса 2 зависает", values.get("summary").asString)
        assertEquals("2", values.getAsJsonObject("customfield_10500").get("id").asString)
        assertEquals("ivanova", values.get("customfield_13211").asString)
        // The attachment is referenced by a temporary id, which the stub store maps back to the
        // uploaded file's name.
        val temp = values.getAsJsonArray("attachment")[0].asString
        assertEquals("report.txt", server.store().find("jiraTempAttachments", "temporaryAttachmentId", temp).get("filename").asString)
        assertTrue(server.last("POST", ".*/attachTemporaryFile").body().contains("Журнал ошибок"))

        // Closes the result dialog so the open list is shown again.
        clickDialogOk()
        // the list keeps its first row in view, so the new ticket is above it
        waitUntil("the new ticket on top of the open list") {
            // Scrolled on every poll, because the list may still be loading when the first check
            // runs.
            issues("f0")?.scrollToPosition(0)
            issues("f0")?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvIssueKey)?.text?.toString() == "SD-27"
        }
        assertEquals("Касса 2 зависает", rowText(issues("f0")!!, 0, R.id.tvTitle))
        // the review prompt goes to Play's review flow (no store app on the test device: its task
        // fails, which the review manager logs)
        waitUntil("the review flow asked") { ShadowLog.getLogsForTag("GoogleInAppReviewManager").isNotEmpty() }
    }

    @Test
    fun ticketShowsItsFieldsCommentsGalleryAndDownloadsAFile() {
        open()
        waitUntil("the open tickets") { issues("f0")?.adapter?.itemCount == 24 }
        // Row 1 of the open list is SD-1, as the first test shows.
        issues("f0")!!.getChildAt(1).performClick()
        waitUntil("the ticket") { activity.findViewById<TextView>(R.id.tvIssueKey)?.text?.toString() == "SD-1" }
        assertEquals("Касса 1 не печатает чеки", text(R.id.tvTitle))
        assertEquals("В работе", text(R.id.chipStatus))
        assertEquals("Иванова Мария", text(R.id.tvReporter))
        val answers = fieldTexts()
        // The list is passed as the failure message, so a mismatch prints every title and answer
        // found.
        assertTrue(answers.toString(), answers.contains("Касса" to "Касса 1"))
        assertTrue(answers.toString(), answers.contains("Описание" to "С утра касса 1 не печатает чеки"))
        waitUntil("the comments") { activity.findViewById<RecyclerView>(R.id.rvComments).childCount == 2 }
        assertEquals("Проверьте бумагу в кассе", rowText(activity.findViewById(R.id.rvComments), 0, R.id.tvBody))
        assertEquals("Сидоров Павел (поддержка)", rowText(activity.findViewById(R.id.rvComments), 0, R.id.tvReporter))

        // the image opens in the gallery, loaded with the user's token
        assertEquals(2, attachmentList().childCount)
        attachmentList().getChildAt(0).findViewById<View>(R.id.cardView).performClick()
        waitUntil("the gallery") { activity.supportFragmentManager.findFragmentById(R.id.container) is PhotoGalleryFragment }
        waitUntil("the image requested") { server.requests("GET", "/api/jira/secure/attachment/1/check.png").isNotEmpty() }
        // The image request carries the session token from logIn.
        assertEquals(sessionToken, server.last("GET", "/api/jira/secure/attachment/1/check.png").header("x-auth-token"))
        assertEquals(0, activity.findViewById<ScrollGalleryView>(R.id.scrollGalleryView).currentItem)
        click(R.id.btnClose)
        waitUntil("back at the ticket") { activity.findViewById<TextView>(R.id.tvIssueKey)?.text?.toString() == "SD-1" }

        // the file is downloaded on request and opened
        waitUntil("the attachments again") { attachmentList().childCount == 2 }
        attachmentList().getChildAt(1).findViewById<View>(R.id.cardView).performClick()
        waitUntil("the download question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        clickDialogOk()
        // Peek leaves the chooser intent in place, so nextStartedActivity on the next line can
        // consume it and read the wrapped VIEW intent.
        waitUntil("the file opened") { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/plain", view.type)
        // The download lands in the app's cache directory under a name ending in _report.txt,
        // holding the stub server's file content.
        assertEquals("Касса 1: ошибка 42\n", FileUtil.getCacheDir(app).listFiles()!!.single { it.name.endsWith("_report.txt") }.readText())
    }

    @Test
    fun commentWithACameraPhotoIsSentFromAPushLink() {
        // Camera permission is granted and an activity is registered for ACTION_IMAGE_CAPTURE, so
        // the capture intent resolves under Robolectric.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            android.content.pm.ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = "camera"; name = "Camera" }
            })
        // A VIEW link with the ticket id as an extra opens the ticket directly, without going
        // through the list.
        controller = Robolectric.buildActivity(SupportMainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("fixprice://support/card")).putExtra("id", "SD-2")).setup()
        waitUntil("the ticket") { activity.findViewById<TextView>(R.id.tvIssueKey)?.text?.toString() == "SD-2" }

        activity.findViewById<EditText>(R.id.etComment).setText("Доступ нужен к отчёту о продажах")
        click(R.id.btnAddAttachment)
        val sheet = dialog(SelectAttachmentDialogFragment.TAG)
        sheet.requireView().findViewById<View>(R.id.btnCamera).performClick()
        idle()
        val shot = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.action)
        // the camera writes its JPEG where it was told
        val photo = File(FileUtil.getCacheDir(app), shot.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
        photo.writeText("jpeg")
        // The result data is null; the photo exists only as the file written above.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null)
        waitUntil("the photo under the comment") { activity.findViewById<RecyclerView>(R.id.rvAttachments).childCount == 1 }

        click(R.id.btnSend)
        waitUntil("the comment listed") {
            activity.findViewById<RecyclerView>(R.id.rvComments).let { it.childCount == 1 && it.getChildAt(0).findViewById<View>(R.id.tvBody) != null }
        }
        val upload = server.last("POST", "/api/jira/rest/api/2/issue/SD-2/attachments")
        assertTrue(upload.body(), upload.body().contains("filename=\"${photo.name}\"") && upload.body().contains("Content-Type: image/jpeg"))
        val comment = server.last("POST", ".*/comment_with_author").json().asJsonObject
        assertEquals("SD-2", comment.get("issue_key").asString)
        assertEquals("ivanova", comment.get("author_login").asString)
        // An image is appended after a blank line as !name!, so the body becomes the typed text,
        // two newlines and !<photo file name>!.
        assertEquals("Доступ нужен к отчёту о продажах\n\n!${photo.name}!", comment.get("comment_body").asString)
        assertEquals("Доступ нужен к отчёту о продажах\n\n!${photo.name}!", rowText(activity.findViewById(R.id.rvComments), 0, R.id.tvBody))
        assertEquals("Иванова Мария", rowText(activity.findViewById(R.id.rvComments), 0, R.id.tvReporter))
        // After sending, the comment field is cleared and the pending attachments list is emptied.
        assertEquals("", activity.findViewById<EditText>(R.id.etComment).text.toString())
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rvAttachments).adapter!!.itemCount)
        // the photo is now one of the ticket's attachments
        waitUntil("the ticket's attachments") { attachmentList().childCount == 1 }
    }

    @Test
    fun commentOfAFileAloneIsPosted() {
        // Opens the ticket through the Activity's own intent builder, with only the issue id set.
        controller = Robolectric.buildActivity(SupportMainActivity::class.java,
            SupportMainActivity.getIntent(app, SupportMainActivity.Args(issueId = "SD-2"))).setup()
        waitUntil("the ticket") { text(R.id.tvIssueKey) == "SD-2" }

        // a file from the device, and no text
        val pick = pickReport(R.id.btnAddAttachment)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(REPORT))
        waitUntil("the file under the comment") { activity.findViewById<RecyclerView>(R.id.rvAttachments).childCount == 1 }

        click(R.id.btnSend)
        // The empty attachment adapter is the sign that sending is done.
        waitUntil("the file sent") { activity.findViewById<RecyclerView>(R.id.rvAttachments).adapter!!.itemCount == 0 }
        assertTrue(server.last("POST", "/api/jira/rest/api/2/issue/SD-2/attachments").body().contains("Журнал ошибок"))
        // The file and its comment go out as one comment request, not two.
        assertEquals(1, server.requests("POST", ".*/comment_with_author").size)
        // With no text, the body is the blank-line separator followed by the file link
        // [^report.txt]; this differs from the !name! form used for an image.
        assertEquals("\n\n[^report.txt]", server.last("POST", ".*/comment_with_author").json().asJsonObject.get("comment_body").asString)
        waitUntil("the comment listed") {
            activity.findViewById<RecyclerView>(R.id.rvComments).let { it.childCount == 1 && it.getChildAt(0).findViewById<View>(R.id.tvBody) != null }
        }
        assertEquals("\n\n[^report.txt]", rowText(activity.findViewById(R.id.rvComments), 0, R.id.tvBody))
    }

    @Test
    fun unknownTicketShowsTheServersTextAndAnExpiredSessionClosesTheScreen() {
        controller = Robolectric.buildActivity(SupportMainActivity::class.java,
            SupportMainActivity.getIntent(app, SupportMainActivity.Args(issueId = "SD-999"))).setup()
        waitUntil("the error") { activity.findViewById<View>(R.id.tvErrorMessage)?.visibility == View.VISIBLE }
        // The text shown is the one the stub server sent for the unknown ticket.
        assertEquals("Заявка SD-999 не найдена", text(R.id.tvErrorMessage))

        // Ending the session makes the stored token invalid, so the retry's request fails and the
        // screen finishes.
        server.store().endSession(sessionToken)
        click(R.id.btnRetry)
        waitUntil("the screen closed for a new login") { activity.isFinishing }
    }

    // --- steps -------------------------------------------------------------------------------

    /** A phone's screen is in touch mode (a field shown takes no focus by itself); Robolectric's is not. */
    @Before
    fun touchMode() = InstrumentationRegistry.getInstrumentation().setInTouchMode(true)

    /**
     * Resets touch mode after each test, undoing touchMode.
     */
    @After
    fun noTouchMode() = InstrumentationRegistry.getInstrumentation().setInTouchMode(false)

    private fun open() {
        controller = Robolectric.buildActivity(SupportMainActivity::class.java,
            SupportMainActivity.getIntent(app, SupportMainActivity.Args())).setup()
    }

    /**
     * Looked up by tag in the activity's fragment manager; !! throws if the pager is not attached.
     */
    private fun pager(): Fragment = activity.supportFragmentManager.findFragmentByTag(IssuePagerFragment.TAG)!!

    /**
     * Pages are children of the pager, tagged f0 for open tickets and f1 for the archive.
     */
    private fun page(tag: String): Fragment = pager().childFragmentManager.findFragmentByTag(tag)!!

    /**
     * Returns null until the pager is resumed and the page has a view, so waitUntil conditions
     * using ?. read false instead of throwing.
     */
    private fun issues(tag: String): RecyclerView? =
        pager().takeIf { it.isResumed }?.childFragmentManager?.findFragmentByTag(tag)?.view?.findViewById(R.id.recyclerView)

    /**
     * Keeps only TextInputLayout children; with no container it gives an empty list, so size
     * checks fail quietly while the form loads.
     */
    private fun inputs(): List<TextInputLayout> =
        activity.findViewById<ViewGroup>(R.id.fieldViewContainer)?.let { c ->
            (0 until c.childCount).map { c.getChildAt(it) }.filterIsInstance<TextInputLayout>()
        } ?: emptyList()

    /** Title and answer of each text field of the ticket. */
    private fun fieldTexts(): List<Pair<String, String>> {
        // Only children that have a tvAnswer view count, so attachment lists and other field views
        // are skipped.
        val c = activity.findViewById<ViewGroup>(R.id.fieldViewContainer)
        return (0 until c.childCount).map { c.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.tvAnswer) != null }
            .map { it.findViewById<TextView>(R.id.tvTitle).text.toString() to it.findViewById<TextView>(R.id.tvAnswer).text.toString() }
    }

    /**
     * Falls back to a new, empty RecyclerView, so childCount reads 0 rather than failing while the
     * ticket view is not there yet.
     */
    private fun attachmentList(): RecyclerView =
        activity.findViewById<View>(R.id.fieldViewContainer).findViewById(R.id.recyclerView) ?: RecyclerView(activity)

    private fun dialog(tag: String): DialogFragment {
        // Waits for the dialog's view as well, since the callers read buttons from requireView
        // right away.
        waitUntil("dialog $tag") { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /** Opens the attachment sheet with [button] and picks a file from the device, report.txt. */
    private fun pickReport(button: Int): ShadowActivity.IntentForResult {
        click(button)
        val sheet = dialog(SelectAttachmentDialogFragment.TAG)
        // The stream is registered before the file button is clicked, so reading REPORT yields
        // these bytes once the result arrives.
        shadowOf(app.contentResolver).registerInputStream(REPORT, ByteArrayInputStream("Журнал ошибок".toByteArray()))
        sheet.requireView().findViewById<View>(R.id.btnFile).performClick()
        idle()
        return shadowOf(activity).nextStartedActivityForResult
    }

    private fun clickDialogOk() {
        // Handles both AlertDialog classes; for any other dialog nothing is clicked, and only idle
        // runs.
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    /**
     * The window of the latest dialog, which is null while no dialog has been shown.
     */
    private fun latestDialogView(): View? = ShadowDialog.getLatestDialog()?.window?.decorView

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun text(id: Int): String? = activity.findViewById<TextView>(id)?.text?.toString()

    /** The text of a row, the list scrolled to it. */
    private fun rowText(list: RecyclerView, row: Int, id: Int): String {
        list.scrollToPosition(row)
        idle()
        return list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    private fun idle() {
        // Advances the main looper's clock by 20 ms, running whatever becomes due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Lets the main looper and the app's background threads (HTTP, Glide, WorkManager) run until cond holds. */
    private fun waitUntil(what: String, timeoutMs: Long = 30_000, cond: () -> Boolean) {
        // The deadline is wall-clock time, because background threads do not follow the looper's
        // clock.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // A real sleep lets background threads make progress between polls; the check fails
            // once 30 s have passed by default.
            Thread.sleep(20)
        }
    }

    private companion object {
        /**
         * A login with a domain part; the requests checked above expect only the part before the
         * @.
         */
        const val LOGIN = "ivanova@localhost"
        /**
         * Used both as the registered content stream and as the picker's result data.
         */
        val REPORT: Uri = Uri.parse("content://files.test/report.txt")
    }
}
