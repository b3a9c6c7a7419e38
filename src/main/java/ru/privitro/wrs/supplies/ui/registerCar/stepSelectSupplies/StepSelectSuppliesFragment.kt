/*
 * Shows the supplies list for one step of the car-registration flow, with search, pull-to-refresh,
 * retry and save. A host view model taken from the parent fragment is passed into this step's view
 * model. User actions are forwarded to the step view model, and its LiveData streams switch
 * between the loading, error, not-found and list views. Search text goes through a 300 ms debounce
 * before reaching the view model, and collapsing the search item clears the filter. All observers
 * are bound to viewLifecycleOwner, so they are registered only after the view exists.
 */
package ru.privitro.wrs.supplies.ui.registerCar.stepSelectSupplies

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import org.koin.android.viewmodel.ext.android.getSharedViewModel
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.supplies.R
import ru.privitro.wrs.supplies.common.debounce
import ru.privitro.wrs.supplies.common.exceptions.RfcException
import ru.privitro.wrs.supplies.common.getQueryLiveData
import ru.privitro.wrs.supplies.common.showSnack
import ru.privitro.wrs.supplies.databinding.SupFragmentStepSelectSuppliesBinding
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostViewModel

class StepSelectSuppliesFragment : Fragment(R.layout.sup_fragment_step_select_supplies) {

    companion object {
        val TAG: String = StepSelectSuppliesFragment::class.java.simpleName
        private const val SEARCH_DEBOUNCE_MILLIS = 300L
        fun newInstance() = StepSelectSuppliesFragment()
    }

    private val binding: SupFragmentStepSelectSuppliesBinding by viewBinding(SupFragmentStepSelectSuppliesBinding::bind)

    /**
     * The host view model is scoped to the parent fragment, so this fragment must be nested in
     * another fragment. The lazy lookup waits until first use, after attachment.
     */
    private val sharedViewModel by lazy {
        getSharedViewModel<RegisterCarHostViewModel>(from = { requireParentFragment() })
    }
    /**
     * The shared host view model is handed to the step view model as a Koin parameter, so both
     * work on the same host state.
     */
    private val viewModel by lazy { getViewModel<StepSelectSuppliesViewModel> { parametersOf(sharedViewModel) } }

    /**
     * The adapter is built with the fragment, but viewModel is resolved only when the first item
     * click happens.
     */
    private val adapter = SimpleSuppliesAdapter(
        { viewModel.onSupplyClick(it) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sup_menu_search, menu)
        setupSearch(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Suppress("DEPRECATION")
    private fun setupSearch(menu: Menu) {
        val item = menu.findItem(R.id.actionSearch)
        val searchView = item.actionView as SearchView
        // When the query LiveData already has an observer, no second debounced observer is added,
        // so a query is not sent twice.
        if (!searchView.getQueryLiveData().hasObservers()) {
            searchView.getQueryLiveData()
                .debounce(SEARCH_DEBOUNCE_MILLIS)
                .observe(viewLifecycleOwner) { viewModel.searchQuery(it) }
        }
        // Closing the search field resets the query
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean = true

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                // Passing false clears the text without submitting it. searchQuery("") is then
                // called directly so the filter resets without waiting on the debounced stream.
                searchView.setQuery("", false)
                viewModel.searchQuery("")
                return true
            }
        })
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvSupplies.adapter = adapter
        binding.swSupplies.setOnRefreshListener {
            // The swipe spinner is hidden at once, because loading progress is shown by pbLoading
            // through suppliesResult.
            binding.swSupplies.isRefreshing = false
            viewModel.loadSupplies()
        }
        binding.vErrorRetry.btnRetry.setOnClickListener { viewModel.loadSupplies() }
        binding.btnSave.setOnClickListener { viewModel.save() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        super.onActivityCreated(savedInstanceState)
        sharedViewModel.setToolbarSubtitle(getString(R.string.sup_select_supplies_subtitle))

        // The not-found view appears only when loading succeeded and the filtered list is empty.
        // Loading or error states always hide it, whatever the list holds.
        viewModel.filteredSuppliesToResult.observe(viewLifecycleOwner) { (list, result) ->
            if (result is Result.Success) {
                binding.vNotFound.root.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            } else {
                binding.vNotFound.root.visibility = View.GONE
            }
            adapter.submitList(list)
        }

        viewModel.suppliesResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Loading -> {
                    binding.vNotFound.root.visibility = View.GONE
                    binding.rvSupplies.visibility = View.GONE
                    binding.vErrorRetry.root.visibility = View.GONE
                    binding.pbLoading.visibility = View.VISIBLE
                }

                is Result.Success -> {
                    binding.rvSupplies.visibility = View.VISIBLE
                    binding.vErrorRetry.root.visibility = View.GONE
                    binding.pbLoading.visibility = View.GONE
                }

                is Result.Error -> {
                    binding.vNotFound.root.visibility = View.GONE
                    binding.rvSupplies.visibility = View.GONE
                    binding.vErrorRetry.root.visibility = View.VISIBLE
                    // An RfcException shows its own message, and any other exception shows the
                    // generic loading-error string.
                    binding.vErrorRetry.tvError.text = when (result.exception) {
                        is RfcException -> result.exception.message
                        else -> getString(R.string.sup_error_loading_data)
                    }
                    binding.pbLoading.visibility = View.GONE
                }
            }
        }

        viewModel.saveError.observe(viewLifecycleOwner, EventObserver {
            // The event's payload is ignored, and a fixed no-supplies-selected message is shown.
            showSnack(R.string.sup_no_supplies_selected_error)
        })

        viewModel.saveButtonEnabled.observe(viewLifecycleOwner) {
            binding.btnSave.isEnabled = it
        }
    }
}
