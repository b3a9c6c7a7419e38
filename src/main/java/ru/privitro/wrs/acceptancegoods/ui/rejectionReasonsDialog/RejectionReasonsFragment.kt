/*
 * Shows a bottom sheet of rejection reasons for one RejectionType and returns the chosen reason to
 * a target fragment through onActivityResult. The view model is built from the type in the
 * arguments and drives both the list and the confirm button's enabled state, and row taps go back
 * to it. Confirming leads to returnReasonEvent, which sends RESULT_OK with the reason's name and
 * closes the sheet. Cancelling sends RESULT_CANCELED.
 */
package ru.privitro.wrs.acceptancegoods.ui.rejectionReasonsDialog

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

import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.RejectionType
import ru.privitro.wrs.acceptancegoods.databinding.FragmentReasonsDialogBinding
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding

class RejectionReasonsFragment : BottomSheetDialogFragment() {
    private val binding by viewBinding(FragmentReasonsDialogBinding::bind)
    /**
     * This is lazy so the view model is built only after arguments are set. It casts
     * REJECTION_TYPE to a non-null type, so a fragment created without newInstance fails on first
     * use.
     */
    private val viewModel: RejectionReasonsViewModel by lazy {
        getViewModel<RejectionReasonsViewModel> {
            parametersOf(arguments?.getSerializable(REJECTION_TYPE) as RejectionType)
        }
    }
    private val adapter: RejectionReasonsAdapter = RejectionReasonsAdapter {
        viewModel.onReasonSelected(it)
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each time the dialog shows, its sheet opens fully, and skipCollapsed makes a downward
        // drag hide the sheet instead of stopping at a collapsed height.
        dialog?.setOnShowListener { di ->
            val view = (di as BottomSheetDialog).findViewById<View>(
                R.id.design_bottom_sheet
            )

            // The sheet container is found by the Material id and cast to FrameLayout, because
            // BottomSheetBehavior.from needs the view that carries the behavior.
            val behavior = BottomSheetBehavior.from(view as FrameLayout)
            behavior.apply {
                skipCollapsed = true
                isHideable = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return inflater.inflate(R.layout.fragment_reasons_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnPositive.setOnClickListener {
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            dismiss()
        }

        // Title and button text are optional arguments, and each view is made visible only when
        // its argument was supplied.
        arguments?.getString(POSITIVE_BUTTON)?.let {
            binding.btnPositive.text = it
            binding.btnPositive.visibility = View.VISIBLE
        }

        arguments?.getString(TITLE)?.let {
            binding.tvTitle.text = it
            binding.tvTitle.visibility = View.VISIBLE
        }

        // Dividers get a context themed with AcceptanceGoodsTheme, so the decorator reads its
        // attributes from that theme.
        binding.rvReasons.adapter = adapter
        binding.rvReasons.addItemDecoration(
            ReasonsItemDecorator(
                ContextThemeWrapper(
                    context,
                    R.style.AcceptanceGoodsTheme
                ),
                DividerItemDecoration.VERTICAL
            )
        )

        // Confirming asks the view model to finish the rejection, and the chosen reason comes back
        // through returnReasonEvent below.
        binding.btnPositive.setOnClickListener {
            viewModel.onConfirmReject()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.rejections.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.selectedReason.observe(viewLifecycleOwner) {
            // The confirm button is enabled only while selectedReason is not null.
            binding.btnPositive.isEnabled = it != null
        }

        viewModel.returnReasonEvent.observe(
            viewLifecycleOwner,
            EventObserver { rejectionReason ->
                targetFragment?.let { target ->
                    val intent = Intent().apply {
                        // The caller's keyResponse names the extra, and its value is the reason's
                        // name. Without that argument, the target still gets RESULT_OK with an
                        // intent that has no extra.
                        arguments?.getString(KEY_REASON_ID)?.let {
                            putExtra(it, rejectionReason.name)
                        }
                    }

                    target.onActivityResult(
                        targetRequestCode,
                        Activity.RESULT_OK,
                        intent
                    )
                }

                // The sheet closes after the event whether or not a target fragment is set.
                dismiss()
            })
    }

    /**
     * A back press or an outside tap reports RESULT_CANCELED with no data to the target.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
    }

    companion object {
        private const val REJECTION_TYPE = "REJECTION_TYPE"
        private const val KEY_REASON_ID = "KEY_REASON_ID"
        private const val TITLE = "TITLE"
        private const val POSITIVE_BUTTON = "POSITIVE_BUTTON"

        /**
         * The result goes to targetFragment with requestCode, and keyResponse becomes the extra's
         * name. Title and button text are stored only when they are not null.
         */
        fun newInstance(
            targetFragment: Fragment,
            requestCode: Int,
            keyResponse: String,
            rejectionType: RejectionType,
            title: String? = null,
            positiveButtonText: String? = null
        ): RejectionReasonsFragment =
            RejectionReasonsFragment().apply {
                setTargetFragment(targetFragment, requestCode)
                isCancelable = true

                val bundle = Bundle()

                bundle.putSerializable(REJECTION_TYPE, rejectionType)
                bundle.putString(KEY_REASON_ID, keyResponse)

                title?.let {
                    bundle.putString(TITLE, title)
                }

                positiveButtonText?.let {
                    bundle.putString(POSITIVE_BUTTON, positiveButtonText)
                }

                arguments = bundle
            }
    }
}
