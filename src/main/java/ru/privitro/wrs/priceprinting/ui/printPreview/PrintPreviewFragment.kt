/*
 * Shows a PDF preview of a print task and lets the user confirm printing. The preview data travels
 * from the arguments bundle into the view model. The view model's file LiveData decides whether
 * the progress bar, the main group or the error group is visible. Confirming sends RESULT_OK to
 * the target fragment set in newInstance and then goes back. Retry asks the view model to load
 * again.
 */
package ru.privitro.wrs.priceprinting.ui.printPreview

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.databinding.FragmentPpPrintPreviewBinding
import ru.privitro.wrs.priceprinting.domain.model.ui.PrintPreview
import ru.privitro.wrs.priceprinting.ui.base.BaseFragment
import ru.privitro.wrs.priceprinting.util.argument
import ru.privitro.wrs.priceprinting.util.getMessageUI

class PrintPreviewFragment : BaseFragment(R.layout.fragment_pp_print_preview) {

    private val printPreview: PrintPreview by argument(KEY_PRINT_PREVIEW)
    override fun getToolbar(): Toolbar = binding.appBar.materialToolbar
    override fun getTitle(): String = getString(R.string.pp_price_printing)
    override fun getSubTitle(): String = getString(R.string.pp_print_task)
    private val binding by viewBinding(FragmentPpPrintPreviewBinding::bind)
    private val viewModel: PrintPreviewViewModel by viewModel { parametersOf(printPreview) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnRetry.setOnClickListener { viewModel.loadData() }
        binding.btnPrint.setOnClickListener {
            // Report the confirmed print back to the calling fragment
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            // The preview is left only after the target fragment has been notified.
            onBackPressed()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is used only while the view exists.
        viewModel.fileLiveData.observe(viewLifecycleOwner) { result ->
            binding.progressBar.isVisible = result is Result.Loading
            binding.groupMain.isVisible = result is Result.Success
            // isGone is used with a negated check, so the error group shows only for Result.Error,
            // in line with the two lines above.
            binding.groupError.isGone = result !is Result.Error

            when {
                // Loading needs no further work because visibility is already set above.
                result == Result.Loading -> Unit
                result is Result.Success -> {
                    // The PDF view loads the file from the success result, with PDF_VIEW_SPACING
                    // between pages.
                    binding.pdfView
                        .fromFile(result.data)
                        .spacing(PDF_VIEW_SPACING)
                        .load()
                }
                result is Result.Error -> {
                    // The exception is turned into a user-facing message using the fragment's
                    // context.
                    binding.tvError.text = result.exception.getMessageUI(requireContext())
                }
            }
        }
    }

    companion object {

        private const val PDF_VIEW_SPACING = 10
        private const val KEY_PRINT_PREVIEW = "keyPrintPreview"

        fun newInstance(
            printPreview: PrintPreview,
            targetFragment: Fragment,
            targetRequestCode: Int
        ): PrintPreviewFragment =
            PrintPreviewFragment().apply {
                // The print button reports back to this target fragment and request code.
                setTargetFragment(targetFragment, targetRequestCode)
                arguments = bundleOf(KEY_PRINT_PREVIEW to printPreview)
            }
    }
}
