/*
 * Fills act 1002 through the input screens, then sends it and checks what the background upload
 * does on the stub server and in the local database. A successful send posts the task photo as a
 * multipart JPEG, then sends the finish request with every task's result. It then removes the act
 * locally and posts a completion notification. In the second test the act is already saved on the
 * server, the send is refused, and the act stays blocked and not sending, with an error
 * notification. Notifications are read from the Robolectric NotificationManager shadow as title
 * and text pairs.
 */
package ru.privitro.wrs.acceptanceacts

import android.app.NotificationManager
import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Shadows.shadowOf
import ru.privitro.stub.Json
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActInputSectionsBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActInputTasksBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActListBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentPhotoGalleryInputBinding
import ru.privitro.wrs.acceptanceacts.databinding.ItemActBinding
import ru.privitro.wrs.acceptanceacts.databinding.ItemActInputTaskBinding
import ru.privitro.wrs.acceptanceacts.domain.common.checkIsCorrect
import ru.privitro.wrs.acceptanceacts.domain.models.ActStatus
import ru.privitro.wrs.acceptanceacts.domain.modules.DatabaseModule
import ru.privitro.wrs.acceptanceacts.ui.actinput.inputphotogallery.InputPhotoGalleryFragment
import ru.privitro.wrs.acceptanceacts.ui.actinput.sections.ActInputSectionsFragment
import ru.privitro.wrs.acceptanceacts.ui.actinput.tasks.ActInputTasksFragment
import ru.privitro.wrs.acceptanceacts.ui.list.ListFragment
import ru.privitro.wrs.acceptanceacts.ui.textResId

/** A filled act sent in the background (photos, then results), and a send the server refuses. */
class SendActTest : ActsScreenTest() {

    /** Fills act 1002 completely: the sign (with a photo), the entrance at its standard, the light. */
    private fun fillUnsentAct(): FragmentActInputSectionsBinding {
        var input = openUnsentAct()
        rows(input.recyclerView)[0].performClick()
        var tasks = FragmentActInputTasksBinding.bind(waitFor<ActInputTasksFragment>().requireView())
        waitUntil("two tasks") { tasks.recyclerView.adapter?.itemCount == 2 }
        ItemActInputTaskBinding.bind(rows(tasks.recyclerView)[0]).trueRadioButton.performClick()
        ItemActInputTaskBinding.bind(rows(tasks.recyclerView)[1]).digitFactTextInput.editText!!.setText("120")
        // The typed fact is saved once the typing pauses, before the user moves on.
        waitUntil("the fact saved") { actTasks().any { it.fact == 120L } }
        ItemActInputTaskBinding.bind(rows(tasks.recyclerView)[0]).taskPhotoButtonRequired.performClick()
        FragmentPhotoGalleryInputBinding.bind(waitFor<InputPhotoGalleryFragment>().requireView()).addButton.performClick()
        takePhotoWithCamera()
        // Waiting for the gallery again after the camera result makes sure it is back on top
        // before the two back presses return to the sections screen.
        waitFor<InputPhotoGalleryFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor<ActInputTasksFragment>()
        activity.onBackPressedDispatcher.onBackPressed()

        input = FragmentActInputSectionsBinding.bind(waitFor<ActInputSectionsFragment>().requireView())
        rows(input.recyclerView)[1].performClick()
        tasks = FragmentActInputTasksBinding.bind(waitFor<ActInputTasksFragment>().requireView())
        waitUntil("one task") { tasks.recyclerView.adapter?.itemCount == 1 }
        ItemActInputTaskBinding.bind(rows(tasks.recyclerView)[0]).trueRadioButton.performClick()
        // The answers are stored in the background; the sections screen checks them when it returns.
        waitUntil("the answers stored") {
            actTasks().all { it.checkIsCorrect() }
        }
        activity.onBackPressedDispatcher.onBackPressed()
        input = FragmentActInputSectionsBinding.bind(waitFor<ActInputSectionsFragment>().requireView())
        // The send button becomes visible once the sections are all filled, so its visibility
        // marks the act as ready to send.
        waitUntil("the send button") { input.sendActButton.visibility == View.VISIBLE }
        return input
    }

    /**
     * Reads the act's tasks from the local database, blocking the test thread until the suspend
     * call returns.
     */
    private fun actTasks() = runBlocking { KoinContextHandler.get().get<DatabaseModule>().getActTasks("act-1002") }

    /** Title and text of each notification posted. */
    private fun notifications(): List<Pair<String, String>> =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence("android.title").toString() to it.extras.getCharSequence("android.text").toString() }

    @Test
    fun sendFilledActInBackground() {
        fillUnsentAct().sendActButton.performClick()

        val list = FragmentActListBinding.bind(waitFor<ListFragment>().requireView())
        waitUntil("the act sent and the list refreshed") {
            // The act counts as sent only when the server store shows SAVED, the list has reloaded
            // all three acts and the top row shows the saved status.
            Json.str(server.store().find("acts", "uid", "act-1002"), "status") == "SAVED" &&
                list.recyclerView.adapter?.itemCount == 3 &&
                ItemActBinding.bind(rows(list.recyclerView)[0]).status.text.toString() == context.getString(ActStatus.SAVED.textResId)
        }
        val photos = server.requests("POST", "/api/inspectionAct/acts/act-1002/task/11/photos").single()
        // The body check covers the multipart part name, a filename and the JPEG content type.
        assertTrue(photos.body().contains("name=\"photos\"; filename=\"") && photos.body().contains("Content-Type: image/jpeg"))
        val finish = server.last("POST", "/api/inspectionAct/acts/act-1002/finish")!!
        // Photos must be uploaded before finish, which is checked by comparing their positions in
        // the recorded request log.
        assertTrue(server.requests().indexOf(photos) < server.requests().indexOf(finish))
        // The finish body is a JSON array with one object per task, indexed here by numberTaskId.
        val results = finish.json().asJsonArray.map { it.asJsonObject }.associateBy { it["numberTaskId"].asString }
        assertEquals(setOf("1.1", "1.2", "2.1"), results.keys)
        assertEquals(120L, results.getValue("1.2")["fact"].asLong)
        assertEquals(1L, results.getValue("1.1")["fact"].asLong)
        // A sent act is removed from the local database.
        assertFalse(runBlocking { KoinContextHandler.get().get<DatabaseModule>().isActExists("act-1002") })
        waitUntil("the completion notice") {
            // The infix call to binds tighter than in, so the pair of title and act id is looked
            // up in the notification list.
            context.getString(R.string.send_act_service_act_upload_complete) to "act-1002" in notifications()
        }
        // The upload notices go to a channel the user gets to see.
        assertNotEquals(NotificationManager.IMPORTANCE_NONE,
            context.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("ACT_UPLOAD")!!.importance)
    }

    @Test
    fun refusedSendKeepsTheActBlocked() {
        val input = fillUnsentAct()
        // meanwhile the act was sent from another device
        Json.first(server.store().table("acts"), "uid", "act-1002").addProperty("status", "SAVED")
        input.sendActButton.performClick()

        waitUntil("the conflict notice") {
            context.getString(R.string.send_act_service_act_upload_error) to
                context.getString(R.string.send_act_service_act_upload_conflict_error_message) in notifications()
        }
        val act = runBlocking { KoinContextHandler.get().get<DatabaseModule>().getAct("act-1002") }
        assertTrue(act.isBlocked)
        assertFalse(act.isSending)
    }
}
