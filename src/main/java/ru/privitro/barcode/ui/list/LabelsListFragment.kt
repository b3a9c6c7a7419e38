/*
 * Shows the paged list of labels with a toolbar, an add button that opens the scanner, a filter
 * menu and pull-to-refresh. Data comes from LabelsListViewModel: the list is re-requested on each
 * onResume and handed to LabelsListAdapter when dataSource emits, and load errors become a
 * snackbar. Pull-to-refresh starts GroupsSyncWorker and watches its unique work until it ends,
 * then hides the spinner and reports the result.
 */
package ru.privitro.barcode.ui.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager

import org.koin.android.viewmodel.ext.android.viewModel

import ru.privitro.barcode.R
import ru.privitro.barcode.common.BarcodeRouter
import ru.privitro.barcode.databinding.FragmentBarcodeListBinding
import ru.privitro.barcode.sync.GroupsSyncWorker
import ru.privitro.barcode.ui.base.BaseFragment
import ru.privitro.barcode.ui.list.paging.LabelsListAdapter
import ru.privitro.wrs.core.util.viewBinding

class LabelsListFragment : BaseFragment(R.layout.fragment_barcode_list) {
    /**
     * Assigned by getInstance and from the host in BaseFragment.onAttach, so a fragment the system
     * recreates has it too.
     */
    override lateinit var router: BarcodeRouter
    private val binding: FragmentBarcodeListBinding by viewBinding(FragmentBarcodeListBinding::bind)
    private val viewModel: LabelsListViewModel by viewModel()
    /**
     * Kept so the filtersVisible observer can show or hide the remove-filters item; it stays null
     * until onCreateOptionsMenu runs.
     */
    private var removeOption: MenuItem? = null

    override val titleId get() = R.string.label_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(toolbar = binding.toolbar, isHomeBtnEnabled = true)
        binding.fabAdd.setOnClickListener { router.goToScanner() }
        initRecycler()
        initSwipe()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.list, menu)
        removeOption = menu.findItem(R.id.filters_remove)
        // A null value is ignored and the item keeps its current state; true arrives only when the
        // repo holds filters.
        viewModel.filtersVisible.observe(viewLifecycleOwner) { visible ->
            visible?.let {
                removeOption?.isVisible = visible
            }
        }
    }

    /**
     * Returns true for the two handled items so the event is consumed; every other item goes to
     * the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.filters -> {
            router.goToFilters()
            true
        }
        R.id.filters_remove -> {
            viewModel.clearFilters()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen, e.g. back from filters, so the list and the
        // remove-filters item reflect filters set elsewhere.
        viewModel.updateData()
    }

    private fun initSwipe() {
        binding.refreshLayout.setOnRefreshListener {
            // The spinner stays on until the observer below sees a finished state.
            GroupsSyncWorker.Starter.startSync()
            observeSyncStatus()
        }
    }

    private fun observeSyncStatus() {
        val syncLiveData = WorkManager.getInstance()
            .getWorkInfosForUniqueWorkLiveData(GroupsSyncWorker.Starter.TAG)
        // Only the first WorkInfo is checked; ENQUEUED, RUNNING, BLOCKED or a null list leave the
        // spinner on. On SUCCEEDED, FAILED or CANCELLED the observer removes itself, so later
        // emissions show no second snackbar.
        val o = object: Observer<List<WorkInfo>?> {
            override fun onChanged(statuses: List<WorkInfo>?) {
                val info = statuses?.firstOrNull()
                when (info?.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        binding.refreshLayout.isRefreshing = false
                        syncLiveData.removeObserver(this)
                        showSnack(R.string.sync_success_text)
                    }
                    WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                        binding.refreshLayout.isRefreshing = false
                        syncLiveData.removeObserver(this)
                        showSnack(R.string.sync_error_text)
                    }
                    else -> {}
                }
            }
        }
        // Tied to viewLifecycleOwner, so the observer is also dropped when the view is destroyed.
        syncLiveData.observe(viewLifecycleOwner, o)
    }

    private fun initRecycler() {
        binding.labelsRecycler.adapter = LabelsListAdapter { label ->
            router.goToDetailsFragment(label)
        }
        // The adapter must be set before this, since the dataSource observer casts it to
        // LabelsListAdapter.
        observeLabelsDataSource()
    }

    private fun observeLabelsDataSource() {
        viewModel.dataSource.observe(viewLifecycleOwner) {
            (binding.labelsRecycler.adapter as LabelsListAdapter).submitList(it)
        }
        viewModel.loadError.observe(viewLifecycleOwner) { showSnack(R.string.barcode_request_error) }
    }



    // DO NOTHING on back pressed
    override fun onBackPressed() {}

    companion object {
        /**
         * Sets router before the fragment is attached; see the comment on router.
         */
        fun getInstance(router: BarcodeRouter) = LabelsListFragment().also { it.router = router }
    }
}
