/*
 * Shows one shop's orders as a paged, searchable list and opens an order's details when one is
 * tapped. The fragment must be built with newInstance, which stores the sap string handed to the
 * view model and the shop name used as the title. LiveData from the view model drive the adapter:
 * list pages go to submitList, while both the paging state and the initial-load state go to the
 * same footer handler. A one-shot event opens OrderInfoFragment with this fragment as the result
 * target. Search text from the toolbar is debounced before it reaches the view model, and it is
 * reset to empty on collapse and on every resume.
 */
package ru.privitro.wrs.onlineorders.ui.orders

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.review.OpenReviewListener
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.onlineorders.R
import ru.privitro.wrs.onlineorders.common.debounce
import ru.privitro.wrs.onlineorders.common.getQueryLiveData
import ru.privitro.wrs.onlineorders.databinding.OoFragmentOrdersBinding
import ru.privitro.wrs.onlineorders.ui.BaseFragment
import ru.privitro.wrs.onlineorders.ui.orderInfo.OrderInfoFragment

class OrdersFragment : BaseFragment(R.layout.oo_fragment_orders) {

    private val binding by viewBinding(OoFragmentOrdersBinding::bind)

    /**
     * Throws when the fragment was created without newInstance, because the shop name argument is
     * then missing.
     */
    override val title: String
        get() = arguments?.getString(ARG_SHOP_NAME)
            ?: throw IllegalArgumentException("Use newInstance() fun!")

    override val subTitle: String
        get() = getString(R.string.oo_select_order_subtitle)

    /**
     * Koin hands the sap argument to the view model as its parameter. It is null if arguments were
     * never set.
     */
    private val viewModel by viewModel<OrdersViewModel> {
        parametersOf(arguments?.getString(ARG_SAP))
    }

    /**
     * The adapter belongs to the fragment, not to the view, so it outlives view recreation. Its
     * lambdas reach the viewModel only when clicked.
     */
    private val ordersAdapter = OrdersAdapter(
        retryListener = { viewModel.retry() },
        onOrderClickListener = { order -> viewModel.selectedOrder(order) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.oo_menu_search, menu)
        setupSearch(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setupSearch(menu: Menu) {
        val searchItem = menu.findItem(R.id.actionSearch)
        val searchView = searchItem.actionView as SearchView
        // The subscription is added only when getQueryLiveData() reports no observers. Each query
        // passes through debounce(300) before it reaches searchQuery.
        if (!searchView.getQueryLiveData().hasObservers()) {
            searchView.getQueryLiveData().debounce(SEARCH_DEBOUNCE_MILLIS).observe(
                viewLifecycleOwner, { query -> viewModel.searchQuery(query) })
        }
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Collapsing clears both the visible text and the view model's query directly, so
                // the full list returns without waiting for the debounce.
                searchView.setQuery("", false)
                viewModel.searchQuery("")
                return true
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvOrders.adapter = ordersAdapter
        // This button belongs to the full-screen error view, which is separate from the footer's
        // retry button in the adapter. Both call the same retry.
        binding.vErrorRetry.btnRetry.setOnClickListener {
            viewModel.retry()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val materialToolbar = binding.toolbar.materialToolbar
        setupToolbar(materialToolbar)

        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed. A recreated view then subscribes again.
        viewModel.orders.observe(viewLifecycleOwner, { ordersList ->
            ordersAdapter.submitList(ordersList) {
                //после подгрузки страницы прокручиваем к первому полностью видимому элементу
                val rv = binding.rvOrders
                val manager = rv.layoutManager as LinearLayoutManager
                val position = manager.findFirstCompletelyVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION) {
                    rv.scrollToPosition(position)
                }
            }
        })
        viewModel.networkState.observe(
            viewLifecycleOwner,
            { ordersAdapter.setNetworkState(it) }
        )
        viewModel.notFoundVisible.observe(viewLifecycleOwner, { visible ->
            binding.vNotFound.root.isVisible = visible
        })
        // This shares setNetworkState with networkState, so whichever of the two emits last
        // decides the footer.
        viewModel.initialLoadState.observe(viewLifecycleOwner, { networkState ->
            ordersAdapter.setNetworkState(networkState)
        })
        viewModel.goToOrderInfoEvent.observe(viewLifecycleOwner, EventObserver { order ->
            activity?.supportFragmentManager?.let {
                // Passing this fragment and REQUEST_ORDER_INFO lets the details screen report back
                // through onActivityResult.
                router.goNext(it, R.id.container, OrderInfoFragment.newInstance(
                    this,
                    REQUEST_ORDER_INFO,
                    order.number
                ), true)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from the order info screen refreshes the list and then asks for a
        // review. The host activity must implement OpenReviewListener, or the cast throws.
        if (requestCode == REQUEST_ORDER_INFO && resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
            (requireActivity() as OpenReviewListener).openReviewDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume resets the query and the search field to empty, so the list is
        // unfiltered again.
        (binding.toolbar.materialToolbar.menu.findItem(R.id.actionSearch)?.actionView as? SearchView)
            ?.setQuery("", false)
        viewModel.searchQuery("")
    }

    companion object {
        private const val ARG_SAP = "ARG_SAP"
        private const val ARG_SHOP_NAME = "ARG_SHOP_NAME"

        private const val REQUEST_ORDER_INFO = 0b100011001

        private const val SEARCH_DEBOUNCE_MILLIS = 300L

        val TAG: String = OrdersFragment::class.java.simpleName

        /**
         * Both values are stored as arguments, so they survive when the framework recreates the
         * fragment.
         */
        fun newInstance(sap: String, shopName: String): OrdersFragment {
            val args = bundleOf(
                ARG_SAP to sap,
                ARG_SHOP_NAME to shopName
            )
            return OrdersFragment().apply { arguments = args }
        }
    }
}
