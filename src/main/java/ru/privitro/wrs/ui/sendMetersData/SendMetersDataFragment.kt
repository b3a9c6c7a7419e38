/*
 * Shows a bottom-sheet dialog that the user cannot cancel, tracking the upload of meter data for
 * one task and response and reporting the outcome to the fragment that opened it. newInstance
 * stores the ids, the codes and the target fragment. Those arguments become the view model's
 * constructor parameters. The fragment redraws its title, icon, buttons and error text for each
 * Result the view model publishes, and the retry button starts the upload again. The main action
 * button asks the view model for a send-result event, which the fragment turns into a result code
 * for the target fragment before dismissing itself.
 */
package ru.privitro.wrs.ui.sendMetersData

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.R
import ru.privitro.wrs.common.argument
import ru.privitro.wrs.common.getMessageUI
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.databinding.FragmentMdtSendMetersDataBinding

class SendMetersDataFragment : BottomSheetDialogFragment() {

    private val taskId: Long by argument(ARG_TASK_ID)
    private val responseId: Long by argument(ARG_RESPONSE_ID)
    private val codes: List<String> by argument(ARG_CODES)

    private val binding: FragmentMdtSendMetersDataBinding by viewBinding(
        FragmentMdtSendMetersDataBinding::bind
    )
    /**
     * The view model is created on first access, which happens in onActivityCreated. Its init
     * block starts the upload, so the upload begins when the fragment starts observing, not when
     * the dialog is built.
     */
    private val viewModel: SendMetersDataViewModel by lazy {
        getViewModel<SendMetersDataViewModel> {
            parametersOf(taskId, responseId, codes)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.MetersData_RoundedCornerBottomSheetDialog
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside taps do not close the dialog, so the only way out is the
        // dismiss() call in the sendResultEvent observer.
        setCancelable(false)
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Not hideable and not draggable together keep the sheet fully expanded, and the user
        // cannot swipe it away.
        val behavior = dialog.behavior.apply {
            isHideable = false
            skipCollapsed = true
            isDraggable = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mdt_send_meters_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnRetry.setOnClickListener {
            // Runs the same upload that the view model started in init, so the screen passes
            // through the Loading state again.
            viewModel.uploadData()
        }

        binding.btnMainAction.setOnClickListener {
            viewModel.sendResult()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = if (result is Result.Loading) View.VISIBLE else View.GONE
            when {
                result == Result.Loading -> {
                    binding.tvTitle.text = getString(R.string.mdt_send_data)
                    binding.tvTitle.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorAccent
                        )
                    )

                    // While loading, the status group, the retry button and the error text are
                    // hidden, so only the title and the progress bar remain.
                    binding.groupMain.visibility = View.GONE
                    binding.btnRetry.visibility = View.GONE
                    binding.tvError.visibility = View.GONE
                }

                result is Result.Success -> {
                    binding.tvTitle.text = getString(R.string.mdt_send_data_success)
                    binding.tvTitle.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorAccent
                        )
                    )
                    binding.ivStatus.setImageDrawable(getStatusDrawable(true))
                    // After success the main button returns to the main screen, and retry stays
                    // hidden.
                    binding.btnMainAction.text = getString(R.string.mdt_back_to_main)

                    binding.groupMain.visibility = View.VISIBLE
                    binding.btnRetry.visibility = View.GONE
                    binding.tvError.visibility = View.GONE
                }

                result is Result.Error -> {
                    binding.tvTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.mdt_red))
                    binding.tvTitle.text = getString(R.string.mdt_send_data_failure)
                    binding.ivStatus.setImageDrawable(getStatusDrawable(false))
                    binding.btnMainAction.text = getString(R.string.mdt_back_to_list)
                    // The exception inside the Error result becomes user-facing text for the error
                    // view.
                    binding.tvError.text = result.exception.getMessageUI(requireContext())

                    binding.groupMain.visibility = View.VISIBLE
                    binding.btnRetry.visibility = View.VISIBLE
                    binding.tvError.visibility = View.VISIBLE
                }
            }
        }

        // status is true only when the latest result was Success. For example, pressing the main
        // action after a failed upload gives false, so the target fragment receives
        // RESULT_CODE_CANCEL, which is -1.
        viewModel.sendResultEvent.observe(viewLifecycleOwner, EventObserver { status ->
            val result = if (status) RESULT_CODE_SUCCESS else RESULT_CODE_CANCEL
            // If no target fragment was set, nothing is reported, but the dialog is still
            // dismissed.
            targetFragment?.onActivityResult(targetRequestCode, result, null)
            dismiss()
        })
    }

    /**
     * Chooses the icon and tint colour by outcome: green check for success, red cross for failure.
     * Returns null when the drawable cannot be loaded, and the tint is applied only to a non-null
     * drawable.
     */
    private fun getStatusDrawable(isSuccess: Boolean): Drawable? {
        val drawableRes = if (isSuccess) R.drawable.ic_mdt_check_green else R.drawable.ic_mdt_close_red
        val colorRes = if (isSuccess) R.color.mdt_green else R.color.mdt_red
        return ContextCompat.getDrawable(requireContext(), drawableRes)?.also {
            DrawableCompat.setTint(it, ContextCompat.getColor(requireContext(), colorRes))
        }
    }

    companion object {
        val TAG = SendMetersDataFragment::class.java.simpleName

        private const val ARG_TASK_ID = "argTaskId"
        private const val ARG_RESPONSE_ID = "argResponseId"
        private const val ARG_CODES = "argCodes"

        /**
         * These codes go to the target fragment's onActivityResult as the result code, next to the
         * request code given to newInstance.
         */
        const val RESULT_CODE_SUCCESS = 1
        const val RESULT_CODE_CANCEL = -1

        fun newInstance(
            taskId: Long,
            responseId: Long,
            codes: List<String>,
            targetFragment: Fragment,
            targetRequestCode: Int
        ) = SendMetersDataFragment().apply {
            // The request code stored here is returned unchanged as targetRequestCode when the
            // result is delivered.
            setTargetFragment(targetFragment, targetRequestCode)
            arguments = bundleOf(
                ARG_TASK_ID to taskId,
                ARG_RESPONSE_ID to responseId,
                ARG_CODES to codes
            )
        }
    }
}
