/*
 * Builds the navigation actions that lead from the recount goods list to the barcode scanner and
 * to the input screen for a single good. Each action is a private data class that puts its
 * arguments into a Bundle under fixed string keys. Callers get these actions only through the
 * companion factory functions, which return the plain NavDirections type.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods.recountGoodList

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.privitro.wrs.recountgoods.R

/**
 * The private constructor means no instance is ever made, so the companion functions are the only
 * way in.
 */
class RecountGoodListFragmentDirections private constructor() {
  private data class ActionRecountGoodListFragmentToBarcodeScannerFragment(
    val shopId: Long,
    val responseId: Long,
    val isManualTask: Boolean,
    val isClosedTask: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_recountGoodListFragment_to_barcodeScannerFragment

    /**
     * A new Bundle is built on each read, and the keys must match the argument names the scanner
     * destination reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("shopId", this.shopId)
        result.putLong("responseId", this.responseId)
        result.putBoolean("isManualTask", this.isManualTask)
        result.putBoolean("isClosedTask", this.isClosedTask)
        return result
      }
  }

  private data class ActionRecountGoodListFragmentToInputDataRecountGoods(
    val localCode: String,
    val shopId: Long,
    val responseId: Long,
    val isManualTask: Boolean,
    val isClosedTask: Boolean
  ) : NavDirections {
    /**
     * Unlike the scanner action, this one also carries the good's localCode.
     */
    override val actionId: Int = R.id.action_recountGoodListFragment_to_inputDataRecountGoods

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // localCode is the only String argument, and it is never null because its parameter type
        // is non-nullable.
        result.putString("localCode", this.localCode)
        result.putLong("shopId", this.shopId)
        result.putLong("responseId", this.responseId)
        result.putBoolean("isManualTask", this.isManualTask)
        result.putBoolean("isClosedTask", this.isClosedTask)
        return result
      }
  }

  companion object {
    public fun actionRecountGoodListFragmentToBarcodeScannerFragment(
      shopId: Long,
      responseId: Long,
      isManualTask: Boolean,
      isClosedTask: Boolean,
    ): NavDirections = ActionRecountGoodListFragmentToBarcodeScannerFragment(shopId, responseId,
        isManualTask, isClosedTask)

    /**
     * The factory returns NavDirections, so the caller never sees the private class and passes the
     * result straight to navigation.
     */
    public fun actionRecountGoodListFragmentToInputDataRecountGoods(
      localCode: String,
      shopId: Long,
      responseId: Long,
      isManualTask: Boolean,
      isClosedTask: Boolean,
    ): NavDirections = ActionRecountGoodListFragmentToInputDataRecountGoods(localCode, shopId,
        responseId, isManualTask, isClosedTask)
  }
}
