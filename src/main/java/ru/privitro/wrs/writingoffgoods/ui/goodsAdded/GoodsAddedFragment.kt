/*
 * A bottom sheet that can't be cancelled and reports the user's choice back to the fragment that
 * opened it. newInstance stores the target fragment and request code. onCreateDialog locks the
 * sheet fully expanded, so it closes only through its two buttons. Each button dismisses the sheet
 * and then calls the target's onActivityResult with the stored request code, one of the two result
 * codes and null data.
 */
package ru.privitro.wrs.writingoffgoods.ui.goodsAdded

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.writingoffgoods.R
import ru.privitro.wrs.writingoffgoods.databinding.FragmentWogGoodsAddedBinding

class GoodsAddedFragment : BottomSheetDialogFragment() {

    private val binding by viewBinding(FragmentWogGoodsAddedBinding::bind)

    override fun getTheme(): Int {
        return R.style.WritingOffGoods_RoundedCornerBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and taps outside the sheet no longer dismiss it, so the sheet closes only
        // through the buttons set up in onViewCreated.
        isCancelable = false
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val behaviour = dialog.behavior
        // Without hiding and dragging, a swipe down can't close the sheet.
        behaviour.isHideable = false
        // skipCollapsed together with STATE_EXPANDED opens the sheet at full height with no
        // collapsed stop in between.
        behaviour.skipCollapsed = true
        behaviour.isDraggable = false
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_wog_goods_added, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnAddGoods.setOnClickListener {
            dismiss()
            // The data is null because the result code alone carries the choice, and the ?. call
            // does nothing when no target was set.
            targetFragment?.onActivityResult(targetRequestCode, RESULT_CODE_ADD_GOODS, null)
        }
        binding.btnGoToList.setOnClickListener {
            dismiss()
            targetFragment?.onActivityResult(targetRequestCode, RESULT_CODE_GO_TO_LIST, null)
        }
    }

    companion object {

        val TAG = GoodsAddedFragment::class.java.simpleName

        const val RESULT_CODE_ADD_GOODS: Int = 7
        const val RESULT_CODE_GO_TO_LIST: Int = 77

        /**
         * The target and request code are kept on the fragment itself, because the button
         * listeners read them back through targetFragment and targetRequestCode.
         */
        fun newInstance(targetFragment: Fragment, targetRequestCode: Int): GoodsAddedFragment {
            val fragment = GoodsAddedFragment()
            fragment.setTargetFragment(targetFragment, targetRequestCode)
            return fragment
        }
    }
}
