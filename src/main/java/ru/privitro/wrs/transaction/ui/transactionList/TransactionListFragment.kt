/*
 * Shows the paged list of transactions, with swipe-to-refresh and a label for an empty list. The
 * view model's LiveData streams drive the screen: each new PagedList goes to the adapter, and the
 * network and refresh states go to the adapter too. A PagedList callback is moved onto each newly
 * displayed list so that every insert, remove or change checks again whether the list is empty.
 * Observers are set in onActivityCreated, after onViewCreated has attached the adapter to the
 * RecyclerView.
 */
package ru.privitro.wrs.transaction.ui.transactionList

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.transaction.R
import ru.privitro.wrs.transaction.databinding.FragmentTransactionListBinding
import ru.privitro.wrs.transaction.domain.model.NetworkState
import ru.privitro.wrs.transaction.domain.model.Transaction
import ru.privitro.wrs.transaction.ui.base.BaseFragment
import ru.privitro.wrs.transaction.ui.transactionList.adapter.TransactionListAdapter

class TransactionListFragment : BaseFragment(R.layout.fragment_transaction_list) {

    private val binding: FragmentTransactionListBinding by viewBinding(FragmentTransactionListBinding::bind)
    private val viewModel by viewModel<TransactionListViewModel>()

    override val toolbar: Toolbar get() = binding.toolbar.materialToolbar

    /**
     * The adapter is built with the fragment. Its lambda forwards to the view model's retry, which
     * re-runs the current listing's retry.
     */
    private val adapter =
        TransactionListAdapter {
            viewModel.retry()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.transactions.observe(viewLifecycleOwner) { list ->
            adapter.currentList?.removeWeakCallback(weakCallback)
            list.addWeakCallback(adapter.currentList, weakCallback)
            // The block runs once the diff has been committed. Scrolling to the first fully
            // visible item keeps that item in view after the swap.
            adapter.submitList(list) {
                // Scroll to the first completely visible item, if there is one
                val first =
                    (binding.rvTransactions.layoutManager as LinearLayoutManager)
                        .findFirstCompletelyVisibleItemPosition()
                // NO_POSITION means no item is fully visible, for example when the list is empty,
                // so no scroll happens.
                if (first != RecyclerView.NO_POSITION) {
                    binding.rvTransactions.scrollToPosition(first)
                }
            }
        }

        viewModel.networkState.observe(viewLifecycleOwner) {
            adapter.setNetworkState(it)
        }

        viewModel.refreshState.observe(viewLifecycleOwner) {
            // The empty check runs only on SUCCESS, so the label is not shown while loading or
            // after a failed refresh.
            if (it == NetworkState.SUCCESS) checkEmptyList()
            adapter.setNetworkState(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvTransactions.adapter = adapter

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
            // The spinner is cleared at once, because refresh progress reaches the adapter through
            // refreshState instead.
            binding.swipeRefresh.isRefreshing = false
        }
    }

    /**
     * PagedList holds this callback only weakly. This field is the strong reference that keeps it
     * alive for as long as the fragment exists.
     */
    private val weakCallback =
        object : PagedList.Callback() {
            override fun onChanged(
                position: Int,
                count: Int,
            ) {
                checkEmptyList()
            }

            override fun onInserted(
                position: Int,
                count: Int,
            ) {
                checkEmptyList()
            }

            override fun onRemoved(
                position: Int,
                count: Int,
            ) {
                checkEmptyList()
            }
        }

    private fun checkEmptyList() {
        // isNullOrEmpty covers the case where no list has been submitted yet. For example, a null
        // list or a list of zero items shows the label.
        binding.tvEmptyList.visibility = if (adapter.currentList.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
