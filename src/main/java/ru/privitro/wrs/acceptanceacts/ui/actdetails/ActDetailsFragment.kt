/*
 * Shows one act's details as a list and lets the user open a task's photos in a gallery. The view
 * model is built from the actUid navigation argument and exposes actLiveData. The observer uses
 * each LoadingState to choose between the list, the error layout and the refresh spinner, and
 * passes loaded data to the adapter. The swipe gesture and the error retry button both call
 * viewModel.refresh(). Tapping a photo goes through onPhotoClick, which turns the task's photo
 * strings into Uri values and navigates with detailsToGallery.
 */
package ru.privitro.wrs.acceptanceacts.ui.actdetails

import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActDetailsBinding
import ru.privitro.wrs.acceptanceacts.domain.common.LoadingState
import ru.privitro.wrs.acceptanceacts.domain.models.ActFullInfoTask
import ru.privitro.wrs.acceptanceacts.ui.BaseFragment
import ru.privitro.wrs.acceptanceacts.ui.getUserReadableMessage
import ru.privitro.wrs.acceptanceacts.ui.gone
import ru.privitro.wrs.acceptanceacts.ui.invisible
import ru.privitro.wrs.acceptanceacts.ui.visible
import ru.privitro.wrs.core.util.viewBinding

class ActDetailsFragment : BaseFragment(R.layout.fragment_act_details) {

    private val binding: FragmentActDetailsBinding by viewBinding(FragmentActDetailsBinding::bind)
    /**
     * Read lazily from the fragment arguments; if actUid is missing or null, fromBundle throws
     * IllegalArgumentException at first access.
     */
    private val args: ActDetailsFragmentArgs by navArgs()

    /**
     * The factory reads args only when the view model is first created, so the arguments bundle
     * must already hold actUid by then.
     */
    private val viewModel: ActDetailsViewModel by viewModels { 
        ActDetailsViewModel.Factory(args.actUid) 
    }

    override var loading: Boolean = false
        set(value) {
            // Repeated sets of the same value are skipped, so the spinner is only touched when the
            // state actually changes.
            if (field != value) {
                // The flag is applied through post, so the spinner updates when the view's message
                // queue runs it rather than immediately.
                binding.swipeRefreshLayout.post { binding.swipeRefreshLayout.isRefreshing = value }
                field = value
            }
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(binding) {
            setupToolbar(materialToolbar, R.string.act_info_header)
            val adapter = ActDetailsAdapter(this@ActDetailsFragment::onPhotoClick)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter

            errorLayout.errorRefreshButton.setOnClickListener { viewModel.refresh() }
            swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }

            // Observing with viewLifecycleOwner stops updates once the fragment's view is
            // destroyed.
            viewModel.actLiveData.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is LoadingState.Loading -> {
                        // The list stays visible while loading, so rows that are already shown
                        // remain under the spinner.
                        recyclerView.visible()
                        loading = true
                    }
                    is LoadingState.Loaded -> {
                        recyclerView.visible()
                        emptyLayout.root.gone()
                        errorLayout.root.gone()
                        loading = false
                        adapter.submitActFullInfo(state.data)
                    }
                    is LoadingState.Exception -> {
                        emptyLayout.root.gone()
                        errorLayout.root.visible()
                        loading = false
                        // invisible rather than gone keeps the list's space in the layout while
                        // the error is shown.
                        recyclerView.invisible()
                        state.exception.getUserReadableMessage(requireContext()).let { message ->
                            errorLayout.errorText.text = message.message
                            errorLayout.errorHeader.text = message.header
                        }
                        state.exception.printStackTrace()
                    }
                }
            }
        }
    }

    private fun onPhotoClick(task: ActFullInfoTask) {
        // A task whose photos is null does nothing; an empty list still navigates, with an empty
        // array.
        task.photos?.let { photos ->
            val uris = photos.map { Uri.parse(it) }.toTypedArray()
            findNavController().navigate(ActDetailsFragmentDirections.detailsToGallery(uris))
        }
    }
}
