/*
 * Shows a fixed two-button bottom-sheet confirmation and reports the choice to the target fragment
 * set in newInstance. Each button dismisses the sheet and then calls the target's onActivityResult
 * with the stored request code, RESULT_POSITIVE or RESULT_NEGATIVE, and no data Intent.
 */
package ru.privitro.wrs.priceprinting.ui.base.bottomAlertDialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.databinding.DialogPpDeleteBinding
import ru.privitro.wrs.priceprinting.ui.base.BaseBottomSheetDialogFragment

class DeleteBottomDialog :
    BaseBottomSheetDialogFragment(R.layout.dialog_pp_delete) {
    private val binding by viewBinding(DialogPpDeleteBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnNegative.setOnClickListener {
            dismiss()
            // The data is null, so unlike AlertBottomDialog no payload travels with the result.
            targetFragment?.onActivityResult(targetRequestCode, RESULT_NEGATIVE, null)
        }
        binding.btnPositive.setOnClickListener {
            dismiss()
            targetFragment?.onActivityResult(targetRequestCode, RESULT_POSITIVE, null)
        }
    }

    companion object {

        /**
         * These match AlertBottomDialog's values, 1 and -1, so callers compare result codes the
         * same way.
         */
        const val RESULT_POSITIVE = 1
        const val RESULT_NEGATIVE = -1
        val TAG: String = DeleteBottomDialog::class.java.simpleName

        fun newInstance(
            targetFragment: Fragment,
            targetRequestCode: Int
        ): DeleteBottomDialog {
            return DeleteBottomDialog().apply {
                // The click handlers read back the target and request code stored here.
                setTargetFragment(targetFragment, targetRequestCode)
            }
        }

    }

}
