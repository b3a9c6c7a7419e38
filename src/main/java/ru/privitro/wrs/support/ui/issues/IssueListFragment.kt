/*
 * Shows a searchable, paged list of issues of one IssueType, which is read from the fragment
 * arguments set by newInstance. Each edit of the search field goes to the view model. The view
 * model's LiveData streams feed network state and pages into the adapter. An adapter data observer
 * shows or hides an empty-list message as rows are inserted or removed. Tapping an issue swaps the
 * parent fragment manager's container for a RequestFragment and adds that change to the back
 * stack.
 */
package ru.privitro.wrs.support.ui.issues

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.FragmentIssueListBinding
import ru.privitro.wrs.support.domain.common.IssueType
import ru.privitro.wrs.support.ui.request.RequestFragment

internal class IssueListFragment : Fragment(R.layout.fragment_issue_list) {
    private val binding: FragmentIssueListBinding by viewBinding(FragmentIssueListBinding::bind)
    /**
     * The view model is created on first access with PAGE_SIZE and type, so the arguments must
     * already be set by then.
     */
    private val viewModel: IssueListViewModel by lazy {
        getViewModel {
            parametersOf(PAGE_SIZE, type)
        }
    }
    /**
     * This is re-read from the arguments on every access. It throws when the fragment was built
     * without newInstance.
     */
    private val type: IssueType
        get() = (arguments?.getSerializable(KEY_TYPE) as? IssueType)
            ?: throw IllegalArgumentException("Use newInstance() fun")
    private val adapter = IssueAdapter()
    /**
     * Only insertions and removals are watched, because those are the only changes that can move
     * itemCount to or from zero.
     */
    private val emptyAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            handleEmptyMessage()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            handleEmptyMessage()
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val KEY_TYPE = "type"

        fun newInstance(type: IssueType): IssueListFragment = IssueListFragment().apply {
            arguments = bundleOf(KEY_TYPE to type)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The adapter is a field and outlives the view. When the view is recreated after a
            // load that already succeeded, no new insert event will arrive, so the empty message
            // is set here directly.
            if (adapter.networkState == NetworkState.SUCCESS) handleEmptyMessage()
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Every change to the text, including clearing it, is sent as a new query.
                    s?.toString()?.let { viewModel.search(it) }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
            adapter.registerAdapterDataObserver(emptyAdapterDataObserver)
            adapter.retryCallback = { viewModel.retry() }
            // it.key and the list's type are passed on, so the request screen opens for the tapped
            // issue.
            adapter.onItemClickListener = {
                requireParentFragment().parentFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        RequestFragment.newInstance(it.key, type)
                    )
                    .addToBackStack(RequestFragment.TAG)
                    .commit()
            }
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            refreshLayout.setOnRefreshListener {
                viewModel.refresh()
                // The spinner is hidden at once rather than after the load finishes; load progress
                // is shown through the adapter's network state.
                refreshLayout.isRefreshing = false
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pull-to-refresh is enabled only once the initial load has succeeded, so it stays off
        // while loading and after a failure.
        viewModel.initialStateLiveData.observe(viewLifecycleOwner) {
            adapter.networkState = it
            binding.refreshLayout.isEnabled = it is NetworkState.SUCCESS
        }
        viewModel.networkStateLiveData.observe(viewLifecycleOwner) { adapter.networkState = it }
        viewModel.pagedListLiveData.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    override fun onDestroyView() {
        // The observer must be removed here because the adapter survives the view, and
        // handleEmptyMessage touches the binding.
        adapter.unregisterAdapterDataObserver(emptyAdapterDataObserver)
        super.onDestroyView()
    }

    /**
     * For example, with 0 items and an empty search field, the message reads
     * support_issue_list_empty. With 0 items and "abc" typed, it reads support_empty_list. With 1
     * or more items, the message is hidden.
     */
    private fun handleEmptyMessage() {
        binding.apply {
            tvEmptyList.isVisible = adapter.itemCount == 0
            if (etSearch.text.isNullOrEmpty()) {
                tvEmptyList.setText(R.string.support_issue_list_empty)
            } else {
                tvEmptyList.setText(R.string.support_empty_list)
            }
        }
    }

    /**
     * Lets code holding this fragment reload the list from outside.
     */
    fun refreshList() {
        viewModel.refresh()
    }
}
