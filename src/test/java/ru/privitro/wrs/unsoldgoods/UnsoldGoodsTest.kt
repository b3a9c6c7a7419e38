/*
 * Robolectric tests for a director's unsold-goods task. open() logs in, syncs the shops, then
 * starts the task from its row until UnsoldGoodsFragment fills nest. The helpers find goods rows
 * by name suffix among the laid-out children of rvUnsoldGoods. They pick reasons from whichever
 * dialog currently shows them, and read the Room copy of the goods for RESPONSE_ID through Koin.
 * One test fills recount, reason and a gallery photo, waits for the upload and sends the report.
 * It then checks the posted JSON and that the local rows are gone. The other test shows that
 * without a photo the send button stays disabled.
 */
package ru.privitro.wrs.unsoldgoods

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.privitro.wrs.data.ShopRepo
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.testutil.AppTest
import ru.privitro.wrs.testutil.Screens
import ru.privitro.wrs.ui.main.ChecklistsListActivity
import ru.privitro.wrs.unsoldgoods.di.UnsoldGoodsDb
import ru.privitro.wrs.unsoldgoods.ui.reasonsDialog.UnsoldReasonsFragment
import ru.privitro.wrs.unsoldgoods.ui.unsoldGoods.UnsoldGoodsFragment
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * An unsold-goods task started from the manual task list, its goods and reasons as the app's
 * sync brings them from the server: recount, reason, photo from the gallery (uploaded by
 * UploadPhotosWorker), sent to SAP.
 */
class UnsoldGoodsTest : AppTest() {

    /**
     * Set by open(), so each test must call open() before any helper that reads the screen.
     */
    private lateinit var activity: ChecklistsListActivity

    /** Logs in and syncs (the user's shops); the manual tasks synced from the server; the unsold-goods task started from its row. */
    private fun open() {
        activity = logInThroughLoginScreen("director", "director1")
        shadowOf(activity).clickMenuItem(R.id.actionSync)
        // The sync counts as done once ShopRepo holds a shop; only then is the task row opened.
        Screens.waitUntil("the user's shops") { ShopRepo.getShops().isNotEmpty() }
        Screens.openTask(activity, TASK)
        // The goods screen counts as open when UnsoldGoodsFragment sits in the nest container.
        Screens.waitUntil("the goods") { activity.supportFragmentManager.findFragmentById(R.id.nest) is UnsoldGoodsFragment }
    }

    private fun shows(text: String) = Screens.visibleTexts(activity).contains(text)

    /**
     * On timeout the AssertionError is rethrown with the texts visible at that moment, so a
     * failing run shows what was on screen instead.
     */
    private fun waitFor(text: String) = try {
        Screens.waitUntil("\"$text\" on the screen") { shows(text) }
    } catch (e: AssertionError) {
        throw AssertionError(e.message + "; shown: " + Screens.visibleTexts(activity))
    }

    private fun rows() = activity.findViewById<RecyclerView>(R.id.rvUnsoldGoods)

    /**
     * Searches only the children the RecyclerView has laid out, so the good must be on screen.
     * first throws NoSuchElementException if no tvGoodName ends with the name.
     */
    private fun row(name: String): View = (0 until rows().childCount).map { rows().getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tvGoodName).text.endsWith(name) }

    /**
     * Reads the goods the DAO holds for RESPONSE_ID, blocking the test thread; the database comes
     * from the app's running Koin context.
     */
    private fun stored() = runBlocking { KoinContextHandler.get().get<UnsoldGoodsDb>().unsoldGoodsDao.getUnsoldGoods(RESPONSE_ID) }

    private fun chooseReason(good: String, reason: String) {
        // Tapping the good's comment field opens the reasons sheet.
        row(good).findViewById<View>(R.id.tvComment).performClick()
        Screens.idle()
        Screens.waitUntil("the reasons") {
            // A tap while the list rebinds the row opens nothing: the user taps again.
            if (activity.supportFragmentManager.fragments.none { it is UnsoldReasonsFragment }) row(good).findViewById<View>(R.id.tvComment).performClick()
            // Done once any showing dialog holds a TextView whose text is exactly the reason.
            reasonView(reason) != null
        }
        var view = reasonView(reason)!!
        // The matched TextView need not carry the click listener, so the loop climbs to the first
        // ancestor that has one, such as the row of the reasons list.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        Screens.idle()
    }

    /** The reason in the shown reasons sheet (another dialog of the main screen may show after it). */
    private fun reasonView(reason: String): View? {
        // Depth-first: returns the first TextView whose text equals the reason, visiting each
        // ViewGroup's children in order.
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == reason) return v
            if (v is ViewGroup) (0 until v.childCount).forEach { i -> find(v.getChildAt(i))?.let { return it } }
            return null
        }
        // Skips dialogs that were shown but are no longer showing, and returns the first match
        // among the rest in the shadow's order.
        return ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { find(it.window!!.decorView) }
    }

    @Test
    fun recountReasonAndPhotoSentToSap() {
        open()
        // Waits for the progress line that counts none of the two goods as filled.
        waitFor("Заполнено 0 из 2 товаров")
        assertFalse(activity.findViewById<View>(R.id.btnSendToSap).isEnabled)

        // The good unsold for longer than the property's 30 days needs recount, reason and photo.
        row("Молоко топлёное 1 л").performClick()
        // Tapping the row expands it; the expanded state is recognised by its add-photo view being
        // shown.
        Screens.waitUntil("the good opened") { row("Молоко топлёное 1 л").findViewById<View>(R.id.tvAddPhoto).isShown }
        row("Молоко топлёное 1 л").findViewById<EditText>(R.id.etValue).setText("4")
        chooseReason("Молоко топлёное 1 л", "Нет на полке")
        // The good with id 1 is the one edited here; its recount and reason must reach Room before
        // the photo step.
        Screens.waitUntil("reason and recount stored") { stored().first { it.id == 1 }.let { it.recount == 4 && it.comment == "Нет на полке" } }

        row("Молоко топлёное 1 л").findViewById<View>(R.id.tvAddPhoto).performClick()
        Screens.idle()
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 1 of the choice dialog is the gallery, which the next assertion checks through the
        // started intent's action.
        choice.listView.performItemClick(choice.listView.getChildAt(1), 1, 1)
        Screens.idle()
        val gallery = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        // Robolectric does not run the gallery, so the result is fed back by hand: RESULT_OK with
        // a file URI of a generated PNG.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))
        // The upload counts as finished once the stored good has a remote attachment uid.
        Screens.waitUntil("the photo uploaded") { stored().first { it.id == 1 }.remoteAttachmentUid != null }
        // With recount, reason and photo this good counts as filled; the other good is still not
        // filled, yet the send button becomes enabled.
        waitFor("Заполнено 1 из 2 товаров")
        assertTrue(activity.findViewById<View>(R.id.btnSendToSap).isEnabled)

        Screens.click(activity, R.id.btnSendToSap)
        // The send first asks for confirmation; its positive button starts the request.
        Screens.waitUntil("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits until the stub store holds exactly one unsold-goods report.
        Screens.waitUntil("the report sent") { server.store().table("unsoldGoodsReports").size() == 1 }
        Screens.waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "Отправлено в SAP" }

        // The last POST body carries the shop's sap code and a single entry, the filled good with
        // the values set above.
        val report = server.last("POST", "/api/tasks-manual/unsoldGoods").json().asJsonObject
        assertEquals("1001", report.get("sap").asString)
        val sent = report.getAsJsonArray("unsoldGoods").single().asJsonObject
        assertEquals(1, sent.get("id").asInt)
        assertEquals(4, sent.get("recount").asInt)
        assertEquals("Нет на полке", sent.get("comment").asString)
        // The attachment sent is the URL the stub server recorded for the uploaded photo.
        assertEquals(server.store().table("responseAttachments").single().asJsonObject.get("url").asString, sent.get("attachment").asString)
        // The photo went to this task's response: the last segment of the attachment path must
        // equal RESPONSE_ID.
        assertEquals(RESPONSE_ID.toLong(), server.last("POST", "/api/attachmentService/forResponse/\\d+").path().substringAfterLast('/').toLong())
        // After a successful send the goods of this response are deleted from Room.
        assertTrue(stored().isEmpty())
    }

    @Test
    fun aRequiredGoodWithoutPhotoCannotBeSent() {
        open()
        waitFor("Заполнено 0 из 2 товаров")
        row("Молоко топлёное 1 л").performClick()
        Screens.waitUntil("the good opened") { row("Молоко топлёное 1 л").findViewById<View>(R.id.tvAddPhoto).isShown }
        row("Молоко топлёное 1 л").findViewById<EditText>(R.id.etValue).setText("4")
        chooseReason("Молоко топлёное 1 л", "Истёк срок годности")
        Screens.waitUntil("reason stored") { stored().first { it.id == 1 }.comment != null }
        // Recount and reason are stored but no photo is attached, so the good is not filled and
        // the button stays disabled.
        assertFalse(activity.findViewById<View>(R.id.btnSendToSap).isEnabled)
        assertEquals(0, server.requests("POST", "/api/tasks-manual/unsoldGoods").size)
    }

    private fun photo(): File {
        val file = File(activity.cacheDir, "gallery.png")
        // A blank 40 by 30 RGB image is enough for a gallery result; the file is rewritten on each
        // call.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file)
        return file
    }

    companion object {
        /**
         * Name of the task row that open() taps.
         */
        const val TASK = "Товары без продаж"
        /**
         * Response whose goods are read from Room, and the id the photo upload path must end with.
         */
        const val RESPONSE_ID = 9020
    }
}
