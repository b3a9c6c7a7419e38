/*
 * A bottom sheet that downloads an act template for the SAP value passed in nav arguments, then
 * moves to the input screen. The view model is built by a factory with args.sap and exposes
 * actTemplateDownload. The fragment observes it and switches between a loading view, an error view
 * whose retry button calls model.refresh, and navigation carrying the new act's uid. The sheet
 * cannot be dismissed while loading.
 */
package ru.privitro.wrs.acceptanceacts.ui.actcreate

import android.os.Bundle

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActCreateBinding
import ru.privitro.wrs.acceptanceacts.domain.common.LoadingState
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ClientRequestException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.NetworkException
import ru.privitro.wrs.acceptanceacts.ui.BaseBottomSheetFragment
import ru.privitro.wrs.acceptanceacts.ui.ErrorMessage
import ru.privitro.wrs.acceptanceacts.ui.gone
import ru.privitro.wrs.acceptanceacts.ui.visible
import ru.privitro.wrs.core.util.viewBinding

class ActCreateFragment : BaseBottomSheetFragment(R.layout.fragment_act_create) {

    /**
     * The lambda runs on first access to model, which happens in onActivityCreated, so args is
     * read only once the arguments are set.
     */
    private val model: ActCreateViewModel by viewModels {
        ActCreateViewModel.Factory(args.sap)
    }

    private val binding: FragmentActCreateBinding by viewBinding(FragmentActCreateBinding::bind)

    private val args: ActCreateFragmentArgs by navArgs()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.errorLayout.errorRefreshButton.setOnClickListener {
            model.refresh()
        }
        model.actTemplateDownload.observe(viewLifecycleOwner, Observer { state ->
            state?.let {
                when (it) {
                    is LoadingState.Loading -> {
                        // Prevents the user from dismissing the sheet while the request runs.
                        isCancelable = false
                        binding.loadingLayout.visible()
                        binding.errorLayout.root.gone()
                    }
                    is LoadingState.Loaded -> {
                        isCancelable = true
                        // Only the template uid is passed on; the input screen receives it as
                        // actUid.
                        findNavController().navigate(ActCreateFragmentDirections.createToInput(it.data.uid))
                    }
                    is LoadingState.Exception -> {
                        it.exception.printStackTrace()
                        isCancelable = true
                        binding.loadingLayout.gone()
                        binding.errorLayout.root.visible()
                        publishError(it.exception)
                    }
                }
            }
        })
    }

    /**
     * Maps the failure to a header and a text. Every case shares the unknown-error header. A
     * ClientRequestException shows the SAP-not-found message, and a NetworkException shows its
     * remote message unless that is null or blank. Anything else shows the generic network text.
     */
    private fun publishError(e: Throwable) {
        val error: ErrorMessage = when (e) {
            is ClientRequestException -> {
                ErrorMessage(
                    getText(R.string.error_unknown_header),
                    getText(R.string.act_preview_error_not_found_sap)
                )
            }
            is NetworkException -> {
                ErrorMessage(
                    getText(R.string.error_unknown_header),
                    e.remoteMessage.takeUnless { it.isNullOrBlank() }
                        ?: getText(R.string.error_network_unknown))
            }
            else -> {
                ErrorMessage(
                    getText(R.string.error_unknown_header),
                    getText(R.string.error_network_unknown)
                )
            }
        }

        binding.errorLayout.run {
            errorHeader.text = error.header
            errorText.text = error.message
        }
    }
}
