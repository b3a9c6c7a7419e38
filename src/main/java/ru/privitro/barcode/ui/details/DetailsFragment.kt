/*
 * Shows one label's fields and its group's attributes. Observers are registered in onViewCreated
 * before the view model loads the group data, and the group data fills the category text and the
 * list. Pull-to-refresh starts a groups sync through WorkManager and watches that work. The list
 * reloads when the sync succeeds, and a snackbar shows when it fails or is cancelled. The refresh
 * spinner is stopped by new group data, by a need-sync event or by a failed sync.
 */
package ru.privitro.barcode.ui.details

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.koin.android.viewmodel.ext.android.getViewModel
import ru.privitro.barcode.R
import ru.privitro.barcode.common.BarcodeRouter
import ru.privitro.barcode.common.toString
import ru.privitro.barcode.databinding.FragmentDetailsBinding
import ru.privitro.barcode.models.view.GroupWithSelectedAttributes
import ru.privitro.barcode.models.view.Label
import ru.privitro.barcode.sync.GroupsSyncWorker
import ru.privitro.barcode.ui.base.BaseFragment
import ru.privitro.wrs.core.util.viewBinding

class DetailsFragment : BaseFragment(R.layout.fragment_details) {

    private val binding by viewBinding(FragmentDetailsBinding::bind)

    /**
     * Given to getInstance and kept in the arguments, so a fragment the system recreates has it
     * too. onViewCreated reads it straight away.
     */
    internal val label by lazy { requireArguments().getSerializable(ARG_LABEL) as Label }

    private val viewModelDelegate = lazy { getViewModel<DetailsViewModel>() }
    internal val viewModel by viewModelDelegate

    override val titleId = R.string.attributes_title
    /**
     * Only getInstance sets this. Unlike label, it is not stored in the arguments.
     */
    override lateinit var router: BarcodeRouter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar.toolbar, true)

        binding.tvBarcode.text = label.barcode
        binding.tvLocalcode.text = label.code
        binding.tvName.text = String.format(resources.getString(R.string.attributes_name), label.name)
        binding.tvDate.text = label.date.toString("dd.MM.yyyy HH:mm")

        // updateAttributesRecycler casts the adapter back to this type, so the adapter must be set
        // before group data can arrive.
        binding.attributesRecycler.adapter = AttributesListAdapter()

        initSwipe()
        observeGroupData()
        observeNeedSyncEvent()

        // Runs after the observers are attached, so the first result already reaches the list and
        // the spinner.
        viewModel.getGroupData(label.groupId, label.attributesWithSelectedValues)
    }

    private fun initSwipe() {
        // Each swipe adds a fresh status observer. The spinner keeps running until the data
        // observer or the sync status handling stops it.
        binding.refreshLayout.setOnRefreshListener {
            GroupsSyncWorker.Starter.startSync()
            observeSyncStatus()
        }
    }

    private fun observeGroupData() {
        viewModel.groupData.observe(viewLifecycleOwner) { attributes ->
            binding.refreshLayout.isRefreshing = false
            // Any emission stops the spinner, but a null value leaves the current category and
            // rows in place.
            attributes?.let { updateAttributesRecycler(it) }
        }
    }

    private fun observeNeedSyncEvent() {
        // This event means the group data could not be shown. The spinner is stopped and an error
        // snackbar appears in place of new rows.
        viewModel.needSyncEvent.observe(viewLifecycleOwner) {
            binding.refreshLayout.isRefreshing = false
            showSnack(R.string.label_info_error_text)
        }
    }

    private fun observeSyncStatus() {
        // Watches the unique work named by the worker's TAG, so it follows the sync that startSync
        // queued under that name.
        val workerLiveData = WorkManager.getInstance().getWorkInfosForUniqueWorkLiveData(GroupsSyncWorker.Starter.TAG)

        workerLiveData.observe(viewLifecycleOwner, object : Observer<List<WorkInfo>?> {
            override fun onChanged(statuses: List<WorkInfo>?) {
                // Only the first WorkInfo is checked. Any state other than the three below, or an
                // empty or null list, is ignored, and the observer stays attached.
                when (statuses?.firstOrNull()?.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        // Removing the observer once the work reaches a final state stops it
                        // reacting to later runs. A later swipe adds a new observer. On success,
                        // the spinner is cleared by the groupData observer when the reload
                        // finishes.
                        workerLiveData.removeObserver(this)
                        viewModel.getGroupData(label.groupId, label.attributesWithSelectedValues)
                    }
                    WorkInfo.State.FAILED,
                    WorkInfo.State.CANCELLED -> {
                        workerLiveData.removeObserver(this)
                        binding.refreshLayout.isRefreshing = false
                        showSnack(R.string.sync_error_text)
                    }
                    else -> {}
                }
            }
        })
    }

    private fun updateAttributesRecycler(group: GroupWithSelectedAttributes) {
        binding.tvCategory.text = String.format(resources.getString(R.string.attributes_category), group.groupName)
        (binding.attributesRecycler.adapter as AttributesListAdapter).updateData(group.attributes)
    }

    companion object {
        private const val ARG_LABEL = "label"

        /**
         * Puts the label into the arguments bundle, which is where the label property reads it.
         */
        fun getInstance(router: BarcodeRouter, label: Label): DetailsFragment {
            return DetailsFragment().apply {
                this.router = router
                arguments = bundleOf(ARG_LABEL to label)
            }
        }
    }
}
