/*
 * Shows a bottom sheet that cannot be dismissed by the user, sends a write-off for one sap value
 * and reports the outcome back to the fragment that opened it. newInstance stores sap in the
 * arguments and registers the caller as the target fragment. The view model receives sap through
 * Koin and starts sending as soon as it is created. The fragment draws each Result as a loading,
 * success or error state, then turns the outcome event into an onActivityResult call on the target
 * before dismissing itself.
 */
package ru.privitro.wrs.writingoffgoods.ui.sendToSap

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.writingoffgoods.R
import ru.privitro.wrs.writingoffgoods.databinding.FragmentWogSendSapBinding
import ru.privitro.wrs.writingoffgoods.domain.model.ui.ErrorItemUI
import ru.privitro.wrs.writingoffgoods.utils.argument
import ru.privitro.wrs.writingoffgoods.utils.getMessageUI

class SendToSapFragment : BottomSheetDialogFragment() {
    private val sap by argument<String>(KEY_SAP)
    private val binding by viewBinding(FragmentWogSendSapBinding::bind)

    /**
     * Resolved on first access, in the observers set up in onActivityCreated; sap reaches the view
     * model constructor through parametersOf, and creating the view model starts the upload.
     */
    private val viewModel: SendToSapViewModel by lazy {
        getViewModel { parametersOf(sap) }
    }

    override fun getTheme(): Int =
        R.style.WritingOffGoods_RoundedCornerBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Because the dialog is not cancelable, back presses and outside taps do nothing; the
        // sheet closes only through dismiss() after a send-result event.
        isCancelable = false

        // The sheet stays fully expanded and cannot be dragged or hidden by the user
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.apply {
            isHideable = false
            skipCollapsed = true
            isDraggable = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wog_send_sap, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retry is visible only in the Error state and reruns the whole upload, which shows
        // Loading again first.
        binding.btnRetry.setOnClickListener {
            viewModel.uploadData()
        }
        // Asks the view model to turn the current Result into a SendResultData event; while the
        // result is Loading nothing happens.
        binding.btnMainAction.setOnClickListener {
            viewModel.sendResult()
        }
    }

    /**
     * The error items are copied into an ArrayList stored under KEY_ERROR_ITEMS, the same key
     * getResultData reads back.
     */
    private fun createErrorIntent(items: List<ErrorItemUI>): Intent {
        return Intent().apply {
            putExtra(KEY_ERROR_ITEMS, ArrayList(items))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each emission redraws the whole sheet: the progress bar shows only for Loading, and the
        // title, status icon, button label, message text and visibilities are all set per state.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            binding.progressBar.isVisible = result is Result.Loading
            when (result) {
                is Result.Loading -> {
                    binding.tvTitle.text = getString(R.string.wog_send_data)
                    binding.tvTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                    binding.groupMain.visibility = View.GONE
                    binding.btnRetry.visibility = View.GONE
                    binding.tvError.visibility = View.GONE
                }
                is Result.Success -> {
                    binding.tvTitle.text = getString(R.string.wog_send_data_success)
                    binding.tvTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                    binding.ivStatus.setImageDrawable(getStatusDrawable(true))
                    binding.btnMainAction.text = getString(R.string.wog_back_to_main)
                    // On success, tvError is reused for the optional message from the repository;
                    // with a null message it keeps its old text but is hidden below.
                    result.data?.let { binding.tvError.text = it }

                    binding.groupMain.visibility = View.VISIBLE
                    binding.btnRetry.visibility = View.GONE
                    binding.tvError.visibility = if (result.data != null) View.VISIBLE else View.GONE
                }
                is Result.Error -> {
                    binding.tvTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
                    binding.tvTitle.text = getString(R.string.wog_send_data_failure)
                    binding.ivStatus.setImageDrawable(getStatusDrawable(false))
                    binding.btnMainAction.text = getString(R.string.wog_back_to_list)
                    // The failure text is built from the exception by getMessageUI and is always
                    // shown together with the Retry button.
                    binding.tvError.text = result.exception.getMessageUI(requireContext())

                    binding.groupMain.visibility = View.VISIBLE
                    binding.btnRetry.visibility = View.VISIBLE
                    binding.tvError.visibility = View.VISIBLE
                }
            }
        }

        // Reports the outcome to the target fragment; error items are passed back only when present
        viewModel.sendResultEvent.observe(viewLifecycleOwner, EventObserver {
            // A failure with an empty errorItems list, for example any exception other than
            // RfcItemsException, sends no result to the target at all, but the sheet still closes.
            if (it.isSuccess) {
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            } else if (it.errorItems.isNotEmpty()) {
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, createErrorIntent(it.errorItems))
            }
            dismiss()
        })
    }

    /**
     * Picks the check or cross icon and tints it green or red; if the drawable cannot be loaded,
     * null is returned and the image view is cleared.
     */
    private fun getStatusDrawable(isSuccess: Boolean): Drawable? {
        @DrawableRes var icon = if (isSuccess) R.drawable.ic_check_green else R.drawable.ic_close_red
        @ColorRes var color = if (isSuccess) R.color.green else R.color.red

        return ContextCompat.getDrawable(requireContext(), icon)?.also {
            DrawableCompat.setTint(it, ContextCompat.getColor(requireContext(), color))
        }
    }

    companion object {
        private const val KEY_SAP = "keySap"
        private const val KEY_ERROR_ITEMS = "keyErrorItems"

        val TAG: String = SendToSapFragment::class.java.simpleName

        /**
         * The target fragment and request code are how the result reaches the caller: the outcome
         * arrives in its onActivityResult with this request code.
         */
        fun newInstance(sap: String, targetFragment: Fragment, targetRequestCode: Int): SendToSapFragment {
            return SendToSapFragment().apply {
                this.setTargetFragment(targetFragment, targetRequestCode)
                arguments = bundleOf(KEY_SAP to sap)
            }
        }

        /**
         * Reads the error items carried by a RESULT_CANCELED intent; returns null when the key is
         * absent.
         */
        fun getResultData(data: Intent): List<ErrorItemUI>? {
            return data.getParcelableArrayListExtra(KEY_ERROR_ITEMS)
        }
    }
}
