/*
 * Shows the items of one print task and runs the workflow around it: scanning a code, creating or
 * editing a price item or price list, previewing, sending to print and deleting the task. User
 * actions go to PrintTaskViewModel. Its LiveData streams refresh the header, list and buttons, and
 * they also start navigation or bottom dialogs. Each screen or dialog opened here reports back
 * through onActivityResult, keyed by the request codes in the companion object, and that result
 * picks the next view model call or screen. The view model is built lazily from the task id and
 * type arguments, so those arguments must already be set, as newInstance does, before it is first
 * used.
 */
package ru.privitro.wrs.priceprinting.ui.printTask

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import android.content.Intent
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.databinding.FragmentPpPrintTaskBinding
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.domain.model.ui.IPrintTaskItem
import ru.privitro.wrs.priceprinting.ui.base.BaseFragment
import ru.privitro.wrs.priceprinting.ui.base.bottomAlertDialog.AlertBottomDialog
import ru.privitro.wrs.priceprinting.ui.base.bottomAlertDialog.DeleteBottomDialog
import ru.privitro.wrs.priceprinting.ui.priceItem.PriceItemViewModel
import ru.privitro.wrs.priceprinting.ui.priceList.PriceListViewModel
import ru.privitro.wrs.priceprinting.ui.scanner.ScannerFragment
import ru.privitro.wrs.priceprinting.util.argument
import ru.privitro.wrs.priceprinting.util.getMessageUI
import ru.privitro.wrs.priceprinting.util.setStatus

class PrintTaskFragment : BaseFragment(R.layout.fragment_pp_print_task) {

    companion object {
        private const val KEY_SAP = "keySap"
        private const val KEY_PRINT_TASK_ID = "keyPrintTaskId"
        private const val KEY_PRINT_TASK_TYPE = "keyPrintTaskType"
        private const val KEY_START_SCANNER = "keyStartScanner"

        /**
         * These request codes tell onActivityResult which screen or dialog a result came from, so
         * each value must stay distinct from the others.
         */
        private const val REQUEST_CODE_SCANNER = 9
        private const val REQUEST_CODE_PRICE_ITEM = 10
        private const val REQUEST_CODE_PRICE_LIST = 11
        private const val REQUEST_CODE_DELETE_TASK = 12
        private const val REQUEST_CODE_PRINT_PREVIEW = 15
        private const val REQUEST_CODE_CREATE_PREVIEW_ERROR = 16
        private const val REQUEST_CODE_CREATE_PRINT_JOB_ERROR = 17
        private const val REQUEST_CODE_CREATE_PRINT_JOB_SUCCESS = 18

        /**
         * All four values go into the arguments bundle under the keys above, and the delegated
         * properties below read them back by the same keys, so a renamed key must change in both
         * places. PrintTaskType goes in as a Serializable enum.
         */
        fun newInstance(
            sap: String,
            printTaskId: Long,
            printTaskType: PrintTaskType,
            startScanner: Boolean
        ) =
            PrintTaskFragment().apply {
                arguments = bundleOf(
                    KEY_SAP to sap,
                    KEY_PRINT_TASK_ID to printTaskId,
                    KEY_PRINT_TASK_TYPE to printTaskType,
                    KEY_START_SCANNER to startScanner
                )
            }
    }

    private val sap: String by argument(KEY_SAP)
    private val printTaskId: Long by argument(KEY_PRINT_TASK_ID)
    private val printTaskType: PrintTaskType by argument(KEY_PRINT_TASK_TYPE)
    private val startScanner: Boolean by argument(KEY_START_SCANNER)

    private val binding: FragmentPpPrintTaskBinding by viewBinding(FragmentPpPrintTaskBinding::bind)
    /**
     * Koin builds the view model on first access, passing the task id and type. The first access
     * happens only inside listeners and observers, after the arguments exist.
     */
    private val viewModel: PrintTaskViewModel by lazy {
        getViewModel {
            parametersOf(printTaskId, printTaskType)
        }
    }
    /**
     * The adapter lives as long as the fragment, not its view, so onDestroyView detaches it. A
     * click goes through selectTaskItem, which sends back a navigation event, while a delete goes
     * straight to the view model.
     */
    private val adapter: PrintTaskAdapter = PrintTaskAdapter(
        object : PrintTaskAdapter.OnItemClickListener {
            override fun onItemClick(item: IPrintTaskItem) {
                viewModel.selectTaskItem(item)
            }

            override fun onItemDelete(item: IPrintTaskItem) {
                viewModel.deleteTaskItem(item)
            }
        }
    )

    override fun getToolbar(): Toolbar = binding.appBar.materialToolbar
    override fun getTitle(): String = getString(R.string.pp_price_printing)
    override fun getSubTitle(): String = getString(R.string.pp_print_job)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (startScanner) {
            // Reset the flag so the scanner is opened automatically only once
            arguments?.putBoolean(KEY_START_SCANNER, false)
            // The scanner result comes back in onActivityResult under REQUEST_CODE_SCANNER.
            goToScanner(printTaskType)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@PrintTaskFragment.adapter
        }

        binding.cvTitle.apply {
            // The observer below also sets isChecked from the task, which fires this listener. The
            // isPressed check forwards only real taps, so the view model does not get back the
            // value it just displayed.
            cbInStock.setOnCheckedChangeListener { button, isChecked ->
                if (button.isPressed) {
                    viewModel.setInStock(isChecked)
                }
            }
        }

        binding.btnAdd.apply {
            // This when expression must cover every PrintTaskType, so a new type needs a label
            // here and in the sent-message choice below.
            val stringRes = when (printTaskType) {
                PrintTaskType.PRICE_TAGS -> R.string.pp_add_price
                PrintTaskType.PRICE_LISTS -> R.string.pp_add_price_list
            }
            setText(stringRes)
            setOnClickListener {
                goToScanner(printTaskType)
            }
        }

        binding.btnPrint.setOnClickListener {
            // Print only requests a preview. The actual send starts only when the preview screen
            // returns RESULT_OK.
            viewModel.getPreview()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The progress bar shows only for LOADING, and the main content only for SUCCESS or ERROR,
        // so any other state hides both.
        viewModel.networkStateLiveData.observe(viewLifecycleOwner, Observer { state ->
            binding.progressBar.isVisible = state is NetworkState.LOADING
            binding.clMain.isVisible = state is NetworkState.SUCCESS || state is NetworkState.ERROR
        })

        // Setting cbInStock.isChecked here is not a press, so the in-stock listener does not
        // forward it to the view model.
        viewModel.printTaskLiveData.observe(viewLifecycleOwner, Observer { ui ->
            binding.cvTitle.apply {
                tvStatus.setStatus(ui.status)
                tvType.setText(ui.task.type.stringRes)
                cbInStock.isChecked = ui.task.inStock
                tvItemCount.text = ui.items.size.toString()
            }

            binding.groupEmptyList.isVisible = ui.items.isEmpty()
            binding.btnPrint.isVisible = ui.items.isNotEmpty()
            // With no items, Print is hidden and Add is the main action, with white text on an
            // accent background. Once items exist, Print appears and Add switches to accent text
            // on a white background.
            if (ui.items.isEmpty()) {
                binding.btnAdd.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                DrawableCompat.setTint(
                    binding.btnAdd.background,
                    ContextCompat.getColor(requireContext(), R.color.colorAccent)
                )
            } else {
                binding.btnAdd.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorAccent
                    )
                )
                DrawableCompat.setTint(
                    binding.btnAdd.background,
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
            }

            adapter.submitList(ui.items)
        })

        // Edit mode reuses the request codes of Create mode, so an editor result is handled the
        // same way whichever mode opened it.
        viewModel.selectTaskItemEvent.observe(viewLifecycleOwner, EventObserver { action ->
            when (action) {
                is PrintTaskViewModel.SelectTaskItemAction.PriceItem -> {
                    router.goToPriceItem(
                        PriceItemViewModel.Action.Edit(sap, action.printTaskId, action.id),
                        this,
                        REQUEST_CODE_PRICE_ITEM
                    )
                }
                is PrintTaskViewModel.SelectTaskItemAction.PriceList -> {
                    router.goToPriceList(
                        PriceListViewModel.Action.Edit(sap, action.printTaskId, action.id),
                        this,
                        REQUEST_CODE_PRICE_LIST
                    )
                }
            }
        })

        viewModel.createPreviewEvent.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is Result.Success -> {
                    // The preview screen receives the preview data, and its RESULT_OK then leads
                    // to sendToPrint.
                    router.goToPrintPreview(
                        event.data,
                        this@PrintTaskFragment,
                        REQUEST_CODE_PRINT_PREVIEW
                    )
                }
                is Result.Error -> {
                    val title = getString(R.string.pp_error_when_send_data)
                    val message = event.exception.getMessageUI(requireContext())
                    val button1Text = getString(R.string.pp_retry_send)
                    val button2Text = getString(R.string.pp_return_to_list)
                    // The arguments are passed in the order title, button2Text, message,
                    // button1Text. A RESULT_NEGATIVE from this dialog reruns getPreview.
                    AlertBottomDialog.newInstance(
                        this@PrintTaskFragment,
                        REQUEST_CODE_CREATE_PREVIEW_ERROR,
                        AlertBottomDialog.DialogType.ERROR,
                        title,
                        button2Text,
                        message,
                        button1Text
                    ).show(parentFragmentManager, AlertBottomDialog.TAG)
                }
                else -> Unit
            }
        })

        viewModel.createPrintJobEvent.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is Result.Success -> {
                    // The success message depends on the task type of this screen, not on the type
                    // of any single item.
                    val label = when (printTaskType) {
                        PrintTaskType.PRICE_TAGS -> R.string.pp_price_items_was_sent
                        PrintTaskType.PRICE_LISTS -> R.string.pp_price_lists_was_sent
                    }
                    val title = getString(label)
                    val button2Text = getString(R.string.pp_return_to_task_list)
                    // This success dialog gets only a title and one button text. A RESULT_POSITIVE
                    // from it deletes the task.
                    AlertBottomDialog.newInstance(
                        this@PrintTaskFragment,
                        REQUEST_CODE_CREATE_PRINT_JOB_SUCCESS,
                        AlertBottomDialog.DialogType.SUCCESS,
                        title,
                        button2Text
                    ).show(parentFragmentManager, AlertBottomDialog.TAG)
                }
                is Result.Error -> {
                    val title = getString(R.string.pp_error_when_send_data)
                    val message = event.exception.getMessageUI(requireContext())
                    val button1Text = getString(R.string.pp_retry_send)
                    val button2Text = getString(R.string.pp_return_to_list)
                    // Arguments follow the same order as in the preview error dialog, and
                    // RESULT_NEGATIVE from this dialog retries sendToPrint.
                    AlertBottomDialog.newInstance(
                        this@PrintTaskFragment,
                        REQUEST_CODE_CREATE_PRINT_JOB_ERROR,
                        AlertBottomDialog.DialogType.ERROR,
                        title,
                        button2Text,
                        message,
                        button1Text
                    ).show(parentFragmentManager, AlertBottomDialog.TAG)
                }
                else -> Unit
            }
        })

        // The view model decides when to leave, and the fragment only runs onBackPressed.
        viewModel.goBackEvent.observe(viewLifecycleOwner, EventObserver {
            onBackPressed()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_SCANNER -> {
                // If data is null or ScannerFragment.getResult yields null, nothing opens. The
                // editor is chosen from the scanned result's taskType, and a Create action carries
                // the sap, the scanned localCode and this task id.
                data?.let { ScannerFragment.getResult(it) }?.let { code ->
                    when (code.taskType) {
                        PrintTaskType.PRICE_TAGS -> {
                            router.goToPriceItem(
                                PriceItemViewModel.Action.Create(
                                    sap,
                                    code.localCode,
                                    printTaskId
                                ),
                                this,
                                REQUEST_CODE_PRICE_ITEM
                            )
                        }
                        PrintTaskType.PRICE_LISTS -> {
                            router.goToPriceList(
                                PriceListViewModel.Action.Create(
                                    sap,
                                    code.localCode,
                                    printTaskId
                                ),
                                this,
                                REQUEST_CODE_PRICE_LIST
                            )
                        }
                        else -> {
                        }
                    }
                }
            }
            // goBackToScannerInitiator runs for every editor result. Only RESULT_OK reopens the
            // scanner, which gives a scan, edit, scan loop that the user ends by cancelling the
            // editor.
            REQUEST_CODE_PRICE_ITEM -> {
                router.goBackToScannerInitiator()
                if (resultCode == Activity.RESULT_OK) {
                    goToScanner(PrintTaskType.PRICE_TAGS)
                }
            }
            // This branch works like the price item branch, but the loop stays with price lists.
            REQUEST_CODE_PRICE_LIST -> {
                router.goBackToScannerInitiator()
                if (resultCode == Activity.RESULT_OK) {
                    goToScanner(PrintTaskType.PRICE_LISTS)
                }
            }
            REQUEST_CODE_DELETE_TASK -> {
                // Deleting needs an explicit confirmation from DeleteBottomDialog. Any other
                // result leaves the task as it is.
                if (resultCode == DeleteBottomDialog.RESULT_POSITIVE) {
                    viewModel.deletePrintTask()
                }
            }
            REQUEST_CODE_PRINT_PREVIEW -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.sendToPrint()
                }
            }
            REQUEST_CODE_CREATE_PREVIEW_ERROR -> {
                // Here retry is signalled by RESULT_NEGATIVE, matching the button order passed to
                // the error dialog. Any other result, such as the return button, does nothing
                // here.
                if (resultCode == AlertBottomDialog.RESULT_NEGATIVE) {
                    viewModel.getPreview()
                }
            }
            REQUEST_CODE_CREATE_PRINT_JOB_ERROR -> {
                if (resultCode == AlertBottomDialog.RESULT_NEGATIVE) {
                    viewModel.sendToPrint()
                }
            }
            REQUEST_CODE_CREATE_PRINT_JOB_SUCCESS -> {
                // After a successful send, confirming the success dialog removes the task through
                // the same deletePrintTask used by the menu.
                if (resultCode == AlertBottomDialog.RESULT_POSITIVE) {
                    viewModel.deletePrintTask()
                }
            }
        }
    }

    /**
     * Every scanner launch uses the same request code, so the result handler reads the item type
     * from the scan result rather than from this argument.
     */
    private fun goToScanner(taskType: PrintTaskType) {
        router.goToScanner(taskType, this, REQUEST_CODE_SCANNER)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached before super to let the old
        // RecyclerView go. A recreated view sets it again in onViewCreated.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.pp_menu_delete, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_delete -> {
                // The tag lookup stops repeated taps from stacking a second delete dialog. The
                // item still counts as handled and returns true.
                if (parentFragmentManager.findFragmentByTag(DeleteBottomDialog.TAG) == null) {
                    DeleteBottomDialog.newInstance(
                        this,
                        REQUEST_CODE_DELETE_TASK
                    ).show(parentFragmentManager, DeleteBottomDialog.TAG)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
