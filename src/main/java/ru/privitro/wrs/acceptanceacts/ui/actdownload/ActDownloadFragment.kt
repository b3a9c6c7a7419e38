/*
 * Shows the download of one act in a bottom sheet, driven by the view model's actDownload stream
 * of LoadingState values. Loading shows the progress layout and blocks dismissal. Loaded navigates
 * to the input screen for the same uid. Exception shows the error layout, whose refresh button
 * asks the model to start the download again.
 */
package ru.privitro.wrs.acceptanceacts.ui.actdownload

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActDownloadBinding
import ru.privitro.wrs.acceptanceacts.domain.common.LoadingState
import ru.privitro.wrs.acceptanceacts.domain.exceptions.NetworkException
import ru.privitro.wrs.acceptanceacts.ui.BaseBottomSheetFragment
import ru.privitro.wrs.acceptanceacts.ui.ErrorMessage
import ru.privitro.wrs.acceptanceacts.ui.gone
import ru.privitro.wrs.acceptanceacts.ui.visible
import ru.privitro.wrs.core.util.viewBinding

/**
 * Фрагмент для отображения процесса загрузки одного акта. В случае успещной загрузки,
 * переходит в фрагмент для ввода ответа
 */
class ActDownloadFragment : BaseBottomSheetFragment(R.layout.fragment_act_download) {
    private val binding by viewBinding(FragmentActDownloadBinding::bind)
    private val args: ActDownloadFragmentArgs by navArgs()
    /**
     * The factory takes the uid from the navigation arguments, so these arguments must be present
     * when the model is first accessed.
     */
    private val model: ActDownloadViewModel by viewModels {
        ActDownloadViewModel.Factory(args.uid)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.errorLayout.errorRefreshButton.setOnClickListener {
            model.refresh()
        }
        model.actDownload.observe(viewLifecycleOwner) {
            // Null values are ignored, and the screen keeps its current state.
            it ?: return@observe
            when (it) {
                is LoadingState.Loading -> {
                    binding.loadingLayout.visible()
                    binding.errorLayout.root.gone()
                    // The sheet cannot be dismissed while loading. Both of the other states set
                    // this back to true.
                    isCancelable = false
                }
                is LoadingState.Loaded -> {
                    isCancelable = true
                    // The same args.uid is passed on, so the input screen opens the act that was
                    // just downloaded.
                    findNavController().navigate(
                        ActDownloadFragmentDirections.downloadToInput(args.uid)
                    )
                }
                is LoadingState.Exception -> {
                    isCancelable = true
                    binding.loadingLayout.gone()
                    binding.errorLayout.root.visible()
                    publishError(it.exception)
                }
            }
        }
    }

    private fun publishError(e: Throwable) {
        // For a NetworkException, the server's message is shown when it is not blank. A null or
        // blank message falls back to the generic network text, as does any other throwable. The
        // header is the same in every case.
        val errorMessage = when (e) {
            is NetworkException -> {
                ErrorMessage(
                    getText(R.string.error_unknown_header),
                    e.remoteMessage?.takeIf { s -> s.isNotBlank() } ?: getText(R.string.error_network_unknown)
                )
            }
            else -> {
                ErrorMessage(
                    getText(R.string.error_unknown_header),
                    getText(R.string.error_network_unknown)
                )
            }
        }
        binding.errorLayout.apply {
            errorHeader.setText(errorMessage.header)
            errorText.setText(errorMessage.message)
        }
    }
}
