/*
 * Shows a non-cancelable dialog with the result of sending a support request: a tinted check or
 * cross icon, a title and a message. It reports back to its target fragment through
 * onActivityResult when OK is pressed. newInstance must be used, because it stores the flag and
 * message in arguments and sets the target, and the getters throw without them. The binding lives
 * from onCreateDialog until onDestroyView.
 */
package ru.privitro.wrs.support.ui.createRequest

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.DialogCreateRequestResultBinding

class CreateRequestResultDialogFragment : DialogFragment() {

    companion object {
        private const val KEY_IS_SUCCESSFUL = "isSuccessful"
        private const val KEY_MESSAGE = "message"

        val TAG: String = CreateRequestResultDialogFragment::class.java.simpleName

        fun newInstance(
            targetFragment: Fragment,
            targetRequestCode: Int,
            isSuccessful: Boolean,
            message: String
        ): CreateRequestResultDialogFragment {
            return CreateRequestResultDialogFragment().apply {
                setTargetFragment(targetFragment, targetRequestCode)
                // Values live in arguments, not fields, so they survive the fragment being
                // recreated.
                arguments = bundleOf(
                    KEY_IS_SUCCESSFUL to isSuccessful,
                    KEY_MESSAGE to message
                )
            }
        }
    }

    private var _binding: DialogCreateRequestResultBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateDialog or after onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * getBoolean returns false for a missing key, so the exception fires only when arguments
     * itself is null.
     */
    private val isSuccessful: Boolean
        get() = arguments?.getBoolean(KEY_IS_SUCCESSFUL)
            ?: throw IllegalArgumentException("Use newInstance() fun!")

    private val message: String
        get() = arguments?.getString(KEY_MESSAGE)
            ?: throw IllegalArgumentException("Use newInstance() fun!")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps can no longer dismiss the dialog, so the user closes it with
        // the OK button.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // The parent is null because the AlertDialog hosts the view through setView.
        _binding = DialogCreateRequestResultBinding.inflate(inflater, null, false)

        val iconId: Int = if (isSuccessful) R.drawable.ic_baseline_check_24
        else R.drawable.ic_baseline_close_24
        val tintColorId: Int = if (isSuccessful) R.color.colorPrimary
        else R.color.red
        // The tint is colorPrimary on success and red on failure.
        val icon: Drawable? = ContextCompat.getDrawable(requireContext(), iconId)?.apply {
            DrawableCompat.setTint(this, ContextCompat.getColor(requireContext(), tintColorId))
        }
        val titleId: Int = if (isSuccessful) R.string.support_request_sent
        else R.string.support_request_sent_error
        binding.ivIcon.setImageDrawable(icon)
        binding.tvTitle.setText(titleId)
        binding.tvDescription.text = message

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setPositiveButton(
                R.string.support_ok
            ) { _, _ ->
                val resultCode = if (isSuccessful) RESULT_OK else RESULT_CANCELED
                // If no target fragment is set, the result goes nowhere.
                targetFragment?.onActivityResult(targetRequestCode, resultCode, null)
            }
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
