/*
 * Shows a preview of one acceptance act for the store identified by the `sap` navigation argument,
 * then lets the user move on to creating the act. The view model is built from that argument, and
 * the fragment observes its `actLiveData`. Each `LoadingState` switches the screen between a
 * refresh spinner, a filled content block and an error panel. Data states fill the labelled text
 * fields, and exception states are turned into a header and message. The next button is shown only
 * after data has loaded, and it navigates onward with the same `sap`.
 */
package ru.privitro.wrs.acceptanceacts.ui.actprevew

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.util.Locale
import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActPreviewBinding
import ru.privitro.wrs.acceptanceacts.domain.common.LoadingState
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ClientRequestException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ConflictException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.CountryCodeIsEmptyException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ServerException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.SmrUrlNotFoundException
import ru.privitro.wrs.acceptanceacts.domain.models.ActPreviewInfo
import ru.privitro.wrs.acceptanceacts.ui.BaseFragment
import ru.privitro.wrs.acceptanceacts.ui.ErrorMessage
import ru.privitro.wrs.acceptanceacts.ui.format
import ru.privitro.wrs.acceptanceacts.ui.getUserReadableMessage
import ru.privitro.wrs.acceptanceacts.ui.gone
import ru.privitro.wrs.acceptanceacts.ui.invisible
import ru.privitro.wrs.acceptanceacts.ui.userReadDayFormat
import ru.privitro.wrs.acceptanceacts.ui.visible
import ru.privitro.wrs.acceptanceacts.ui.withBoldTitle
import ru.privitro.wrs.core.util.viewBinding

class ActPreviewFragment : BaseFragment(R.layout.fragment_act_preview) {

    private val binding: FragmentActPreviewBinding by viewBinding(FragmentActPreviewBinding::bind)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(binding.materialToolbar, R.string.act_preview_title)

        with(binding) {
            // Both pull-to-refresh and the error panel's retry button call `model.refresh()`, so
            // every reload comes back through the `actLiveData` observer below.
            swipeRefreshLayout.setOnRefreshListener { this@ActPreviewFragment.model.refresh() }
            nextButton.setOnClickListener { next() }
            errorLayout.errorRefreshButton.setOnClickListener { model.refresh() }
        }

        // Observing with `viewLifecycleOwner` ties updates to the fragment's view, so `binding` is
        // only touched while the view exists.
        model.actLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is LoadingState.Loaded<*> -> {
                    loading = false
                    binding.errorLayout.root.gone()
                    binding.contentLayout.visible()
                    publishData(it.data as ActPreviewInfo)
                    binding.nextButton.show()
                }
                is LoadingState.Loading -> {
                    this.loading = true
                    binding.errorLayout.root.gone()
                    // Content is made invisible rather than gone, so it keeps its space in the
                    // layout while the spinner or error panel is shown.
                    binding.contentLayout.invisible()
                    binding.nextButton.hide()
                }
                is LoadingState.Exception -> {
                    this.loading = false
                    binding.errorLayout.root.visible()
                    binding.contentLayout.invisible()
                    binding.nextButton.hide()
                    publishError(it.exception)
                }
            }
        })
    }

    private val args: ActPreviewFragmentArgs by navArgs()

    /**
     * The factory reads `args.sap` only when `model` is first used, in `onActivityCreated`, by
     * which time the fragment's arguments are available.
     */
    private val model: ActPreviewViewModel by viewModels { ActPreviewViewModel.Factory(args.sap) }

    private val dateFormat = userReadDayFormat(Locale.getDefault())

    /**
     * Loading state is kept on the swipe refresh indicator itself; because the setter posts its
     * change, the getter can still return the old value until that posted runnable runs.
     */
    override var loading: Boolean
        get() = binding.swipeRefreshLayout.isRefreshing
        set(value) {
            binding.swipeRefreshLayout.post { binding.swipeRefreshLayout.isRefreshing = value }
        }

    private fun publishData(data: ActPreviewInfo) {
        val context = requireContext()
        with(binding) {
            // Null fields become empty strings, so each bold header is still shown with an empty
            // value.
            infoName.text = data.name ?: ""
            infoSap.text = (data.shopSap ?: "")
                .withBoldTitle(context, R.string.act_preview_store_header)
            infoAddress.text = (data.shopAddress ?: "")
                .withBoldTitle(context, R.string.act_preview_address_header)
            infoPlannedOpening.text = (data.openPlanDate.format(dateFormat) ?: "")
                .withBoldTitle(context, R.string.act_preview_planned_opening_date_header)
            infoFactOpening.text = (data.openFactDate.format(dateFormat) ?: "")
                .withBoldTitle(context, R.string.act_preview_fact_opening_date_header)


            // A non-null executor or acceptor is placed on a new line under its bold header; null
            // leaves the header on its own.
            infoExecutor.text = (if (data.executorInfo == null) "" else "\n${data.executorInfo}")
                .withBoldTitle(context, R.string.act_preview_executor_header)
            infoAcceptor.text = (if (data.acceptorInfo == null) "" else "\n${data.acceptorInfo}")
                .withBoldTitle(context, R.string.act_preview_acceptor_header)

        }
    }

    private fun publishError(e: Throwable) {
        // The `when` branches are tested from top to bottom and the first match wins, so a
        // subclass placed below its parent type would never be reached. Exceptions not listed here
        // fall back to `getUserReadableMessage`.
        val message = when (e) {
            is ClientRequestException -> ErrorMessage(
                getText(R.string.act_preview_error_not_found_header),
                getText(R.string.act_preview_error_not_found)
            )
            is ConflictException -> ErrorMessage(
                getText(R.string.act_preview_error_conflict_header),
                getText(R.string.act_preview_error_conflict)
            )

            is CountryCodeIsEmptyException -> ErrorMessage(
                getText(R.string.act_preview_error_server_header),
                getText(R.string.act_preview_error_country_code_is_empty)
            )


            is SmrUrlNotFoundException -> ErrorMessage(
                getText(R.string.act_preview_error_server_header),
                getText(R.string.act_preview_error_smr_url_not_found)
            )

            is ServerException -> ErrorMessage(
                getText(R.string.act_preview_error_server_header),
                getText(R.string.act_preview_error_server)
            )
            else -> e.getUserReadableMessage(requireContext())
        }

        // This only sets the text; the observer has already made the error panel visible.
        with(binding.errorLayout) {
            errorHeader.text = message.header
            errorText.text = message.message
        }
    }

    private fun next() {
        // The create screen gets the same `sap` that opened this preview.
        findNavController().navigate(ActPreviewFragmentDirections.previewToCreate(args.sap))
    }

}
