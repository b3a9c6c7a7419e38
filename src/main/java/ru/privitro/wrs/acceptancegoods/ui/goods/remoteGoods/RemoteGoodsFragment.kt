/*
 * Shows the goods of one remote order in a searchable list and lets the user start or continue its
 * acceptance. newInstance stores the order number and status in the arguments, and the Koin view
 * model receives them as parameters. Views are bound in onViewCreated, while the toolbar, action
 * button and LiveData observers are set up in onActivityCreated. Taps, retries, search queries and
 * dialog answers go to the view model. Its goods state picks which of the progress, list, empty
 * and error views show, and its one-shot events show snackbars, a restart dialog, or open the
 * local goods screen.
 */
package ru.privitro.wrs.acceptancegoods.ui.goods.remoteGoods

import android.app.AlertDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.OrderStatus
import ru.privitro.wrs.acceptancegoods.common.debounce
import ru.privitro.wrs.acceptancegoods.common.queryLiveData
import ru.privitro.wrs.acceptancegoods.databinding.FragmentGoodsBinding
import ru.privitro.wrs.acceptancegoods.ui.BaseFragment
import ru.privitro.wrs.acceptancegoods.ui.goods.GoodsAdapter
import ru.privitro.wrs.acceptancegoods.ui.goods.localGoods.LocalGoodsFragment
import ru.privitro.wrs.acceptancegoods.ui.invoice.InvoiceFragment
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding

class RemoteGoodsFragment : BaseFragment(R.layout.fragment_goods) {

    private val binding: FragmentGoodsBinding by viewBinding(FragmentGoodsBinding::bind)

    override val title: String get() = getString(R.string.ag_order_title)

    /**
     * Throws IllegalArgumentException when the fragment was built without the order number
     * argument, for example by calling the constructor directly instead of newInstance.
     */
    override val subTitle: String
        get() = "№ ${
            arguments?.getString(ARG_ORDER_NUMBER) ?: throw IllegalArgumentException("Use newInstance() fun!")
        }"

    /**
     * The status arrives as an enum name and is rebuilt with valueOf. A missing status becomes a
     * null parameter, while a name with no matching constant makes valueOf throw.
     */
    private val viewModel: RemoteGoodsViewModel by viewModel {
        parametersOf(
            arguments?.getString(ARG_ORDER_NUMBER),
            arguments?.getString(ARG_ORDER_STATUS)?.let { OrderStatus.valueOf(it) }
        )
    }

    /**
     * The adapter lives as long as the fragment and so outlives each view, which is why
     * onDestroyView detaches it. The click lambda only touches viewModel when a good is tapped.
     */
    private val adapter = GoodsAdapter(
        { viewModel.selectedGood(it) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is not invoked, so neither the search nor the
        // invoice action would appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.ag_menu_invoice_search, menu)
        setupSearch(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The handler does not return true itself. It returns whatever the super call reports,
        // even after navigating.
        if (item.itemId == R.id.actionInvoice) {
            navigateToInvoice()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupSearch(menu: Menu) {
        val searchItem: MenuItem = menu.findItem(R.id.actionSearch)
        val searchView = searchItem.actionView as SearchView
        // Subscribe to query changes only once per search view
        if (!searchView.queryLiveData.hasObservers()) {
            // Each query passes through debounce with SEARCH_DEBOUNCE_MILLIS (300 ms) before
            // reaching viewModel.searchQuery. The observation is bound to the view lifecycle.
            searchView.queryLiveData.debounce(SEARCH_DEBOUNCE_MILLIS)
                .observe(viewLifecycleOwner, {
                    viewModel.searchQuery(it)
                })
        }

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

            // Collapsing clears the text without submitting it and resets the view model's query
            // directly, so the full list returns without waiting for the debounced stream.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                searchView.setQuery("", false)
                viewModel.searchQuery("")
                return true
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvGoods.adapter = adapter
        binding.vErrorRetry.btnRetry.setOnClickListener { viewModel.loadGoods() }
        binding.btnAction.setOnClickListener { viewModel.actionButtonClicked() }
    }

    override fun onDestroyView() {
        // The RecyclerView belongs to the view being destroyed, while the adapter is kept in a
        // field. Detaching it stops the adapter from holding on to the old view hierarchy.
        binding.rvGoods.adapter = null
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(binding.toolbar.materialToolbar)
        // A CLOSED order hides the action button. IN_PROGRESS and NEW show it with the continue or
        // start label, and the view model decides what a click does.
        when (viewModel.orderStatus) {
            OrderStatus.CLOSED -> binding.btnAction.visibility = View.GONE
            OrderStatus.IN_PROGRESS -> {
                binding.btnAction.text = getString(R.string.ag_continue_acceptance)
                binding.btnAction.visibility = View.VISIBLE
            }
            OrderStatus.NEW -> {
                binding.btnAction.text = getString(R.string.ag_start_acceptance)
                binding.btnAction.visibility = View.VISIBLE
            }
        }

        // Exactly one of the progress, list and error views is visible in each state. On Success
        // the list is always shown, and the not-found view is added only when the data is empty.
        viewModel.goods.observe(viewLifecycleOwner, {
            when (it) {
                is Result.Loading -> {
                    binding.vNotFound.root.visibility = View.GONE
                    binding.rvGoods.visibility = View.GONE
                    binding.vErrorRetry.root.visibility = View.GONE
                    binding.pbLoading.visibility = View.VISIBLE
                }
                is Result.Success -> {
                    adapter.submitList(it.data)
                    binding.vNotFound.root.visibility = if (it.data.isEmpty()) View.VISIBLE else View.GONE
                    binding.rvGoods.visibility = View.VISIBLE
                    binding.vErrorRetry.root.visibility = View.GONE
                    binding.pbLoading.visibility = View.GONE
                }
                is Result.Error -> {
                    binding.vNotFound.root.visibility = View.GONE
                    binding.rvGoods.visibility = View.GONE
                    binding.vErrorRetry.root.visibility = View.VISIBLE
                    binding.pbLoading.visibility = View.GONE
                }
            }
        })

        viewModel.needToStartAcceptanceEvent.observe(viewLifecycleOwner, EventObserver {
            showSnack(R.string.ag_error_need_to_start_acceptance)
        })

        // Only the positive button calls restartAcceptance. Choosing No or cancelling the dialog
        // does nothing.
        viewModel.confirmRestartAcceptanceEvent.observe(viewLifecycleOwner, EventObserver {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.ag_attention)
                .setMessage(R.string.ag_acceptance_already_started_attention)
                .setCancelable(true)
                .setPositiveButton(R.string.ag_yes) { _, _ ->
                    viewModel.restartAcceptance()
                }
                .setNegativeButton(R.string.ag_no, null)
                .create().show()
        })

        // A plain Observer is used instead of EventObserver so that peekContent can drive the
        // progress bar for every state without consuming the event. Success and Error are taken
        // through contentIfNotHandled, and when that yields nothing, the as? casts and let blocks
        // skip navigation and the snackbar.
        viewModel.startAcceptanceResultEvent.observe(viewLifecycleOwner, Observer {
            binding.pbLoading.visibility = if (it.peekContent() is Result.Loading) View.VISIBLE else View.GONE
            val result = it.peekContent()
            if (result !is Result.Loading) {
                if (result is Result.Success) {
                    val content = it.contentIfNotHandled
                    val data = (content as? Result.Success)?.data
                    // The returned id is passed to LocalGoodsFragment. goBack runs before goNext,
                    // so this screen is left first and the local goods screen is opened with the
                    // flag set to true.
                    data?.let { id ->
                        activity?.let { activity ->
                            router.goBack(activity.supportFragmentManager, activity)
                            router.goNext(
                                activity.supportFragmentManager,
                                R.id.container,
                                LocalGoodsFragment.newInstance(id, true),
                                true
                            )
                        }
                    }
                } else if (result is Result.Error) {
                    val content = it.contentIfNotHandled
                    val error: Result.Error? = content as? Result.Error
                    // The inner it refers to the Error, not the event. Its details are not shown;
                    // the user only sees a generic loading error snackbar.
                    error?.let {
                        showSnack(R.string.ag_error_loading_data)
                    }
                }
            }
        })
    }

    /**
     * Opens the invoice for the same order number, with the flag passed as false.
     */
    private fun navigateToInvoice() {
        activity?.let {
            router.goNext(
                it.supportFragmentManager,
                R.id.container,
                InvoiceFragment.newInstance(viewModel.orderNumber, false),
                true
            )
        }
    }

    companion object {
        val TAG = RemoteGoodsFragment::class.java.simpleName

        /**
         * These keys are shared by newInstance, which writes them, and by subTitle and the
         * viewModel delegate, which read them.
         */
        private const val ARG_ORDER_NUMBER = "ARG_ORDER_NUMBER"
        private const val ARG_ORDER_STATUS = "ARG_ORDER_STATUS"
        private const val SEARCH_DEBOUNCE_MILLIS = 300L

        /**
         * The status is stored by name so the viewModel delegate can restore it. For example,
         * OrderStatus.NEW is saved as "NEW" and valueOf("NEW") gives NEW back.
         */
        fun newInstance(orderNumber: String, orderStatus: OrderStatus) = RemoteGoodsFragment().apply {
            arguments = bundleOf(
                ARG_ORDER_NUMBER to orderNumber,
                ARG_ORDER_STATUS to orderStatus.name
            )
        }
    }
}
