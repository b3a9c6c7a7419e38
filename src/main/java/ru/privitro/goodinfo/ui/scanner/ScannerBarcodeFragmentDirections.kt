/*
 * Builds the scanner screen's two navigation actions, one to manual code input and one to the card
 * info screen, neither carrying any arguments.
 */
package ru.privitro.goodinfo.ui.scanner

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.privitro.goodinfo.R

class ScannerBarcodeFragmentDirections private constructor() {
  companion object {
    fun scannerToInput(): NavDirections = ActionOnlyNavDirections(R.id.scannerToInput)

    fun scannerToCardInfo(): NavDirections = ActionOnlyNavDirections(R.id.scannerToCardInfo)
  }
}
