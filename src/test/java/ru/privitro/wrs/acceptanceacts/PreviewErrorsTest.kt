/*
 * Each test enters a SAP code in the bottom sheet reached from the acts list and checks which
 * error the flow shows. A blank code is stopped in the sheet before any info request is made. The
 * other codes reach the preview screen, where the error layout's text is compared with a string
 * resource while the next button stays hidden. The codes 9999, 1002 and 2000 each map to one
 * expected message: not found, conflict and missing country code.
 */
package ru.privitro.wrs.acceptanceacts

import android.view.View
import android.view.inputmethod.EditorInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActListBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActPreviewBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentSapEnterBinding
import ru.privitro.wrs.acceptanceacts.ui.actprevew.ActPreviewFragment
import ru.privitro.wrs.acceptanceacts.ui.list.ListFragment
import ru.privitro.wrs.acceptanceacts.ui.sapenter.SapEnterBottomSheetDialog

/** The rules in front of a new act: an empty SAP code, an unknown shop, a shop with an unsent act, a shop without country code. */
class PreviewErrorsTest : ActsScreenTest() {

    private fun enterSap(code: String): FragmentSapEnterBinding {
        openActs()
        val list = FragmentActListBinding.bind(waitFor<ListFragment>().requireView())
        list.addActButton.performClick()
        val sap = FragmentSapEnterBinding.bind(waitFor<SapEnterBottomSheetDialog>().requireView())
        sap.sapEnterEditText.setText(code)
        // IME_ACTION_GO submits the code as the keyboard's go key would, and idle() runs the
        // main-looper work that follows.
        sap.sapEnterEditText.onEditorAction(EditorInfo.IME_ACTION_GO)
        idle()
        return sap
    }

    private fun previewError(code: String): FragmentActPreviewBinding {
        enterSap(code)
        val preview = FragmentActPreviewBinding.bind(waitFor<ActPreviewFragment>().requireView())
        waitUntil("an error") { preview.errorLayout.root.visibility == View.VISIBLE }
        assertEquals(code, server.last("GET", "/api/inspectionAct/info")!!.query("sap"))
        // Passes when the next button is either not visible itself or hidden through a parent.
        assertTrue(preview.nextButton.visibility != View.VISIBLE || !preview.nextButton.isShown)
        return preview
    }

    @Test
    fun blankSapIsRefused() {
        // Whitespace alone gets the empty-code error: the sheet stays on top and no info request
        // is sent.
        val sap = enterSap("  ")
        assertEquals(context.getString(R.string.enter_sap_error_empty), sap.sapEnterTextInputLayout.error.toString())
        assertTrue(current() is SapEnterBottomSheetDialog)
        assertTrue(server.requests("GET", "/api/inspectionAct/info").isEmpty())
    }

    @Test
    fun unknownShopIsRefused() {
        assertEquals(context.getString(R.string.act_preview_error_not_found), previewError("9999").errorLayout.errorText.text.toString())
    }

    @Test
    fun shopWithUnsentActIsRefused() {
        assertEquals(context.getString(R.string.act_preview_error_conflict), previewError("1002").errorLayout.errorText.text.toString())
    }

    @Test
    fun shopWithoutCountryCodeIsRefused() {
        assertEquals(context.getString(R.string.act_preview_error_country_code_is_empty), previewError("2000").errorLayout.errorText.text.toString())
    }
}
