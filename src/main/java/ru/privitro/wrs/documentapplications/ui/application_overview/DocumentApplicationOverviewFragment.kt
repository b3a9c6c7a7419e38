/*
 * Shows the details of one document application, whose id comes from the fragment arguments set by
 * newInstance. That id is passed through Koin to a lazily created view model, which loads the
 * application on creation. Two LiveData streams are observed against the view lifecycle: viewState
 * switches between the spinner, the content container and the error panel, while applicationInfo
 * fills the detail fields. The retry button asks the view model to load again, which starts again
 * from the loading state.
 */
package ru.privitro.wrs.documentapplications.ui.application_overview

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.documentapplications.BaseFragment
import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.databinding.FragmentDaOverviewBinding
import ru.privitro.wrs.documentapplications.ui.common.ApplicationOverviewViewState
import ru.privitro.wrs.documentapplications.util.animateIsVisible
import ru.privitro.wrs.documentapplications.util.getIndicatorColorForStatus
import ru.privitro.wrs.documentapplications.util.getMessageUI
import ru.privitro.wrs.documentapplications.util.viewBinding

class DocumentApplicationOverviewFragment : BaseFragment(R.layout.fragment_da_overview) {

    private val binding by viewBinding(FragmentDaOverviewBinding::bind)
    /**
     * Lazy, so the arguments are read only on first use in onViewCreated, after newInstance has
     * attached them; Koin hands the id to the view model's constructor.
     */
    private val viewModel: DocumentApplicationOverviewViewModel by lazy {
        getViewModel {
            parametersOf(
                getApplicationId()
            )
        }
    }

    override fun getTitle(): String {
        return getString(R.string.application_overview_title)
    }

    /**
     * Throws only when there is no arguments bundle at all; a bundle without the key yields 0,
     * because Bundle.getInt defaults to 0.
     */
    private fun getApplicationId(): Int {
        return arguments?.getInt(APPLICATION_ID)
            ?: throw IllegalArgumentException("Use newInstance() function")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar: Toolbar = binding.toolbar.materialToolbar
        setupToolbar(toolbar)
        // Each tap starts a new fetch, which posts Loading first, so the error panel is hidden
        // again.
        binding.btnRetry.setOnClickListener { viewModel.retry() }
        observe()
    }

    private fun observe() {
        // Null values are skipped, so render only sees Loading, SuccessfulLoad or Failure.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            if (state == null) return@observe
            render(state)
        }
        // Fills every field from the loaded application; optional sections are shown through their
        // groups: postal address and comment when non-empty, distribution center and close date
        // when non-null.
        viewModel.applicationInfo.observe(viewLifecycleOwner) { applicationInfo ->
            if (applicationInfo == null) return@observe
            with(binding) {
                // The indicator tint comes from the status category through
                // getIndicatorColorForStatus, not from the status name.
                statusIndicator
                    .statusIndicator
                    .backgroundTintList = ColorStateList.valueOf(
                    requireContext().getIndicatorColorForStatus(applicationInfo.statusCategory)
                )
                status.text = applicationInfo.statusName
                id_2.text = getString(R.string.application_overview_id, applicationInfo.id)
                receiver.text = applicationInfo.receiverName
                docType.text = applicationInfo.docType
                quantity.text = applicationInfo.count.toString()
                period.text = applicationInfo.period
                gettingWay.text = applicationInfo.receiveType
                postAddressGroup.isVisible = applicationInfo.postalAddress.isNotEmpty()
                postAddress.text = applicationInfo.postalAddress
                distributionCenterGroup.isVisible = applicationInfo.distributionCenter != null
                // Text is set only when a center exists; otherwise the group above is hidden, so
                // any earlier text is not seen.
                applicationInfo.distributionCenter?.let {
                    distributionCenter.text = it
                }
                purpose.text = applicationInfo.purpose
                author.text = applicationInfo.authorName
                createDate.text = applicationInfo.createDate
                executorType.text = applicationInfo.executorType
                lastModified.text = applicationInfo.lastModifiedDate
                closeDateGroup.isVisible = applicationInfo.closeDate != null
                // Assigned even when null, which clears the text while its group is hidden.
                closeDate.text = applicationInfo.closeDate
                executor.text = applicationInfo.executorName
                commentGroup.isVisible = applicationInfo.comment.isNotEmpty()
                comment.text = applicationInfo.comment
            }
        }
    }

    private fun render(state: ApplicationOverviewViewState) {
        when (state) {
            is ApplicationOverviewViewState.Loading -> {
                displayLoading()
            }
            is ApplicationOverviewViewState.SuccessfulLoad -> {
                displayContent()
            }
            is ApplicationOverviewViewState.Failure -> {
                displayError(error = state.error)
            }
        }
    }

    /**
     * Loading hides both the content and the error panel, so the later states only need to reveal
     * their own view.
     */
    private fun displayLoading() {
        binding.progress.animateIsVisible(true)
        binding.container.animateIsVisible(false)
        binding.errorLayout.animateIsVisible(false)
    }

    /**
     * Reveals the loaded content and hides the spinner; the error panel is not touched here.
     */
    private fun displayContent() {
        binding.progress.animateIsVisible(false)
        binding.container.animateIsVisible(true)
    }

    /**
     * The message comes from getMessageUI with the fragment's context, and the content container
     * is not touched here.
     */
    private fun displayError(error: Throwable) {
        binding.progress.animateIsVisible(false)
        binding.errorLayout.animateIsVisible(true)
        binding.errorMessage.text = error.getMessageUI(requireContext())
    }

    companion object {
        private val TAG: String = DocumentApplicationOverviewFragment::class.java.simpleName
        private const val APPLICATION_ID = "APPLICATION_ID"

        /**
         * The id goes into the arguments bundle, which getApplicationId later reads; the view
         * model is created lazily from it.
         */
        fun newInstance(applicationId: Int): DocumentApplicationOverviewFragment {
            val args = bundleOf(APPLICATION_ID to applicationId)
            val fragment = DocumentApplicationOverviewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
