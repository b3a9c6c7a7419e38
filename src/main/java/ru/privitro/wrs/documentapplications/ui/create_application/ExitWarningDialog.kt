/*
 * Bottom sheet that asks the user to confirm leaving. The exit button calls the attached listener
 * and then closes; the other button only closes. The host creates the sheet with newInstance and
 * calls attachDelegate before showing it. The listener sits in a plain field, so after the
 * fragment is recreated it is null and the exit callback is skipped.
 */
package ru.privitro.wrs.documentapplications.ui.create_application

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.databinding.FragmentExitWarningBinding
import ru.privitro.wrs.documentapplications.util.viewBinding

class ExitWarningDialog : BottomSheetDialogFragment() {

    companion object {

        private val TAG = ExitWarningDialog::class.java.simpleName

        fun newInstance(): ExitWarningDialog {
            return ExitWarningDialog()
        }
    }

    private val binding by viewBinding(FragmentExitWarningBinding::bind)

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    private var delegate: WarningDialogListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is set before the sheet appears, so it opens fully expanded. skipCollapsed makes a
        // drag down dismiss the sheet instead of stopping at the collapsed height.
        dialog?.setOnShowListener {
            val dialog = it as BottomSheetDialog
            val behavior = dialog.behavior
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return inflater.inflate(R.layout.fragment_exit_warning, container, false)
    }

    fun attachDelegate(delegate: WarningDialogListener) {
        this.delegate = delegate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.warningDismiss.setOnClickListener { dismiss() }
        binding.warningExit.setOnClickListener {
            // The listener runs before dismiss, so the host acts while the dialog still exists.
            // With no delegate attached, only the dismissal happens.
            delegate?.onExitSelected()
            dismiss()
        }
    }

    interface WarningDialogListener {
        fun onExitSelected()
    }
}
