/*
 * Lets the user type a code, mark it as a barcode or a local code with two radio buttons, and send
 * it through BarcodeInputViewModel. onViewCreated wires the views and then observes the view
 * model's LiveData streams, turning each emission into a router navigation or a dialog. The radio
 * listeners keep currentType up to date, and the send button reads it to choose the Boolean passed
 * to sendCode. Some dialogs call sendBarcodeRequest; its success returns through
 * barcodeRequestSuccessLiveData and ends in a dialog that opens the scanner.
 */
package ru.privitro.barcode.ui.input

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.barcode.R
import ru.privitro.barcode.common.BarcodeRouter
import ru.privitro.barcode.common.getSimpleDialog
import ru.privitro.barcode.databinding.FragmentBarcodeInputBinding
import ru.privitro.barcode.models.CodeType
import ru.privitro.barcode.ui.base.BaseFragment
import ru.privitro.wrs.core.util.viewBinding

class BarcodeInputFragment : BaseFragment(R.layout.fragment_barcode_input) {

    companion object {

        /**
         * The router is assigned here and from the host in BaseFragment.onAttach, so a fragment
         * the system recreates has it too.
         */
        fun getInstance(router: BarcodeRouter): BarcodeInputFragment {
            return BarcodeInputFragment().apply {
                this.router = router
            }
        }
    }

    /**
     * Read by the attributes and preview observers and by the success dialog, so it must be set
     * before any of them fires, or lateinit access throws.
     */
    override lateinit var router: BarcodeRouter

    private val binding by viewBinding(FragmentBarcodeInputBinding::bind)

    private val viewModel: BarcodeInputViewModel by viewModel()

    /**
     * Starts as BARCODE, and only the radio listeners change it, so sending before touching either
     * radio treats the input as a barcode.
     */
    private var currentType: CodeType = CodeType.BARCODE

    @get:StringRes
    override val titleId: Int = R.string.title_new_label

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar.toolbar, true)

        binding?.let { bind ->

            bind.rbBarcode.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    currentType = CodeType.BARCODE
                }
            }

            bind.rbLocalCode.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    currentType = CodeType.LOCAL
                }
            }

            bind.btnGetData.setOnClickListener {
                val inputText = bind.etInput.text?.toString()

                // Only null or empty text is refused; whitespace is not trimmed, so input such as
                // "  " passes and is sent.
                if (inputText.isNullOrEmpty()) {
                    bind.inputLayout.error = requireContext().getString(R.string.barcode_input_empty_error)
                    return@setOnClickListener
                }

                // sendCode gets false for LOCAL and true for BARCODE, after an earlier empty-input
                // error is cleared; any other CodeType value shows barcode_input_error and sends
                // nothing.
                if (currentType == CodeType.LOCAL) {
                    bind.inputLayout.error = null
                    viewModel.sendCode(false, inputText)
                } else if (currentType == CodeType.BARCODE) {
                    bind.inputLayout.error = null
                    viewModel.sendCode(true, inputText)
                } else {
                    bind.inputLayout.error = requireContext().getString(R.string.barcode_input_error)
                }
            }

            // Every observer is bound to viewLifecycleOwner, so it stops with the view and is
            // registered again for each new view.
            observeErrorEvents()
            observeBarcodeRequestResponce()
            observeProductInfoResponse()

            viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading != null) {
                    bind.loading.root.isVisible = isLoading
                }
            }

            viewModel.openTotalLiveData.observe(viewLifecycleOwner) {
                // Null payloads are skipped; only a non-null cost opens the preview.
                it?.let { cost ->
                    router.goToPreview(cost)
                }
            }

            viewModel.barcodeRequestDialogLiveData.observe(viewLifecycleOwner) {
                it?.let { notFoundLocalCode ->
                    showNotExistLocalcodeDialog()
                }
            }

            // The message is passed on even when null, because showNotFoundDialog picks the
            // fallback text.
            viewModel.notFoundLiveData.observe(viewLifecycleOwner) { customMessage ->
                showNotFoundDialog(customMessage)
            }

            viewModel.requestErrorLiveData.observe(viewLifecycleOwner) {
                showRequestError()
            }
        }
    }

    override fun onStop() {
        // Hides the soft keyboard through the root view's window token before the fragment stops;
        // with no view there is no token, and the step is skipped.
        view?.let {
            val imm = requireActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        super.onStop()
    }

    private fun observeErrorEvents() {
        // Only LOCAL and BARCODE show a dialog; any other value, null included, is ignored.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { codeTypeMessage ->
            when (codeTypeMessage) {
                CodeType.LOCAL -> {
                    showLocalCodeErrorDialog()
                }
                CodeType.BARCODE -> {
                    showBarcodeErrorDialog()
                }
                else -> {
                    /* do nothing */
                }
            }
        }
    }

    private fun observeBarcodeRequestResponce() {
        viewModel.barcodeRequestSuccessLiveData.observe(viewLifecycleOwner) {
            showBarcodeRequestSuccessDialog()
        }
    }

    private fun observeProductInfoResponse() {
        viewModel.openAttributesLiveData.observe(viewLifecycleOwner) {
            // A non-null barcode opens the attributes screen; null emissions do nothing.
            it?.let { barcode ->
                router.goToAttributes(barcode)
            }
        }
    }

    private fun showLocalCodeErrorDialog() {
        val context = requireContext()
        getSimpleDialog(context,
                titleId = R.string.dialog_title_invalid_localcode,
                textId = R.string.dialog_text_invalid_localcode,
                positiveTextId = R.string.dialog_positive_invalid_localcode).show()

    }

    /**
     * The positive button asks the view model to send a barcode request, whose success reaches
     * showBarcodeRequestSuccessDialog; the negative listener takes no action of its own.
     */
    private fun showBarcodeErrorDialog() {
        val context = requireContext()
        getSimpleDialog(context,
                titleId = R.string.dialog_title_invalid_barcode,
                textId = R.string.dialog_text_invalid_barcode,
                positiveTextId = R.string.dialog_positive_invalid_barcode,
                negativeTextId = R.string.dialog_negative_invalid_barcode,
                positiveListener = { _, _ ->
                    viewModel.sendBarcodeRequest()
                },
                negativeListener = { _, _ ->

                }).show()
    }

    private fun showBarcodeRequestSuccessDialog() {
        val context = requireContext()
        // The title uses the request_applied text string, and the only button opens the scanner.
        getSimpleDialog(context,
                titleId = R.string.dialog_text_request_applied,
                positiveTextId = R.string.dialog_positive_request_applied,
                positiveListener = { _, _ ->
                    router.goToScanner()
                }).show()
    }

    private fun showNotExistLocalcodeDialog() {
        val context = requireContext()
        // Uses the local-code error title and text but the barcode dialog's buttons: positive
        // sends a barcode request, negative cancels the dialog.
        getSimpleDialog(context,
                titleId = R.string.dialog_title_invalid_localcode,
                textId = R.string.dialog_text_invalid_localcode,
                positiveTextId = R.string.dialog_positive_invalid_barcode,
                negativeTextId = R.string.dialog_negative_invalid_barcode,
                positiveListener = { _, _ ->
                    viewModel.sendBarcodeRequest()
                },
                negativeListener = { dialog, _ ->
                    dialog.cancel()
                }).show()
    }

    private fun showNotFoundDialog(customMessage: String?) {
        // A null or blank message falls back to good_not_found_description; for example, "  "
        // shows the default text, while "Out of stock" is shown as given.
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.good_not_found)
                .setMessage(customMessage?.takeIf { it.isNotBlank() } ?: getString(R.string.good_not_found_description))
                .setPositiveButton(android.R.string.ok, null)
                .show()

    }

    private fun showRequestError() {
        // Shares the not-found title but always shows the fixed barcode_request_error message, and
        // the OK button has no listener.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.good_not_found)
            .setMessage(R.string.barcode_request_error)
            .setPositiveButton(android.R.string.ok, null)
            .show()

    }
}
