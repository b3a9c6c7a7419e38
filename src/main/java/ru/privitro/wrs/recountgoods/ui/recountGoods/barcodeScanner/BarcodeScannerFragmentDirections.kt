/*
 * Builds the two navigation actions that leave the barcode scanner screen: one to the goods
 * selection screen and one to the data input screen for a given local code. Each private action
 * class pairs a fixed action id with a Bundle that is rebuilt on every read of arguments. Callers
 * get these actions only as NavDirections, through the companion factories, and the private
 * constructor keeps the holder class itself from being created.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods.barcodeScanner

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.privitro.wrs.recountgoods.R

class BarcodeScannerFragmentDirections private constructor() {
  /**
   * isClosedTask is the only parameter without a default, so every caller must state whether the
   * task is closed.
   */
  private data class ActionBarcodeScannerFragmentToGoodSelectFragment(
    val shopId: Long = -1L,
    val responseId: Long = -1L,
    val isManualTask: Boolean = false,
    val isClosedTask: Boolean,
    val isNextToInput: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_barcodeScannerFragment_to_goodSelectFragment

    /**
     * The key strings must match the argument names that the destination reads, or its values come
     * back missing or defaulted.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putLong("shopId", this.shopId)
      result.putLong("responseId", this.responseId)
      result.putBoolean("isManualTask", this.isManualTask)
      result.putBoolean("isClosedTask", this.isClosedTask)
      result.putBoolean("isNextToInput", this.isNextToInput)
      return result
    }
  }

  /**
   * All five values are required here, and localCode is the only one passed as a String.
   */
  private data class ActionBarcodeScannerFragmentToInputDataRecountGoods(
    val localCode: String,
    val shopId: Long,
    val responseId: Long,
    val isManualTask: Boolean,
    val isClosedTask: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.action_barcodeScannerFragment_to_inputDataRecountGoods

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
    /**
     * Calling this with only isClosedTask = true gives a bundle of shopId -1, responseId -1,
     * isManualTask false, isClosedTask true and isNextToInput false.
     */
    fun actionBarcodeScannerFragmentToGoodSelectFragment(
      shopId: Long = -1L,
      responseId: Long = -1L,
      isManualTask: Boolean = false,
      isClosedTask: Boolean,
      isNextToInput: Boolean = false,
    ): NavDirections = ActionBarcodeScannerFragmentToGoodSelectFragment(shopId, responseId,
        isManualTask, isClosedTask, isNextToInput)

    fun actionBarcodeScannerFragmentToInputDataRecountGoods(
      localCode: String,
      shopId: Long,
      responseId: Long,
      isManualTask: Boolean,
      isClosedTask: Boolean,
    ): NavDirections = ActionBarcodeScannerFragmentToInputDataRecountGoods(localCode, shopId,
        responseId, isManualTask, isClosedTask)
  }
}
