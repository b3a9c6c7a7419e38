/*
 * Shows the goods of one locally held order as a searchable list with one action button, and
 * routes the user to box scanning, the invoice or a good's details. The order number travels in
 * the arguments set by newInstance, is passed to the Koin-created view model and is read again for
 * the subtitle. The view model drives what is visible: button state, the goods list and navigation
 * events, all observed in onActivityCreated against viewLifecycleOwner. Toolbar search text flows
 * through a debounced LiveData into viewModel.searchQuery.
 */
package ru.privitro.wrs.acceptancegoods.ui.goods.localGoods

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.debounce
import ru.privitro.wrs.acceptancegoods.common.queryLiveData
import ru.privitro.wrs.acceptancegoods.databinding.FragmentGoodsBinding
import ru.privitro.wrs.acceptancegoods.ui.BaseFragment
import ru.privitro.wrs.acceptancegoods.ui.goodInfo.GoodInfoFragment
import ru.privitro.wrs.acceptancegoods.ui.goods.GoodsAdapter
import ru.privitro.wrs.acceptancegoods.ui.goods.localGoods.LocalGoodsViewModel.Companion.GoodsActionButtonState.CONTINUE
import ru.privitro.wrs.acceptancegoods.ui.goods.localGoods.LocalGoodsViewModel.Companion.GoodsActionButtonState.FINISH
import ru.privitro.wrs.acceptancegoods.ui.invoice.InvoiceFragment
import ru.privitro.wrs.acceptancegoods.ui.scanBoxes.ScanBoxesFragment
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding

class LocalGoodsFragment : BaseFragment(R.layout.fragment_goods) {

    private val binding by viewBinding(FragmentGoodsBinding::bind)
    /**
     * Created lazily on first access, so the arguments bundle is read at that point; the order
     * number, null if the arguments lack it, becomes the Koin parameter.
     */
    private val viewModel by lazy {
        getViewModel<LocalGoodsViewModel> {
            parametersOf(arguments?.getString(ARG_ORDER_NUMBER))
        }
    }
    /**
     * Held as a field, so it outlives view recreation; a tapped good is forwarded to
     * viewModel.selectedGood.
     */
    private val adapter: GoodsAdapter = GoodsAdapter { viewModel.selectedGood(it) }

    override val title: String
        get() = getString(R.string.ag_order_title)

    /**
     * requireNotNull throws IllegalArgumentException with this message when the fragment was built
     * without the order number argument.
     */
    override val subTitle: String
        get() = "№ " + requireNotNull(arguments?.getString(ARG_ORDER_NUMBER)) { "Use newInstance() fun!" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, so neither the search nor the
        // invoice item would appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.ag_menu_invoice_search, menu)

        setupSearch(menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only the invoice item is handled here; every item, the search item included, still returns
     * the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionInvoice -> navigateToInvoice()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupSearch(menu: Menu) {
        val menuSearchItem = menu.findItem(R.id.actionSearch)
        val searchView = menuSearchItem.actionView as SearchView
        // Adds the debounced observer only when queryLiveData reports no observers, so
        // rebuilding the options menu does not register a second query handler.
        if (!searchView.queryLiveData.hasObservers()) {
            // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed;
            // queries wait SEARCH_DEBOUNCE_MILLIS before reaching the view model.
            searchView.queryLiveData.debounce(SEARCH_DEBOUNCE_MILLIS).observe(viewLifecycleOwner) {
                viewModel.searchQuery(it)
            }
        }
        menuSearchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

            // Collapsing the search resets the query and the filtered list
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // submit is false, so clearing the text does not fire a query submission.
                searchView.setQuery("", false)
                viewModel.searchQuery("")
                return true
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvGoods.adapter = adapter

        binding.btnAction.setOnClickListener {
            viewModel.actionButtonClicked()
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached to let the destroyed RecyclerView be
        // released.
        binding.rvGoods.adapter = null
        super.onDestroyView()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(binding.toolbar.materialToolbar)

        // The flag is cleared in the arguments before navigating, so recreating this view on
        // return from the back stack does not open box scanning again.
        arguments?.let {
            if (it.getBoolean(NAVIGATE_TO_SCAN_BOXES, false)) {
                it.putBoolean(NAVIGATE_TO_SCAN_BOXES, false)
                navigateToScanBoxes()
            }
        }

        // Any other state, null included, hides the button.
        viewModel.actionButtonState.observe(viewLifecycleOwner) { state ->
            when (state) {
                CONTINUE -> {
                    binding.btnAction.text = getString(R.string.ag_continue_acceptance)
                    binding.btnAction.visibility = View.VISIBLE
                }
                FINISH -> {
                    binding.btnAction.text = getString(R.string.ag_send_invoice)
                    binding.btnAction.visibility = View.VISIBLE
                }
                else -> binding.btnAction.visibility = View.GONE
            }
        }

        // Exactly one of the not-found view and the list is visible: an empty list shows the
        // not-found view.
        viewModel.getGoods().observe(viewLifecycleOwner) { goods ->
            adapter.submitList(goods)
            binding.vNotFound.root.isVisible = goods.isEmpty()
            binding.rvGoods.isVisible = goods.isNotEmpty()
        }
        // Leads to the same box-scanning screen as the NAVIGATE_TO_SCAN_BOXES argument.
        viewModel.continueAcceptanceResultEvent.observe(viewLifecycleOwner, EventObserver {
            navigateToScanBoxes()
        })
        viewModel.goToInvoiceEvent.observe(viewLifecycleOwner, EventObserver {
            navigateToInvoice()
        })
        viewModel.navigateToGoodInfoEvent.observe(viewLifecycleOwner, EventObserver {
            // If the fragment is not attached to an activity, the navigation is skipped without
            // error.
            activity?.supportFragmentManager?.run {
                router.goNext(
                    this,
                    R.id.container,
                    GoodInfoFragment.newInstance(
                        orderNumber = viewModel.orderNumber,
                        goodLocalCode = it.localcode
                    ),
                    addToBackStack = true
                )
            }
        })
    }

    private fun navigateToScanBoxes() {
        activity?.supportFragmentManager?.run {
            router.goNext(
                this, R.id.container,
                ScanBoxesFragment.newInstance(viewModel.orderNumber),
                addToBackStack = true
            )
        }
    }

    private fun navigateToInvoice() {
        activity?.supportFragmentManager?.run {
            router.goNext(
                this, R.id.container,
                InvoiceFragment.newInstance(viewModel.orderNumber, isLocal = true),
                addToBackStack = true
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume resets the filter, so the full list shows when returning from another
        // screen, although the SearchView text is not cleared here.
        viewModel.searchQuery("")
    }

    companion object {

        private const val ARG_ORDER_NUMBER = "ARG_ORDER_NUMBER"
        private const val NAVIGATE_TO_SCAN_BOXES = "NAVIGATE_TO_SCAN_BOXES"

        /**
         * With navigateToScanBoxes true, the fragment opens box scanning once, on the first
         * onActivityCreated after creation.
         */
        fun newInstance(
            orderNumber: String, navigateToScanBoxes: Boolean = false
        ): LocalGoodsFragment {
            return LocalGoodsFragment().apply {
                this.arguments = Bundle().apply {
                    putString(ARG_ORDER_NUMBER, orderNumber)
                    putBoolean(NAVIGATE_TO_SCAN_BOXES, navigateToScanBoxes)
                }
            }
        }

        /**
         * Delay in milliseconds applied to search queries before they are passed to the view
         * model.
         */
        private const val SEARCH_DEBOUNCE_MILLIS = 300L

        /**
         * Resolves to the simple class name, "LocalGoodsFragment".
         */
        val TAG: String = LocalGoodsFragment::class.java.simpleName
    }
}
