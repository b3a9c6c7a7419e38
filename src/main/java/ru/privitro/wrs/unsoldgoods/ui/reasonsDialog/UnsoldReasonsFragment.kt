/*
 * Bottom-sheet dialog that lists unsold reasons and returns the chosen one to a target fragment.
 * newInstance records the target, the request code, two result keys and the good id. The view
 * model is created lazily with that id, and its reason list fills the adapter. A tap flows from
 * the adapter to onReasonSelected and then to returnReasonEvent. The event sends an Intent to
 * onActivityResult with RESULT_OK, after which the sheet closes. A cancel sends RESULT_CANCELED
 * with no data.
 */
package ru.privitro.wrs.unsoldgoods.ui.reasonsDialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.unsoldgoods.R
import ru.privitro.wrs.unsoldgoods.common.NoLastItemDividerDecorator
import ru.privitro.wrs.unsoldgoods.databinding.UgFragmentUnsoldReasonsBinding

class UnsoldReasonsFragment : BottomSheetDialogFragment() {

    private val binding: UgFragmentUnsoldReasonsBinding by viewBinding {
        UgFragmentUnsoldReasonsBinding.bind(it)
    }

    /**
     * Bundle.getInt returns 0 for a missing key. The exception therefore fires only when arguments
     * itself is null, not when the id alone is missing.
     */
    private val viewModel: UnsoldReasonsViewModel by lazy {
        getViewModel {
            parametersOf(
                arguments?.getInt(ARG_UNSOLD_GOOD_ID)
                    ?: throw IllegalArgumentException("Use newInstance() fun!")
            )
        }
    }

    /**
     * The lambda touches viewModel only when a row is tapped, so building the adapter at
     * construction time does not read arguments.
     */
    private val adapter: UnsoldReasonsAdapter = UnsoldReasonsAdapter { model ->
        viewModel.onReasonSelected(model)
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists here, because DialogFragment creates it before onCreateView.
        // On show, the sheet opens fully expanded and skips the collapsed state, so a swipe down
        // hides it directly.
        dialog?.setOnShowListener { dialog ->
            val sheet = (dialog as BottomSheetDialog).findViewById<View>(
                R.id.design_bottom_sheet
            ) as FrameLayout
            with(BottomSheetBehavior.from(sheet)) {
                skipCollapsed = true
                isHideable = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return inflater.inflate(
            R.layout.ug_fragment_unsold_reasons, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvReasons.run {
            adapter = this@UnsoldReasonsFragment.adapter
            addItemDecoration(
                NoLastItemDividerDecorator(
                    ContextThemeWrapper(this@UnsoldReasonsFragment.context, R.style.UnsoldGoodsTheme),
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.unsoldReasons.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        // model.first is the reason and model.second is the good id from the view model. Each
        // extra is added only if the caller's key is present in arguments. dismiss() runs even
        // when there is no target fragment.
        viewModel.returnReasonEvent.observe(viewLifecycleOwner, EventObserver { model ->
            targetFragment?.also { targetFragment ->
                val intent = Intent().apply {
                    arguments?.getString(KEY_REASON_RESPONSE)?.let {
                        putExtra(it, model.first.reason)
                    }
                    arguments?.getString(KEY_UNSOLD_GOOD_ID_RESPONSE)?.let {
                        putExtra(it, model.second)
                    }
                }
                targetFragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            }
            dismiss()
        })
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // This runs only when the dialog is cancelled, not on the dismiss() after a selection.
        // Because of that, a chosen reason is never followed by a RESULT_CANCELED.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
    }

    companion object {

        private const val ARG_UNSOLD_GOOD_ID = "ARG_UNSOLD_GOOD_ID"
        private const val KEY_REASON_RESPONSE = "KEY_REASON"
        private const val KEY_UNSOLD_GOOD_ID_RESPONSE = "KEY_UNSOLD_GOOD_ID_RESPONSE"

        fun newInstance(
            targetFragment: Fragment,
            requestCode: Int,
            keyResponse: String,
            unsoldGoodId: Int,
            keyUnsoldGoodResponse: String
        ): UnsoldReasonsFragment {
            return UnsoldReasonsFragment().apply {
                setTargetFragment(targetFragment, requestCode)
                // Keeps back press and outside touch able to cancel the sheet, which is what
                // triggers onCancel.
                isCancelable = true
                arguments = Bundle().apply {
                    putString(KEY_REASON_RESPONSE, keyResponse)
                    putString(KEY_UNSOLD_GOOD_ID_RESPONSE, keyUnsoldGoodResponse)
                    // The good id goes to the view model. The two keys are names chosen by the
                    // caller for the extras in the result Intent.
                    putInt(ARG_UNSOLD_GOOD_ID, unsoldGoodId)
                }
            }
        }
    }
}
