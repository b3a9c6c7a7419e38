/*
 * Shows a paged list of document applications and switches between loading, error, empty and list
 * views according to the paging adapter's load states. The view model is created lazily with the
 * needUpdate flag read from the arguments. It supplies paging data, which is collected while the
 * view is started, plus error and navigation events that the fragment turns into router calls. A
 * load-state listener is attached in onViewCreated and detached in onDestroyView, so it lives only
 * as long as one view. Swipe-to-refresh, the retry button and the refresh menu item all call
 * viewModel.refresh().
 */
package ru.privitro.wrs.documentapplications.ui.application_list

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import kotlinx.coroutines.flow.collectLatest

import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.documentapplications.BaseFragment
import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.databinding.FragmentDaListBinding
import ru.privitro.wrs.documentapplications.domain.models.DocumentApplication
import ru.privitro.wrs.documentapplications.ui.application_filter.DocumentApplicationFilterFragment
import ru.privitro.wrs.documentapplications.ui.application_list.adapters.DocumentApplicationListAdapter
import ru.privitro.wrs.documentapplications.ui.application_list.adapters.DocumentApplicationLoadStateAdapter
import ru.privitro.wrs.documentapplications.ui.application_overview.DocumentApplicationOverviewFragment
import ru.privitro.wrs.documentapplications.ui.create_application.CreateDocumentApplicationFragment
import ru.privitro.wrs.documentapplications.util.ConnectionUtil
import ru.privitro.wrs.documentapplications.util.animateIsVisible
import ru.privitro.wrs.documentapplications.util.getMessageUI
import ru.privitro.wrs.documentapplications.util.viewBinding

class DocumentApplicationListFragment : BaseFragment(R.layout.fragment_da_list) {

    companion object {

        private const val NEED_UPDATE = "NEED_UPDATE"

        private val TAG = DocumentApplicationListFragment::class.java.simpleName

        /**
         * The flag is put in the arguments so the needUpdate getter can read it back after the
         * fragment is recreated.
         */
        fun newInstance(needUpdate: Boolean) = DocumentApplicationListFragment().apply {
            arguments = bundleOf(NEED_UPDATE to needUpdate)
        }
    }

    private val binding by viewBinding(FragmentDaListBinding::bind)

    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * Lazy creation defers the view model lookup until first use, by which time the arguments are
     * set; needUpdate is passed to the Koin factory through parametersOf.
     */
    private val viewModel: DocumentApplicationsListViewModel by lazy {
        getViewModel(
            DocumentApplicationsListViewModel::class,
            parameters = { parametersOf(needUpdate) }
        )
    }

    private val needUpdate: Boolean
        get() {
            // Throws only when the arguments bundle is null, as with the plain constructor; a
            // bundle without the key yields false from getBoolean.
            return arguments?.getBoolean(NEED_UPDATE)
                ?: throw IllegalArgumentException("Use newInstance() function")
        }

    /**
     * The adapter is a field, so it outlives each view. Item clicks go to the view model, whose
     * navigation events are handled in observeEvents.
     */
    private val applicationsAdapter = DocumentApplicationListAdapter(object : DocumentApplicationListAdapter.OnItemClickListener {

        override fun onItemClicked(item: DocumentApplication?) {
            if (item != null) {
                viewModel.onApplicationClicked(item)
            }
        }

        override fun onItemDeleteClicked(item: DocumentApplication.Draft) {
            if (item != null) {
                viewModel.deleteDraft(item.id)
            }
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners below keep the binding of this view
        val binding = binding

        val toolbar = binding.toolbar.materialToolbar
        setupToolbar(toolbar)

        // The footer reflects the append load state, and its retry callback reloads the failed
        // page through the adapter.
        binding.recyclerApplications.adapter = applicationsAdapter.withLoadStateFooter(
            footer = DocumentApplicationLoadStateAdapter { applicationsAdapter.retry() }
        )

        // For example, refresh = Loading shows only the progress view; refresh = Error shows the
        // error layout with the error's message; refresh = NotLoading shows the list. The empty
        // message also needs the source refresh finished, the end of pagination reached on append
        // and zero items in the adapter.
        val listener: (CombinedLoadStates) -> Unit = { state ->
            binding.progress animateIsVisible (state.refresh == LoadState.Loading)
            binding.recyclerApplications animateIsVisible (state.refresh != LoadState.Loading && state.refresh !is LoadState.Error)
            binding.errorLayout animateIsVisible (state.refresh is LoadState.Error)

            if (state.refresh is LoadState.Error) {
                binding.errorMessage.text =
                    (state.refresh as LoadState.Error).error.getMessageUI(requireContext())
            }

            binding.emptyListMessage animateIsVisible (
                    state.source.refresh is LoadState.NotLoading
                            && state.append.endOfPaginationReached
                            && applicationsAdapter.itemCount < 1
                    )
        }
        // The same lambda instance is kept so onDestroyView can remove it, because it captures
        // this view's binding.
        loadStateListener = listener
        applicationsAdapter.addLoadStateListener(listener)

        binding.refreshContainer.setOnRefreshListener {
            // The swipe spinner is turned off at once; the progress view driven by the load states
            // shows the reload instead.
            binding.refreshContainer.isRefreshing = false
            viewModel.refresh()
        }

        binding.btnRetry.setOnClickListener {
            viewModel.refresh()
        }

        setupFAB()

        binding.appCreateNew.setOnClickListener {
            // The create screen opens only when a network is available; otherwise a short snackbar
            // is shown.
            if (ConnectionUtil.isNetworkAvailable(requireContext())) {
                router.goNext(
                    parentFragmentManager,
                    R.id.container,
                    CreateDocumentApplicationFragment.newInstance(),
                    addToBackStack = true
                )
            } else {
                Snackbar.make(this.binding.root, R.string.da_no_internet_connection, Snackbar.LENGTH_SHORT)
                    .show()
            }
        }

        // Collection runs only while the view lifecycle is at least STARTED and is cancelled when
        // the view is destroyed. collectLatest drops an unfinished submitData when newer
        // PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.applications.collectLatest { data ->
                applicationsAdapter.submitData(data)
            }
        }

        // Shows the error layout for a reported exception, independent of the paging load state.
        viewModel.errorEvent.observe(viewLifecycleOwner, EventObserver { exception ->
            binding.errorMessage.text = exception.getMessageUI(requireContext())
            binding.errorLayout animateIsVisible true
        })

        observeEvents()
    }

    override fun onDestroyView() {
        // Detaching is needed because the adapter outlives the view and would otherwise keep
        // calling into the old binding.
        loadStateListener?.let { applicationsAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }

    // Hides the create button while scrolling down and shows it while scrolling up
    private fun setupFAB() {
        val binding = binding
        binding.recyclerApplications.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A dy of zero leaves the button as it is.
                when {
                    dy > 0 -> {
                        binding.appCreateNew.hide()
                    }
                    dy < 0 -> {
                        binding.appCreateNew.show()
                    }
                }
            }
        })
    }

    private fun observeEvents() {
        // The overview and the draft editor are added through the activity's fragment manager,
        // whereas the create screen uses parentFragmentManager.
        viewModel.goToApplicationOverview.observe(viewLifecycleOwner, EventObserver { appId ->
            router.goNext(
                requireActivity().supportFragmentManager,
                R.id.container,
                DocumentApplicationOverviewFragment.newInstance(appId),
                addToBackStack = true
            )
        })

        // Drafts open in the create screen, with the draft's id passed to newInstance.
        viewModel.goToDraftEditor.observe(viewLifecycleOwner, EventObserver { appId ->
            router.goNext(
                requireActivity().supportFragmentManager,
                R.id.container,
                CreateDocumentApplicationFragment.newInstance(appId),
                addToBackStack = true
            )
        })
    }

    override fun getTitle(): String = getString(R.string.da_title)

    override fun getSubTitle(): String? = getString(R.string.da_subtitle)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_application_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the refresh and filter items, and gives any other id to the superclass.
        when (item.itemId) {
            R.id.menu_refresh -> {
                viewModel.refresh()
            }
            R.id.menu_open_filters -> {
                openFiltersScreen()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    private fun openFiltersScreen() {
        router.goNext(
            requireActivity().supportFragmentManager,
            R.id.container,
            DocumentApplicationFilterFragment.newInstance(),
            addToBackStack = true
        )
    }
}
