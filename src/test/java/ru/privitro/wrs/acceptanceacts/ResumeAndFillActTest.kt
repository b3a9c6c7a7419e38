/*
 * Checks that an unsent act is fetched from the server once, when it is first opened for input,
 * and is then served from the local database. Answers entered on the task screens are stored
 * locally without being sent. Facts are entered through radio buttons and numeric inputs, and a
 * comment is required when the number differs from the standard. The chips on the sections screen
 * show whether each section is filled once that screen is shown again. Stored values are read back
 * through the DatabaseModule taken from Koin.
 */
package ru.privitro.wrs.acceptanceacts

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Shadows.shadowOf
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActInputSectionsBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActInputTasksBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActListBinding
import ru.privitro.wrs.acceptanceacts.databinding.ItemActInputSectionBinding
import ru.privitro.wrs.acceptanceacts.databinding.ItemActInputTaskBinding
import ru.privitro.wrs.acceptanceacts.domain.modules.DatabaseModule
import ru.privitro.wrs.acceptanceacts.ui.actinput.sections.ActInputSectionsFragment
import ru.privitro.wrs.acceptanceacts.ui.actinput.tasks.ActInputTasksFragment
import ru.privitro.wrs.acceptanceacts.ui.list.ListFragment

/** An unsent act is downloaded once for input, then filled in offline. */
class ResumeAndFillActTest : ActsScreenTest() {

    @Test
    fun resumeUnsentActDownloadsItOnce() {
        val input = openUnsentAct()
        // One PUT to the create endpoint of act 1002 downloads the act for input; opening the act
        // again from the list must not add a second PUT.
        assertEquals(1, server.requests("PUT", "/api/inspectionAct/acts/act-1002/create").size)
        assertEquals(context.getString(R.string.not_filled),
            ItemActInputSectionBinding.bind(rows(input.recyclerView)[1]).correctChip.text.toString())

        activity.onBackPressedDispatcher.onBackPressed()
        val list = FragmentActListBinding.bind(waitFor<ListFragment>().requireView())
        waitUntil("acts") { list.recyclerView.adapter?.itemCount == 3 }
        rows(list.recyclerView)[0].performClick()
        waitFor<ActInputSectionsFragment>()
        assertEquals(1, server.requests("PUT", "/api/inspectionAct/acts/act-1002/create").size)
    }

    /** Facts, a comment where the fact differs from the standard, the sections' state. */
    @Test
    fun fillActOffline() {
        var input = openUnsentAct()
        rows(input.recyclerView)[0].performClick()
        var tasks = FragmentActInputTasksBinding.bind(waitFor<ActInputTasksFragment>().requireView())
        waitUntil("two tasks") { tasks.recyclerView.adapter?.itemCount == 2 }
        val sign = ItemActInputTaskBinding.bind(rows(tasks.recyclerView)[0])
        val width = ItemActInputTaskBinding.bind(rows(tasks.recyclerView)[1])
        assertEquals("1.1: Вывеска установлена", sign.nameText.text.toString())
        sign.trueRadioButton.performClick()
        // The value 110 differs from this task's standard, so the comment field is flagged as
        // required at once.
        width.digitFactTextInput.editText!!.setText("110")
        assertEquals(context.getString(R.string.act_input_tasks_comment_required), width.commentTextInput.error.toString())
        width.commentTextInput.editText!!.setText("Узкий проём")
        // Advancing the main looper by 800 ms lets the delayed input handling run before the error
        // and the chip are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertNull(width.commentTextInput.error)
        assertEquals(context.getString(R.string.filled), width.correctChip.text.toString())
        // the sign needs a photo first
        assertEquals(context.getString(R.string.not_filled), sign.correctChip.text.toString())

        activity.onBackPressedDispatcher.onBackPressed()
        input = FragmentActInputSectionsBinding.bind(waitFor<ActInputSectionsFragment>().requireView())
        rows(input.recyclerView)[1].performClick()
        tasks = FragmentActInputTasksBinding.bind(waitFor<ActInputTasksFragment>().requireView())
        waitUntil("one task") { tasks.recyclerView.adapter?.itemCount == 1 }
        ItemActInputTaskBinding.bind(rows(tasks.recyclerView)[0]).trueRadioButton.performClick()
        // The answer is stored in the background; the sections screen checks it when it returns.
        waitUntil("the answer stored") {
            runBlocking { KoinContextHandler.get().get<DatabaseModule>().getActTasks("act-1002") }.single { it.taskSectionNumber == "2.1" }.fact != null
        }

        activity.onBackPressedDispatcher.onBackPressed()
        input = FragmentActInputSectionsBinding.bind(waitFor<ActInputSectionsFragment>().requireView())
        // Section 1 stays not filled because its sign task still lacks the required photo, while
        // section 2 has its only task answered.
        waitUntil("section 2 filled, section 1 not") {
            val chips = rows(input.recyclerView).map { ItemActInputSectionBinding.bind(it).correctChip.text.toString() }
            chips == listOf(context.getString(R.string.not_filled), context.getString(R.string.filled))
        }
        // With a section unfilled, the send button is hidden and no POST has been made; the path
        // is matched as a pattern, so .* covers any act.
        assertFalse(input.sendActButton.isShown)
        assertEquals(0, server.requests("POST", "/api/inspectionAct/acts/.*").size)

        val stored = runBlocking { KoinContextHandler.get().get<DatabaseModule>().getActTasks("act-1002") }
            .associateBy { it.taskSectionNumber }
        // Radio answers are stored as 1, and a typed number is stored as its own value.
        assertEquals(1L, stored.getValue("1.1").fact)
        assertEquals(110L, stored.getValue("1.2").fact)
        assertEquals("Узкий проём", stored.getValue("1.2").comment)
        assertEquals(1L, stored.getValue("2.1").fact)
    }
}
