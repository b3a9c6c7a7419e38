package ru.privitro.wrs.documentapplications

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import ru.privitro.stub.Json
import ru.privitro.wrs.documentapplications.data.room.DocumentApplicationsDatabase
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentApplicationEntity
import ru.privitro.wrs.documentapplications.domain.models.DocumentApplication
import ru.privitro.wrs.documentapplications.domain.models.FilterApplicationStatus
import ru.privitro.wrs.documentapplications.ui.application_filter.viewholders.StatusViewHolder
import ru.privitro.wrs.documentapplications.ui.application_list.adapters.DocumentApplicationListAdapter

/** Rules the list and the filter rest on. */
class DocumentApplicationsRulesTest : DocumentApplicationsTestBase() {

    private val day = SimpleDateFormat("yyyyMMddHHmm", Locale.US)

    /** Every local draft is listed once, between the server's pages where its date puts it, and again after a refresh. */
    @Test
    fun draftsAreListedOnTheirPageWhateverThePageCount() {
        signIn("director")
        val table = server.store().table("daApplications")
        for (d in 1..22) {
            table.add(Json.obj("ID", 8000 + d, "bukrs", "1000", "author", "DIRECTOR", "createDate", "202610" + String.format("%02d", d),
                "STATUS_ID", 2, "DOC_TYPE_ID", 1, "RECEIVER_FIO", "Получатель $d"))
        }
        // Newer than page 1's oldest, inside page 2, between pages 2 and 3, older than all.
        val drafts = listOf("202611151000", "202610081800", "202610021800", "202609201000")
        thread {
            val dao = KoinContextHandler.get().get<DocumentApplicationsDatabase>().documentApplicationDAO
            drafts.forEach {
                dao.insert(DocumentApplicationEntity(0, 1, null, null, "2025", 1, 1, 501, "Черновик $it", 1, null, null, null, day.parse(it)!!))
            }
        }.join()

        val activity = openFromMainScreen()
        waitUntil("first page") { activity.rows().isNotEmpty() }
        val items = scrollToEnd(activity)

        assertEquals(3, gatewayCalls("ZBD_FM_GET_LIST_DOC").size)
        assertEquals(drafts.map { "Черновик $it" }, items.filterIsInstance<DocumentApplication.Draft>().map { it.receiver })
        assertEquals(23 + 4, items.size)
        assertEquals(items.sortedByDescending { it.createDate }, items)

        // A refresh starts at the page in view and prepends the earlier ones as the user scrolls up: the drafts stay.
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_applications)
        val adapter = (recycler.adapter as ConcatAdapter).adapters[0] as DocumentApplicationListAdapter
        adapter.refresh()
        waitUntil("the pages again, up to the top") {
            recycler.scrollToPosition(0)
            gatewayCalls("ZBD_FM_GET_LIST_DOC").size == 6 && adapter.snapshot().items.size == items.size
        }
        assertEquals(items.map { it.id }, adapter.snapshot().items.map { it.id })
    }

    /** A recycled filter row takes its new item's state without flipping the item it showed before. */
    @Test
    fun rebindingAStatusRowLeavesThePreviousItemAlone() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.DocumentApplicationsTheme)
        val clicked = mutableListOf<FilterApplicationStatus>()
        val holder = StatusViewHolder.create(FrameLayout(context)) { it.isSelected = !it.isSelected; clicked += it }
        val ready = FilterApplicationStatus(3, "Готово", "READY   ", true)
        val refused = FilterApplicationStatus(4, "Отклонено", "FAIL    ", false)

        holder.bind(ready)
        holder.bind(refused)

        assertTrue(ready.isSelected)
        assertFalse(refused.isSelected)
        assertTrue(clicked.isEmpty())
    }
}
