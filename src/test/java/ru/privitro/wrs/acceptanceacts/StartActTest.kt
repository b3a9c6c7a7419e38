/*
 * Walks through creating an act. From the acts list a SAP code is entered in the bottom sheet, an
 * info request loads the shop's preview, and the next button creates the act with a PUT by SAP
 * code. The test then checks the input screen's two sections, that the stub server stored the new
 * act as NOT_SENT, and that the uid from the server's record reaches the local database.
 */
package ru.privitro.wrs.acceptanceacts

import android.view.inputmethod.EditorInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import ru.privitro.stub.Json
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActInputSectionsBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActListBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActPreviewBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentSapEnterBinding
import ru.privitro.wrs.acceptanceacts.databinding.ItemActInputSectionBinding
import ru.privitro.wrs.acceptanceacts.domain.modules.DatabaseModule
import ru.privitro.wrs.acceptanceacts.ui.actinput.sections.ActInputSectionsFragment
import ru.privitro.wrs.acceptanceacts.ui.actprevew.ActPreviewFragment
import ru.privitro.wrs.acceptanceacts.ui.list.ListFragment
import ru.privitro.wrs.acceptanceacts.ui.sapenter.SapEnterBottomSheetDialog

/** A new act by a shop's SAP code: the shop's preview, the act created on the server and kept for input. */
class StartActTest : ActsScreenTest() {

    @Test
    fun startNewActBySapCode() {
        openActs()
        val list = FragmentActListBinding.bind(waitFor<ListFragment>().requireView())
        waitUntil("acts") { list.recyclerView.adapter?.itemCount == 3 }
        list.addActButton.performClick()

        val sap = FragmentSapEnterBinding.bind(waitFor<SapEnterBottomSheetDialog>().requireView())
        sap.sapEnterEditText.setText("1003")
        sap.sapEnterEditText.onEditorAction(EditorInfo.IME_ACTION_GO)

        val preview = FragmentActPreviewBinding.bind(waitFor<ActPreviewFragment>().requireView())
        // The address text is filled once the info response arrives, so waiting for it to be
        // non-empty marks the preview as loaded.
        waitUntil("the shop's preview") { preview.infoAddress.text.isNotEmpty() }
        assertEquals("1003", server.last("GET", "/api/inspectionAct/info")!!.query("sap"))
        assertEquals("Казань, пр. Победы, 12", preview.infoAddress.text.toString().substringAfter(": "))
        preview.nextButton.performClick()

        val input = FragmentActInputSectionsBinding.bind(waitFor<ActInputSectionsFragment>().requireView())
        waitUntil("the act's sections") { input.recyclerView.adapter?.itemCount == 2 }
        assertEquals("1. Фасад", ItemActInputSectionBinding.bind(rows(input.recyclerView)[0]).nameText.text.toString())
        assertNotNull(server.last("PUT", "/api/inspectionAct/acts/sap/1003/create"))
        // The new act is found in the server store by its SAP code, and its uid is read from that
        // record.
        val created = Json.first(server.store().table("acts"), "shopSap", "1003")
        assertEquals("NOT_SENT", Json.str(created, "status"))
        val local = KoinContextHandler.get().get<DatabaseModule>()
        // The act is stored locally after the screen has appeared, so the check is polled.
        waitUntil("the act stored for input") { kotlinx.coroutines.runBlocking { local.isActExists(Json.str(created, "uid")) } }
    }
}
