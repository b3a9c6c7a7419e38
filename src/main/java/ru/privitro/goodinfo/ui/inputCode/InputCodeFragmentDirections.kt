/*
 * Provides factory methods for the two argument-free navigation actions that start at the input
 * screen. The private constructor allows access only through the companion object.
 */
package ru.privitro.goodinfo.ui.inputCode

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.privitro.goodinfo.R

class InputCodeFragmentDirections private constructor() {
  companion object {
    fun inputCodeToSearchList(): NavDirections =
        ActionOnlyNavDirections(R.id.inputCodeToSearchList)

    fun inputCodeToCardInfo(): NavDirections = ActionOnlyNavDirections(R.id.inputCodeToCardInfo)
  }
}
