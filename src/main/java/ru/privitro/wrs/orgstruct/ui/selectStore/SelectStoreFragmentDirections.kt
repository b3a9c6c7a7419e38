/*
 * Builds the argument-free navigation actions that lead from the store-selection screen to the
 * scanner, each wrapped as NavDirections.
 */
package ru.privitro.wrs.orgstruct.ui.selectStore

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.privitro.goodinfo.R

class SelectStoreFragmentDirections private constructor() {
    companion object {
        fun sapListToScanner(): NavDirections =
            ActionOnlyNavDirections(R.id.sapListToScanner)

        fun sapListToScannerAsTop(): NavDirections =
            ActionOnlyNavDirections(R.id.sapListToScannerAsTop)
    }
}
