package ru.privitro.goodinfo.ui.searchList

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.privitro.goodinfo.R

/**
 * Navigation action out of the search list, without arguments.
 */
class SearchListFragmentDirections private constructor() {
  companion object {
    fun searchListToCardInfo(): NavDirections = ActionOnlyNavDirections(R.id.searchListToCardInfo)
  }
}
