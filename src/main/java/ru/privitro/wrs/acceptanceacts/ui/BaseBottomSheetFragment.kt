package ru.privitro.wrs.acceptanceacts.ui

import androidx.annotation.LayoutRes

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The layout id goes to the constructor, so the sheet's view is inflated without overriding
 * onCreateView (as in BaseFragment).
 */
abstract class BaseBottomSheetFragment(@LayoutRes layoutId: Int) : BottomSheetDialogFragment(layoutId)
