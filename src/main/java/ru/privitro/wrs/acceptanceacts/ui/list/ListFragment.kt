/*
 * Shows a paged list of acts and keeps the screen in step with ListViewModel. When the activity is
 * created it wires the adapter, the refresh triggers, the filter and navigation controls, and
 * observes three LiveData streams. These are the list itself, a loading state that switches
 * between the loading, loaded, empty and error views, and a flag that shows the filters bar. Every
 * refresh path goes through model.refresh(), including a broadcast receiver that is registered
 * only between onResume and onPause. Tapping an act opens a different screen depending on its
 * status.
 */
package ru.privitro.wrs.acceptanceacts.ui.list

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.background.SendActWorker
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActListBinding
import ru.privitro.wrs.acceptanceacts.domain.models.ActStatus
import ru.privitro.wrs.acceptanceacts.domain.models.ListAct
import ru.privitro.wrs.acceptanceacts.ui.BaseFragment
import ru.privitro.wrs.acceptanceacts.ui.PagedLoadingState
import ru.privitro.wrs.acceptanceacts.ui.gone
import ru.privitro.wrs.acceptanceacts.ui.getUserReadableMessage
import ru.privitro.wrs.acceptanceacts.ui.makeSnackBarForError
import ru.privitro.wrs.acceptanceacts.ui.visible
import ru.privitro.wrs.core.util.viewBinding

class ListFragment : BaseFragment(R.layout.fragment_act_list) {
    private val binding: FragmentActListBinding by viewBinding(FragmentActListBinding::bind)
    private val model: ListViewModel by viewModels()

    /**
     * Matches only broadcasts with the SendActWorker end-of-upload action.
     */
    private val endUploadIntentFilter = IntentFilter(SendActWorker.ACTION_END_UPLOAD)
    /**
     * Ignores the intent contents: any matching broadcast just reloads the list, so acts sent in
     * the background show their new status.
     */
    private val endUploadReciever = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            model.refresh()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar(binding.materialToolbar, R.string.act_list_header)

        // The click callback hands the tapped ListAct to onActClick.
        val adapter = ActsPagedAdapter {
            onActClick(it)
        }

        val layoutManager = LinearLayoutManager(requireContext())
        binding.run {
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter

            // Swipe, the empty-screen button and the error-screen button all call the same
            // refresh; the resulting states come back through loadingStateLiveData.
            swipeRefreshLayout.setOnRefreshListener {
                model.refresh()
            }
            emptyLayout.emptyRefreshButton.setOnClickListener {
                model.refresh()
            }
            errorLayout.errorRefreshButton.setOnClickListener {
                model.refresh()
            }
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. After each
        // new list has been applied, the view scrolls to the top, so a refresh or filter change
        // starts at the first item.
        model.actsListLiveData.observe(viewLifecycleOwner, Observer { list ->
            adapter.submitList(list) {
                layoutManager.scrollToPositionWithOffset(0, 0)
            }
        })

        // Each of the four states hides or shows the empty and error layouts and sets the spinner;
        // only Exception carries a retry action.
        model.loadingStateLiveData.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is PagedLoadingState.Refreshing -> setLoading()
                is PagedLoadingState.Loaded -> setLoaded()
                is PagedLoadingState.Empty -> seEmpty()
                is PagedLoadingState.Exception -> setError(state.exception, state.retry)
            }
        })

        binding.clearFiltersButton.setOnClickListener {
            model.clearFilters()
        }

        // The filters bar is visible only while the flag is true.
        model.usedFiltersLiveData.observe(viewLifecycleOwner, Observer {
            binding.filtersLayout.isVisible = it
        })

        // Only the filters item is handled; returning false marks any other item as not consumed.
        binding.materialToolbar.inflateMenu(R.menu.act_list)
        binding.materialToolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.filters -> {
                    findNavController().navigate(ListFragmentDirections.listToFilters())
                    true
                }
                else -> false
            }
        }

        binding.addActButton.setOnClickListener {
            findNavController().navigate(ListFragmentDirections.listToSapEnter())
        }
    }

    /**
     * Refreshes on every resume, so returning from filters, details or act creation reloads the
     * list. The receiver is registered here and unregistered in onPause, which keeps the calls
     * paired. Broadcasts sent while paused are missed, but this refresh covers them.
     */
    override fun onResume() {
        super.onResume()
        model.refresh()
        activity?.registerReceiver(endUploadReciever, endUploadIntentFilter)
    }

    override fun onPause() {
        super.onPause()
        activity?.unregisterReceiver(endUploadReciever)
    }

    private fun setLoading() {
        binding.errorLayout.root.gone()
        binding.emptyLayout.root.gone()
        setRefreshing(true)
    }

    private fun seEmpty() {
        binding.errorLayout.root.gone()
        binding.emptyLayout.root.visible()
        setRefreshing(false)
    }

    private fun setLoaded() {
        binding.errorLayout.root.gone()
        binding.emptyLayout.root.gone()
        setRefreshing(false)
    }

    /**
     * When repeat is null, the snackbar action does nothing.
     */
    private fun setError(throwable: Throwable, repeat: (() -> Unit)? = null) {
        binding.emptyLayout.root.gone()
        setRefreshing(false)
        // Full-screen error only when the loaded list is empty, otherwise a snackbar
        val empty = model.actsListLiveData.value?.loadedCount == 0
        // If the value is missing, empty is false and the error is shown as a
        // snackbar.
        if (empty) {
            binding.errorLayout.root.visible()
            // If the fragment has no context, the error layout is shown without its texts being
            // updated.
            context?.let {
                val readableError = throwable.getUserReadableMessage(it)
                binding.errorLayout.run {
                    errorHeader.setText(readableError.header)
                    errorText.setText(readableError.message)
                }
            }
        } else {
            binding.errorLayout.root.gone()
            view?.makeSnackBarForError(throwable, R.string.repeat) { repeat?.invoke() }
        }
    }

    /**
     * The change is posted to the view's queue instead of being set directly; posted updates run
     * in call order, so the last requested state wins.
     */
    private fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.post { binding.swipeRefreshLayout.isRefreshing = refreshing }
    }

    /**
     * Acts with status NOT_SENT open the download screen by uid; every other status opens the
     * details screen.
     */
    private fun onActClick(act: ListAct) {
        if (act.status == ActStatus.NOT_SENT) {
            findNavController().navigate(
                ListFragmentDirections.listToDownload(act.uid)
            )
        } else {
            findNavController().navigate(
                ListFragmentDirections.listToDetails(act.uid)
            )
        }
    }
}
