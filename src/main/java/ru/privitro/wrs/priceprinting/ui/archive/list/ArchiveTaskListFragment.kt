/*
 * Shows a paged list of archived print tasks for the SAP passed in the fragment arguments, and
 * tapping a row opens that task through the router. The view model is created lazily with the SAP
 * as its parameter. onViewCreated wires the adapter, the empty-list observer and pull-to-refresh.
 * onActivityCreated subscribes to the network state and the paged list, and onDestroyView detaches
 * the retry callback and the observer.
 */
package ru.privitro.wrs.priceprinting.ui.archive.list

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.databinding.FragmentPpArchiveTaskListBinding
import ru.privitro.wrs.priceprinting.ui.base.BaseFragment
import ru.privitro.wrs.priceprinting.util.argument

class ArchiveTaskListFragment :
    BaseFragment(R.layout.fragment_pp_archive_task_list) {

    private val sap: String by argument(KEY_SAP)
    private val binding by viewBinding(FragmentPpArchiveTaskListBinding::bind)
    /**
     * Lazy creation means the SAP argument is first read on use, and parametersOf hands it to the
     * view model constructor.
     */
    private val viewModel by lazy { getViewModel<ArchiveTaskListViewModel> { parametersOf(sap) } }
    private val adapter = ArchiveTaskListAdapter { router.goToArchiveTask(it.id) }
    /**
     * Reacts only to insert and remove events, because those are the only ones that change
     * itemCount.
     */
    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {

        // Shows the empty-list label only while the adapter has no items
        private fun handleEmptyView() {
            // With 0 items, isGone becomes false and the label shows. With any item, the label is
            // hidden.
            binding.tvEmptyList.isGone = (adapter.itemCount == 0).not()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            handleEmptyView()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            handleEmptyView()
        }
    }

    override fun getToolbar(): Toolbar = binding.appBar.materialToolbar

    override fun getTitle(): String = getString(R.string.pp_price_printing)

    override fun getSubTitle(): String = getString(R.string.pp_archive)

    companion object {
        private const val KEY_SAP = "keySap"

        // Stores the SAP under KEY_SAP, where the sap delegate reads it back.
        fun newInstance(sap: String): ArchiveTaskListFragment = ArchiveTaskListFragment().apply {
            arguments = bundleOf(KEY_SAP to sap)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            adapter.setRetryCallback { viewModel.retry() }
            refreshLayout.setOnRefreshListener {
                // Clears the swipe spinner at once instead of keeping it visible during the
                // reload.
                refreshLayout.isRefreshing = false
                viewModel.refresh()
            }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            // Unregistered in onDestroyView, so the observer, which touches binding, does not
            // outlive the view.
            adapter.registerAdapterDataObserver(adapterObserver)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(viewModel) {
            networkStateLiveData.observe(
                viewLifecycleOwner,
                {
                    // Pull-to-refresh is enabled only after a SUCCESS state, so it cannot start
                    // while a load is running or has failed.
                    binding.refreshLayout.isEnabled = it is NetworkState.SUCCESS
                    adapter.setNetworkState(it)
                })
            pagedListLiveData.observe(
                viewLifecycleOwner,
                { adapter.submitList(it) })
        }
    }

    override fun onDestroyView() {
        // Drops the retry lambda, which refers to this fragment's view model, before the view goes
        // away.
        adapter.setRetryCallback(null)
        adapter.unregisterAdapterDataObserver(adapterObserver)
        super.onDestroyView()
    }
}
