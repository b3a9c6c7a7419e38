/*
 * Shows the result of sending the car registration in a bottom sheet that stays expanded and sizes
 * itself to its content. Its view model gets the parent fragment's shared RegisterCarHostViewModel
 * as a Koin parameter, so the fragment must be shown as a child of a fragment that holds that
 * shared model. The two buttons pass straight to the view model. A single observer of
 * completeRegistrationResult switches the title, icon, progress bar, retry button and error text
 * between loading, success and error. Only the error state lets the user dismiss the dialog.
 */
package ru.privitro.wrs.supplies.ui.registerCar.completeRegistration

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.koin.android.viewmodel.ext.android.getSharedViewModel
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.supplies.R
import ru.privitro.wrs.supplies.common.exceptions.RfcException
import ru.privitro.wrs.supplies.databinding.SupFragmentCompleteRegistrationBinding
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostViewModel

class CompleteRegistrationFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(): CompleteRegistrationFragment {
            return CompleteRegistrationFragment()
        }
    }

    private val binding: SupFragmentCompleteRegistrationBinding by viewBinding(SupFragmentCompleteRegistrationBinding::bind)
    /**
     * This is lazy, so the parent is looked up on first use. requireParentFragment throws if the
     * fragment has no parent fragment.
     */
    private val sharedViewModel by lazy {
        getSharedViewModel<RegisterCarHostViewModel>(
            from = { requireParentFragment() }
        )
    }
    /**
     * Built lazily after sharedViewModel and given that host model as its Koin definition
     * parameter.
     */
    private val viewModel by lazy { getViewModel<CompleteRegistrationViewModel> { parametersOf(sharedViewModel) }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog from onCreateDialog already exists here, so the listener can be attached
        // before the sheet is shown.
        dialog?.setOnShowListener { dialogInner ->
            val bottomSheetDialog = dialogInner as BottomSheetDialog
            val bottomSheetInner: FrameLayout? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            // This cast throws if the dialog has no design_bottom_sheet view.
            val behavior = BottomSheetBehavior.from<FrameLayout>(bottomSheetInner as FrameLayout)
            // With skipCollapsed, hiding the sheet goes straight down without stopping at the
            // collapsed height.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Keep the sheet expanded whenever it tries to collapse
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            val layoutParams = bottomSheetInner.layoutParams
            // WRAP_CONTENT lets the sheet fit its content instead of keeping the container's
            // height.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomSheetInner.layoutParams = layoutParams
        }

        return inflater.inflate(R.layout.sup_fragment_complete_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnBackToMain.setOnClickListener {
            viewModel.backToMain()
        }
        binding.btnRetry.setOnClickListener {
            viewModel.retry()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using viewLifecycleOwner stops updates when the view is destroyed, even though the
        // fragment itself may still exist.
        viewModel.completeRegistrationResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Loading -> {
                    // While sending, back presses and outside taps cannot close the dialog.
                    dialog?.setCancelable(false)
                    // getColor needs a Context, so the title is only updated while the fragment is
                    // attached to an activity.
                    activity?.let {
                        binding.tvTitle.setText(R.string.sup_data_is_sending_title)
                        binding.tvTitle.setTextColor(ContextCompat.getColor(it, R.color.sup_blue))
                    }
                    binding.pbLoading.isVisible = true
                    // isInvisible keeps the icon's space in the layout while the progress bar
                    // shows, so swapping the two does not shift the views around them.
                    binding.ivIcon.isInvisible = true
                    binding.btnRetry.isGone = true
                    binding.tvError.isGone = true
                }

                is Result.Success -> {
                    dialog?.setCancelable(false)
                    activity?.let {
                        binding.tvTitle.setText(R.string.sup_data_sent_successful_title)
                        binding.tvTitle.setTextColor(ContextCompat.getColor(it, R.color.sup_blue))
                    }
                    binding.pbLoading.isInvisible = true
                    binding.ivIcon.isVisible = true
                    binding.ivIcon.setImageResource(R.drawable.sup_ic_done)
                    binding.btnRetry.isGone = true
                    binding.tvError.isGone = true
                }

                is Result.Error -> {
                    // Only the error state lets the user dismiss the sheet, as the alternative to
                    // pressing retry.
                    dialog?.setCancelable(true)
                    activity?.let {
                        binding.tvTitle.setText(R.string.sup_data_sending_error_title)
                        binding.tvTitle.setTextColor(ContextCompat.getColor(it, R.color.sup_red))
                    }
                    binding.pbLoading.isInvisible = true
                    binding.ivIcon.isVisible = true
                    binding.ivIcon.setImageResource(R.drawable.sup_ic_error2)
                    binding.btnRetry.isVisible = true
                    binding.tvError.isVisible = true
                    // The RfcException message is shown to the user as is. Any other exception
                    // falls back to a generic loading-error string.
                    binding.tvError.text = if (result.exception is RfcException) {
                        result.exception.message
                    } else {
                        getString(R.string.sup_error_loading_data)
                    }
                }
            }
        }
    }
}
