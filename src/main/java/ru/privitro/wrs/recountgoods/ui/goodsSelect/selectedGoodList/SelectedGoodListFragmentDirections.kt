/*
 * Builds the navigation action from the selected-goods list to the good-select screen. The
 * companion factory wraps five arguments in a private data class, and navigation reads that
 * object's actionId and arguments Bundle. Any argument a caller leaves out falls back to -1 or
 * false.
 */
package ru.privitro.wrs.recountgoods.ui.goodsSelect.selectedGoodList

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.privitro.wrs.recountgoods.R

class SelectedGoodListFragmentDirections private constructor() {
  private data class ActionSelectedGoodListFragmentToGoodSelectFragment(
    public val shopId: Long = -1L,
    public val responseId: Long = -1L,
    public val isManualTask: Boolean = false,
    public val isClosedTask: Boolean = false,
    public val isNextToInput: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_selectedGoodListFragment_to_goodSelectFragment

    /**
     * Each read builds a new Bundle holding all five keys, so a default such as shopId -1 is
     * written as a value rather than left out.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("shopId", this.shopId)
        result.putLong("responseId", this.responseId)
        result.putBoolean("isManualTask", this.isManualTask)
        result.putBoolean("isClosedTask", this.isClosedTask)
        result.putBoolean("isNextToInput", this.isNextToInput)
        return result
      }
  }

  public companion object {
    /**
     * The return type is NavDirections, so callers never depend on the private data class.
     */
    public fun actionSelectedGoodListFragmentToGoodSelectFragment(
      shopId: Long = -1L,
      responseId: Long = -1L,
      isManualTask: Boolean = false,
      isClosedTask: Boolean = false,
      isNextToInput: Boolean = false
    ): NavDirections = ActionSelectedGoodListFragmentToGoodSelectFragment(
        shopId, responseId, isManualTask, isClosedTask, isNextToInput)
  }
}
