/*
 * Base for bottom sheet dialogs that use the rounded corner style and open fully expanded in a
 * fixed position. The dialog is built with the theme from getTheme, its behavior blocks hiding and
 * dragging, and the layout id from the subclass is inflated as the content.
 */
package ru.privitro.wrs.priceprinting.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.privitro.wrs.priceprinting.R

abstract class BaseBottomSheetDialogFragment(
    private val contentLayoutId: Int
) : BottomSheetDialogFragment() {

    override fun getTheme() = R.style.PricePrinting_RoundedCornerBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply {
            // With isHideable and isDraggable both false the user cannot swipe the sheet away, and
            // skipCollapsed avoids the half-open state.
            behavior.apply {
                isHideable = false
                skipCollapsed = true
                isDraggable = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

    /**
     * attachToRoot is false because the dialog adds the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(contentLayoutId, container, false)
}
