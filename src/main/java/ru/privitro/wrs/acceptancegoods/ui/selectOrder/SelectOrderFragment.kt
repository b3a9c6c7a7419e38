/*
 * Shows a shop's orders in one list, with local orders above remote ones, and hands every tap to
 * SelectOrderViewModel. The view model answers with one of three events, and each event pushes a
 * goods screen or an invoice screen through the router. Text typed in the toolbar SearchView is
 * debounced before it reaches viewModel.searchQuery. Collapsing the search or resuming the screen
 * resets the query to empty. The fragment must be built with newInstance, because the view model
 * reads the sap argument and the title reads the shop name.
 */
package ru.privitro.wrs.acceptancegoods.ui.selectOrder

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.debounce
import ru.privitro.wrs.acceptancegoods.common.queryLiveData
import ru.privitro.wrs.acceptancegoods.databinding.FragmentSelectOrderBinding
import ru.privitro.wrs.acceptancegoods.ui.BaseFragment
import ru.privitro.wrs.acceptancegoods.ui.goods.localGoods.LocalGoodsFragment
import ru.privitro.wrs.acceptancegoods.ui.goods.remoteGoods.RemoteGoodsFragment
import ru.privitro.wrs.acceptancegoods.ui.invoice.InvoiceFragment
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding

/**
 * Argument keys, written only by newInstance and read by the view model factory and by title.
 */
private const val ARG_SAP = "ARG_SAP"
private const val ARG_SHOP_NAME = "ARG_SHOP_NAME"
/**
 * A burst of keystrokes less than 300 ms apart produces a single search query.
 */
private const val SEARCH_DEBOUNCE_MILLIS = 300L

class SelectOrderFragment : BaseFragment(R.layout.fragment_select_order) {

    private val binding: FragmentSelectOrderBinding by viewBinding(FragmentSelectOrderBinding::bind)
    /**
     * Lazy, so the arguments are read on first use, after newInstance has set them. Without
     * ARG_SAP, parametersOf receives null.
     */
    private val viewModel: SelectOrderViewModel by lazy {
        getViewModel<SelectOrderViewModel> { parametersOf(arguments?.getString(ARG_SAP)) }
    }

    /**
     * Throws when the fragment was created without newInstance, because the shop name is then
     * missing.
     */
    override val title: String
        get() = arguments?.getString(ARG_SHOP_NAME) ?: throw IllegalArgumentException("Use newInstance() fun!")
    override val subTitle: String
        get() = getString(R.string.ag_select_order_subtitle)

    /**
     * The adapters are fields, so they outlive each view; onDestroyView detaches them from the
     * RecyclerView.
     */
    private val localAdapter = LocalOrdersAdapter {
        viewModel.selectedOrder(it)
    }
    /**
     * The first lambda handles the retry action and the second forwards the chosen order, just as
     * the local adapter does.
     */
    private val remoteAdapter = RemoteOrdersAdapter({
        viewModel.retry()
    }) {
        viewModel.selectedOrder(it)
    }
    /**
     * Adding localAdapter first places local orders above remote ones in the single RecyclerView.
     */
    private val concatAdapter = ConcatAdapter().apply {
        addAdapter(localAdapter)
        addAdapter(remoteAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never called and the search action does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.ag_menu_search, menu)
        setupSearch(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setupSearch(menu: Menu) {
        val menuItem = menu.findItem(R.id.actionSearch)
        val searchView = menuItem.actionView as SearchView
        // The check stops a second debounced observer from being attached to the same SearchView's
        // query LiveData, which would send each query twice.
        if (!searchView.queryLiveData.hasObservers()) {
            searchView.queryLiveData.debounce(SEARCH_DEBOUNCE_MILLIS)
                .observe(viewLifecycleOwner) { query -> viewModel.searchQuery(query) }
        }
        // Expanding focuses the field, and collapsing clears the filter. Returning true lets both
        // actions go ahead.
        menuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                searchView.requestFocus()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                viewModel.searchQuery("")
                return true
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.rvOrders) { adapter = concatAdapter }
        // The full-screen error view retries through the same viewModel.retry as the adapter's
        // retry lambda.
        binding.vErrorRetry.btnRetry.setOnClickListener {
            viewModel.retry()
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter before super.onDestroyView drops the link between the long-lived
        // adapters and the destroyed view.
        binding.rvOrders.adapter = null
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(binding.toolbar.materialToolbar)

        with(viewModel) {

            // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
            // destroyed and attached again on the next view.
            localOrders.observe(viewLifecycleOwner) { orders ->
                localAdapter.submitList(orders)
            }
            remoteOrders.observe(viewLifecycleOwner) { orders ->
                // Once the new list is applied, keep the first fully visible item in place
                remoteAdapter.submitList(orders) {
                    val scrollToPosition =
                        (binding.rvOrders.layoutManager as LinearLayoutManager)
                            .findFirstCompletelyVisibleItemPosition()
                    // NO_POSITION means no item is fully visible, so there is no position to keep.
                    if (scrollToPosition != RecyclerView.NO_POSITION) {
                        binding.rvOrders.scrollToPosition(scrollToPosition)
                    }
                }
            }
            // networkState and initialLoadState both feed setNetworkState, so the adapter shows
            // whichever of the two emitted last.
            networkState.observe(viewLifecycleOwner) { state ->
                remoteAdapter.setNetworkState(state)
            }
            notFoundVisible.observe(viewLifecycleOwner) { visible ->
                binding.vNotFound.root.isVisible = visible
            }
            initialLoadState.observe(viewLifecycleOwner) { state ->
                remoteAdapter.setNetworkState(state)
            }

            // activity?.let skips navigation when the fragment is detached. Remote orders pass
            // both number and status, while local orders pass only the number.
            goToRemoteGoodsEvent.observe(viewLifecycleOwner, EventObserver { order ->
                activity?.let {
                    router.goNext(
                        it.supportFragmentManager,
                        R.id.container,
                        RemoteGoodsFragment.newInstance(order.number, order.status),
                        true
                    )
                }
            })

            goToLocalGoodsEvent.observe(viewLifecycleOwner, EventObserver { order ->
                activity?.let {
                    router.goNext(
                        it.supportFragmentManager,
                        R.id.container,
                        LocalGoodsFragment.newInstance(order.number),
                        true
                    )
                }
            })

            goToInvoiceEvent.observe(viewLifecycleOwner, EventObserver { order ->
                activity?.let {
                    // The invoice screen receives the order number together with the flag false.
                    router.goNext(
                        it.supportFragmentManager,
                        R.id.container,
                        InvoiceFragment.newInstance(order.number, false),
                        true
                    )
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume resets the search and its field, including when returning from a goods or
        // invoice screen.
        (binding.toolbar.materialToolbar.menu.findItem(R.id.actionSearch)?.actionView as? SearchView)
            ?.setQuery("", false)
        // The view model's query is also reset directly, instead of waiting for the search field
        // to report the cleared text.
        viewModel.searchQuery("")
    }

    companion object {
        /**
         * The simple class name, used as the tag.
         */
        val TAG = SelectOrderFragment::class.java.simpleName

        /**
         * Both values go into the arguments Bundle, which Android restores when it recreates the
         * fragment.
         */
        fun newInstance(sap: String, shopName: String): SelectOrderFragment {
            return SelectOrderFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SAP, sap)
                    putString(ARG_SHOP_NAME, shopName)
                }
            }
        }
    }
}
