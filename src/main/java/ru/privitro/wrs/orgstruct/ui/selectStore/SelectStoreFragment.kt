/*
 * Shows a searchable, pull-to-refresh list of stores from SelectStoreViewModel and hands the
 * tapped store back to whoever opened the screen. The companion's newInstance functions pack the
 * title, update flag and toolbar mode into arguments, and the fragment reads them back later, so
 * creating it any other way makes onActivityCreated or the title getter throw. A tap goes from
 * StoreAdapter to the view model, which answers through selectStoreEvent. The fragment then either
 * calls onActivityResult on a target fragment and goes back, or calls OnStoreSelectedListener on
 * the activity, while search text is debounced into the view model's searchQuery.
 */
package ru.privitro.wrs.orgstruct.ui.selectStore

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar

import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.orgstruct.R
import ru.privitro.wrs.orgstruct.databinding.OrgFragmentSelectStoreBinding
import ru.privitro.wrs.orgstruct.domain.model.entity.Store
import ru.privitro.wrs.orgstruct.domain.model.ui.SelectedStore
import ru.privitro.wrs.orgstruct.util.debounce
import ru.privitro.wrs.orgstruct.util.getMessageUI
import ru.privitro.wrs.orgstruct.util.getQueryLiveData
import ru.privitro.wrs.orgstruct.util.hideKeyboard

class SelectStoreFragment : Fragment(R.layout.org_fragment_select_store) {

    private val binding by viewBinding(OrgFragmentSelectStoreBinding::bind)
    /**
     * isNeedUpdate is read from the arguments when the view model is first created, so the
     * arguments must already be set; newInstance does this.
     */
    private val viewModel: SelectStoreViewModel by viewModel { parametersOf(isNeedUpdate) }
    /**
     * The adapter is a field, so it survives view destruction; onViewCreated reattaches it to each
     * new RecyclerView.
     */
    private val adapter: StoreAdapter = StoreAdapter { viewModel.selectStore(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu runs and the search item is added in either toolbar
        // mode.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Swipe-to-refresh only asks the view model to reload; the spinner is switched off by
            // the network state observer, not here.
            refreshLayout.setOnRefreshListener { viewModel.updateData() }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments mean the fragment was not built by newInstance, so it fails at once
        // rather than later.
        val internalToolbar =
            arguments?.getBoolean(KEY_INTERNAL_TOOLBAR) ?: throw IllegalArgumentException("Use newInstance() fun!")
        initToolbar(internalToolbar)
        viewModel.networkStateLiveData.observe(viewLifecycleOwner) { networkState ->
            binding.refreshLayout.isRefreshing = networkState is NetworkState.LOADING
            if (networkState is NetworkState.ERROR) {
                // An error shows a short snackbar whose retry action starts the same reload as
                // pull-to-refresh.
                Snackbar.make(
                    requireView(),
                    networkState.exception.getMessageUI(requireContext()),
                    Snackbar.LENGTH_SHORT
                ).setAction(R.string.org_retry) {
                    viewModel.updateData()
                }
                    .show()
            }
        }
        viewModel.storeList.observe(viewLifecycleOwner) { list ->
            binding.tvEmptyList.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            adapter.submitList(list)
        }
        // The event value is destructured into the store and its single-item flag; the keyboard is
        // hidden before the screen is left.
        viewModel.selectStoreEvent.observe(viewLifecycleOwner, EventObserver { (store, singleItem) ->
            hideKeyboard()
            selectStore(store, singleItem)
        })
    }

    /**
     * With an internal toolbar, the layout's toolbar becomes the support action bar with an up
     * button, and the app bar is made visible. Otherwise the host activity's own action bar gets
     * the title and subtitle. The internal branch quietly returns for a non-AppCompatActivity,
     * while the other branch casts directly.
     */
    private fun initToolbar(internalToolbar: Boolean) {
        val activity = requireActivity()
        if (internalToolbar) {
            if (activity !is AppCompatActivity) return
            with(binding) {
                materialToolbar.title = title
                materialToolbar.setSubtitle(R.string.org_select_store)
                activity.setSupportActionBar(materialToolbar)
                setHasOptionsMenu(true)
                activity.supportActionBar?.apply {
                    setHomeButtonEnabled(true)
                    setDisplayHomeAsUpEnabled(true)
                }
                appBar.visibility = View.VISIBLE
            }
        } else {
            (activity as AppCompatActivity).supportActionBar?.apply {
                this.title = this@SelectStoreFragment.title
                setSubtitle(R.string.org_select_store)
            }
        }
    }

    override fun onDestroyView() {
        // Only external toolbar mode set the subtitle on the shared action bar, so only then is it
        // cleared; the title set in initToolbar stays.
        arguments?.let { args ->
            if (!args.getBoolean(KEY_INTERNAL_TOOLBAR)) {
                (requireActivity() as AppCompatActivity).supportActionBar?.setSubtitle(null)
            }
        }
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.org_menu_search, menu)
        setupSearch(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in initToolbar arrives as android.R.id.home and is handled like the
        // back button.
        return if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setupSearch(menu: Menu) {
        val itemSearch = menu.findItem(R.id.actionSearch)
        val searchView = itemSearch.actionView as SearchView
        // When the query stream already has observers, the earlier setup is kept and only the
        // expand listener is attached again. Otherwise a query saved in the view model is restored
        // into the expanded search field before the stream starts writing back.
        if (!searchView.getQueryLiveData().hasObservers()) {
            viewModel.searchQuery?.let { query ->
                itemSearch.expandActionView()
                searchView.setQuery(query, false)
            }
            // Query changes go through debounce with SEARCH_DEBOUNCE_MILLIS before being stored in
            // viewModel.searchQuery, and the observer is tied to the view lifecycle.
            searchView.getQueryLiveData()
                .debounce(SEARCH_DEBOUNCE_MILLIS)
                .observe(viewLifecycleOwner) { query -> viewModel.searchQuery = query }
        }
        itemSearch.setOnActionExpandListener(
            object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

                // Collapsing sets both the field and the stored query to the empty string;
                // returning true lets the collapse go ahead.
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    searchView.setQuery("", false)
                    viewModel.searchQuery = ""
                    return true
                }
            }
        )
    }

    /**
     * Throws like onActivityCreated when the arguments are missing; both toolbar modes use it.
     */
    private val title: String
        get() = arguments?.getString(KEY_TITLE) ?: throw IllegalArgumentException("Use newInstance() fun!")

    /**
     * Falls back to false when there are no arguments, although newInstance defaults this flag to
     * true.
     */
    private val isNeedUpdate: Boolean
        get() = arguments?.getBoolean(KEY_NEED_UPDATE) ?: false

    // Without a target fragment (or without an activity to go back in), the hosting activity gets the result
    private fun selectStore(store: Store, isSingleItem: Boolean) {
        (targetFragment?.let { targetFragment ->
            targetFragment.onActivityResult(targetRequestCode, RESULT_OK, createResultIntent(store, isSingleItem))
            // After the target has the result, back navigation pops this screen.
            activity?.onBackPressed()
        } ?: activity?.let { activity ->
            if (activity is OnStoreSelectedListener) {
                // An activity that does not implement the listener gets nothing, and the screen
                // stays open.
                activity.onStoreSelected(createResult(store, isSingleItem))
            }
        })
    }

    /**
     * The result intent for a target fragment; getSelectedStore reads it back.
     */
    private fun createResultIntent(store: Store, isSingleItem: Boolean): Intent {
        return Intent().also { intent ->
            intent.putExtra(KEY_RESULT, createResult(store, isSingleItem))
        }
    }

    /**
     * Copies the id, sap, locality and address from the store and adds the single-item flag.
     */
    private fun createResult(store: Store, isSingleItem: Boolean): SelectedStore = with(store) {
        return SelectedStore(id, sap, locality, address, isSingleItem)
    }

    interface OnStoreSelectedListener {
        fun onStoreSelected(store: SelectedStore)
    }

    companion object {
        val TAG: String = SelectStoreFragment::class.java.simpleName

        const val KEY_RESULT = "keyResult"
        private const val KEY_TITLE = "keyTitle"
        private const val KEY_NEED_UPDATE = "keyNeedUpdate"
        private const val KEY_INTERNAL_TOOLBAR = "keyInternalToolbar"
        private const val SEARCH_DEBOUNCE_MILLIS = 300L

        /**
         * For activity hosts: with no target fragment set, the result goes through
         * OnStoreSelectedListener.
         */
        fun newInstance(
            title: String,
            isNeedUpdate: Boolean = true,
            internalToolbar: Boolean = false
        ): SelectStoreFragment {
            return SelectStoreFragment().also { fragment ->
                fragment.arguments = createBundle(title, isNeedUpdate, internalToolbar)
            }
        }

        /**
         * Also registers targetFragment and requestCode, so the result arrives in that fragment's
         * onActivityResult with RESULT_OK.
         */
        fun newInstance(
            title: String,
            requestCode: Int,
            targetFragment: Fragment,
            isNeedUpdate: Boolean = true,
            internalToolbar: Boolean = false
        ): SelectStoreFragment {
            return SelectStoreFragment().also { fragment ->
                fragment.setTargetFragment(targetFragment, requestCode)
                fragment.arguments = createBundle(title, isNeedUpdate, internalToolbar)
            }
        }

        private fun createBundle(
            title: String,
            isNeedUpdate: Boolean,
            internalToolbar: Boolean
        ): Bundle {
            return bundleOf(
                KEY_NEED_UPDATE to isNeedUpdate,
                KEY_TITLE to title,
                KEY_INTERNAL_TOOLBAR to internalToolbar
            )
        }

        /**
         * Returns null when the intent has no KEY_RESULT extra.
         */
        fun getSelectedStore(intent: Intent): SelectedStore? {
            return intent.getParcelableExtra(KEY_RESULT)
        }
    }
}
