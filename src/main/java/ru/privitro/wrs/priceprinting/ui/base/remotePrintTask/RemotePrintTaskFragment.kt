/*
 * Binds a view model that loads one server-side print job and lets the user print it again.
 * Control runs in a fixed chain: the Print button asks for a preview, and a successful preview
 * opens the preview screen. Its RESULT_OK triggers sendToPrint, and the send result shows a
 * success or an error dialog. All preview and dialog answers come back through onActivityResult,
 * told apart by four request codes, and a retry re-runs the step that failed. Subclasses supply
 * the view model, the text of the success button and the action taken after the success dialog.
 */
package ru.privitro.wrs.priceprinting.ui.base.remotePrintTask

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.databinding.FragmentPpRemoteTaskBinding
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.ui.base.BaseFragment
import ru.privitro.wrs.priceprinting.ui.base.bottomAlertDialog.AlertBottomDialog
import ru.privitro.wrs.priceprinting.util.getMessageUI
import ru.privitro.wrs.priceprinting.util.setStatus

/**
 * A print job kept on the server (an archived job or the price tags of a manual task): its lines,
 * the PDF preview and sending it to print again. What happens after a successful print is the
 * subclass's.
 */
abstract class RemotePrintTaskFragment : BaseFragment(R.layout.fragment_pp_remote_task) {

    /**
     * Each request code marks one step of the print chain so that onActivityResult knows which
     * step answered; they must stay distinct.
     */
    companion object {
        private const val REQUEST_CODE_PRINT_PREVIEW = 15
        private const val REQUEST_CODE_CREATE_PREVIEW_ERROR = 16
        private const val REQUEST_CODE_CREATE_PRINT_JOB_ERROR = 17
        private const val REQUEST_CODE_CREATE_PRINT_JOB_SUCCESS = 18
    }

    abstract val viewModel: RemotePrintTaskViewModel

    /** Text of the button that closes the success dialog. */
    @get:StringRes
    abstract val goBackStringRes: Int

    abstract fun onPrintSuccess()

    private val binding by viewBinding(FragmentPpRemoteTaskBinding::bind)
    private val adapter = RemotePrintTaskAdapter()

    override fun getToolbar(): Toolbar = binding.appBar.materialToolbar
    override fun getTitle(): String = getString(R.string.pp_price_printing)
    override fun getSubTitle(): String = getString(R.string.pp_print_job)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The in-stock box only shows the job's flag; the user cannot change it.
        binding.cvTitle.cbInStock.isEnabled = false
        binding.btnPrint.setOnClickListener { viewModel.getPreview() }
        // Retry reloads the job itself, not the print step.
        binding.btnRetry.setOnClickListener { viewModel.loadData() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Loading and error share one overlay. It is shown for any state but SUCCESS, with the
        // spinner or the error group inside it, and the main content appears only on SUCCESS.
        viewModel.networkStateLiveData.observe(viewLifecycleOwner) { state ->
            binding.clLoading.isVisible = state !is NetworkState.SUCCESS
            binding.progressBar.isVisible = state is NetworkState.LOADING
            binding.groupError.isVisible = state is NetworkState.ERROR
            binding.clMain.isVisible = state is NetworkState.SUCCESS
            if (state is NetworkState.ERROR) {
                binding.tvError.text = state.exception.getMessageUI(requireContext())
            }
        }

        viewModel.printTaskLiveData.observe(viewLifecycleOwner) { task ->
            binding.cvTitle.apply {
                tvStatus.setStatus(task.status)
                tvType.setText(task.taskType.stringRes)
                cbInStock.isChecked = task.inStock
                tvItemCount.text = task.elements.size.toString()
            }
            // An empty job shows the empty text and hides Print, so a job with no lines cannot be
            // sent.
            binding.tvEmptyList.isVisible = task.elements.isEmpty()
            binding.btnPrint.isVisible = task.elements.isNotEmpty()
            adapter.submitList(task.elements, task.taskType)
        }

        viewModel.createPreviewEvent.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is Result.Success -> router.goToPrintPreview(result.data, this, REQUEST_CODE_PRINT_PREVIEW)
                is Result.Error -> showError(REQUEST_CODE_CREATE_PREVIEW_ERROR, result.exception)
                else -> Unit
            }
        })

        viewModel.createTaskLiveData.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is Result.Success -> {
                    // A when used as a value must cover every PrintTaskType, so a new job type
                    // fails to compile here until it gets a title.
                    val title = when (result.data) {
                        PrintTaskType.PRICE_TAGS -> R.string.pp_price_items_was_sent
                        PrintTaskType.PRICE_LISTS -> R.string.pp_price_lists_was_sent
                    }
                    AlertBottomDialog.newInstance(
                        this,
                        REQUEST_CODE_CREATE_PRINT_JOB_SUCCESS,
                        AlertBottomDialog.DialogType.SUCCESS,
                        getString(title),
                        getString(goBackStringRes)
                    ).show(parentFragmentManager, AlertBottomDialog.TAG)
                }
                is Result.Error -> showError(REQUEST_CODE_CREATE_PRINT_JOB_ERROR, result.exception)
                else -> Unit
            }
        })
    }

    // As on the local job screen: the positive button returns, the negative one repeats.
    private fun showError(requestCode: Int, error: Throwable) {
        // For the two error codes, onActivityResult acts only on RESULT_NEGATIVE; any other answer
        // just closes the dialog.
        AlertBottomDialog.newInstance(
            this,
            requestCode,
            AlertBottomDialog.DialogType.ERROR,
            getString(R.string.pp_error_when_send_data),
            getString(R.string.pp_return_to_list),
            error.getMessageUI(requireContext()),
            getString(R.string.pp_retry_send)
        ).show(parentFragmentManager, AlertBottomDialog.TAG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The preview screen answers RESULT_OK to confirm; any other result leaves the job
            // unsent.
            REQUEST_CODE_PRINT_PREVIEW ->
                if (resultCode == Activity.RESULT_OK) viewModel.sendToPrint()
            REQUEST_CODE_CREATE_PREVIEW_ERROR ->
                if (resultCode == AlertBottomDialog.RESULT_NEGATIVE) viewModel.getPreview()
            REQUEST_CODE_CREATE_PRINT_JOB_ERROR ->
                if (resultCode == AlertBottomDialog.RESULT_NEGATIVE) viewModel.sendToPrint()
            // Only the positive button of the success dialog runs the subclass step; any other way
            // of closing it stays on this screen.
            REQUEST_CODE_CREATE_PRINT_JOB_SUCCESS ->
                if (resultCode == AlertBottomDialog.RESULT_POSITIVE) onPrintSuccess()
        }
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so detaching it drops the
        // adapter's link to the old RecyclerView.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }
}
