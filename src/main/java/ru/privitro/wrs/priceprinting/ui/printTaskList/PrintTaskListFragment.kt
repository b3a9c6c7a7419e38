/*
 * Lists one store's local jobs from the view model and starts the create flow in three steps
 * through onActivityResult. A button opens the scanner for a job type. The scanner's code then
 * opens the price-tag or price-list editor with a Create action, and the editor's job id opens the
 * new job. The store code from the arguments goes to the view model and to every router call.
 */
package ru.privitro.wrs.priceprinting.ui.printTaskList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.databinding.FragmentPpPrintTaskListBinding
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.ui.base.BaseFragment
import ru.privitro.wrs.priceprinting.ui.priceItem.PriceItemFragment
import ru.privitro.wrs.priceprinting.ui.priceItem.PriceItemViewModel
import ru.privitro.wrs.priceprinting.ui.priceList.PriceListFragment
import ru.privitro.wrs.priceprinting.ui.priceList.PriceListViewModel
import ru.privitro.wrs.priceprinting.ui.scanner.ScannerFragment
import ru.privitro.wrs.priceprinting.util.argument

/**
 * The local print jobs of the chosen store. A job is opened by a tap; a new price-tag or price-list
 * job starts with the scanner and is created when its first line is saved. The menu opens the
 * archive of jobs sent to print.
 */
class PrintTaskListFragment : BaseFragment(R.layout.fragment_pp_print_task_list) {

    companion object {
        private const val KEY_SAP = "keySap"

        /**
         * Each step of the create flow has its own request code, and this fragment is passed as
         * the target to each step.
         */
        private const val REQUEST_CODE_SCANNER = 9
        private const val REQUEST_CODE_PRICE_ITEM = 10
        private const val REQUEST_CODE_PRICE_LIST = 11

        fun newInstance(sap: String) = PrintTaskListFragment().apply {
            arguments = bundleOf(KEY_SAP to sap)
        }
    }

    private val sap: String by argument(KEY_SAP)
    private val binding by viewBinding(FragmentPpPrintTaskListBinding::bind)
    /**
     * The view model is lazy, so sap is read from the arguments on first use, after they are set.
     */
    private val viewModel by lazy { getViewModel<PrintTaskListViewModel> { parametersOf(sap) } }
    /**
     * A tap opens the existing job by its id and type.
     */
    private val adapter = PrintTaskListAdapter { router.goToTask(sap, it.id, it.type) }

    override fun getToolbar(): Toolbar = binding.appBar.materialToolbar
    override fun getTitle(): String = getString(R.string.pp_price_printing)
    override fun getSubTitle(): String = getString(R.string.pp_print_task_list)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.btnPrintPrice.setOnClickListener {
            router.goToScanner(PrintTaskType.PRICE_TAGS, this, REQUEST_CODE_SCANNER)
        }
        binding.btnPrintPriceList.setOnClickListener {
            router.goToScanner(PrintTaskType.PRICE_LISTS, this, REQUEST_CODE_SCANNER)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // An empty list shows the empty group instead of the list.
        viewModel.printTasksLiveData.observe(viewLifecycleOwner) { list ->
            binding.groupEmptyList.isVisible = list.isEmpty()
            binding.recyclerView.isVisible = list.isNotEmpty()
            adapter.submitList(list)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The first line of a new job: no job id yet, the editor creates the job on save.
            REQUEST_CODE_SCANNER -> data?.let { ScannerFragment.getResult(it) }?.let { code ->
                when (code.taskType) {
                    // localCode is null after manual input and goes to the editor as it is.
                    PrintTaskType.PRICE_TAGS -> router.goToPriceItem(
                        PriceItemViewModel.Action.Create(sap, code.localCode, null), this, REQUEST_CODE_PRICE_ITEM
                    )
                    PrintTaskType.PRICE_LISTS -> router.goToPriceList(
                        PriceListViewModel.Action.Create(sap, code.localCode, null), this, REQUEST_CODE_PRICE_LIST
                    )
                }
            }
            // The job was created: open it, with the scanner again when the user adds more.
            REQUEST_CODE_PRICE_ITEM -> data?.let { PriceItemFragment.getTaskId(it) }?.let {
                router.goBackToScannerInitiator()
                // The last flag is true only when the editor answered RESULT_OK. The price-list
                // editor sends that for "add more", while "finish" gives RESULT_CANCELED.
                router.goToTask(sap, it, PrintTaskType.PRICE_TAGS, resultCode == Activity.RESULT_OK)
            }
            // This works the same as for price tags, with the price-list job type.
            REQUEST_CODE_PRICE_LIST -> data?.let { PriceListFragment.getTaskId(it) }?.let {
                router.goBackToScannerInitiator()
                router.goToTask(sap, it, PrintTaskType.PRICE_LISTS, resultCode == Activity.RESULT_OK)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds the archive item, which opens the archive list for the same store.
        inflater.inflate(R.menu.pp_menu_archive, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.item_archive -> {
                router.goToArchiveTaskList(sap)
                // Returning true marks the tap as handled.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onDestroyView() {
        // Detaches the adapter, which outlives the view, from the RecyclerView being destroyed.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }
}
