/*
 * Shows a non-cancelable alert with one positive button and reports back to a target fragment
 * through onActivityResult. It sends the request code given at creation, with RESULT_OK or
 * RESULT_CANCELED chosen by the success flag. newInstance stores the message and flag in
 * arguments, so they survive recreation. The getters throw when the fragment was built without
 * them.
 */
package ru.privitro.wrs.goodsordering.ui.common

import android.app.Activity
import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import ru.privitro.wrs.goodsordering.R

class MessageDialogFragment : DialogFragment() {

    companion object {
        val TAG: String = MessageDialogFragment::class.java.simpleName

        private const val KEY_MESSAGE = "keyMessage"
        private const val KEY_SUCCESS = "keySuccess"

        fun newInstance(
            message: String,
            isSuccess: Boolean,
            targetFragment: Fragment,
            requestCode: Int
        ): MessageDialogFragment = MessageDialogFragment().apply {
            setTargetFragment(targetFragment, requestCode)
            arguments = bundleOf(
                KEY_MESSAGE to message,
                KEY_SUCCESS to isSuccess
            )
        }
    }

    private val message get() = arguments?.getString(KEY_MESSAGE) ?: throw IllegalArgumentException("Use newInstance() fun!")
    /**
     * getBoolean returns false for a missing key, so this throws only when there are no arguments
     * at all.
     */
    private val isSuccess get() = arguments?.getBoolean(KEY_SUCCESS) ?: throw IllegalArgumentException("Use newInstance() fun!")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so the button is the only way
        // out, and it always sends a result.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.gord_positive_button) { _, _ ->
                targetFragment?.onActivityResult(targetRequestCode, if (isSuccess) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
            }
            .create()
    }

}
