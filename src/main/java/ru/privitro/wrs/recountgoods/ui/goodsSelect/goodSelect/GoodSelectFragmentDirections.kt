/*
 * Builds the navigation action from the good selection screen to the recount input screen, packing
 * the chosen good's local code and the task context into a Bundle. The outer constructor and the
 * action class are both private, so the companion factory is the only way to get this action.
 */
package ru.privitro.wrs.recountgoods.ui.goodsSelect.goodSelect

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.privitro.wrs.recountgoods.R

class GoodSelectFragmentDirections private constructor() {
  private data class ActionGoodSelectFragmentToInputDataRecountGoods(
    val localCode: String,
    val shopId: Long,
    val responseId: Long,
    val isManualTask: Boolean,
    val isClosedTask: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_goodSelectFragment_to_inputDataRecountGoods

    /**
     * Builds a new Bundle on every read. Unlike GoodSelectFragmentArgs, it adds localCode and
     * leaves out isNextToInput.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("localCode", this.localCode)
      result.putLong("shopId", this.shopId)
      result.putLong("responseId", this.responseId)
      result.putBoolean("isManualTask", this.isManualTask)
      result.putBoolean("isClosedTask", this.isClosedTask)
      return result
    }
  }

  companion object {
    fun actionGoodSelectFragmentToInputDataRecountGoods(
      localCode: String,
      shopId: Long,
      responseId: Long,
      isManualTask: Boolean,
      isClosedTask: Boolean
    ): NavDirections = ActionGoodSelectFragmentToInputDataRecountGoods(localCode, shopId,
        responseId, isManualTask, isClosedTask)
  }
}
