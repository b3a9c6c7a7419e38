/*
 * Builds the navigation action from the input-data screen to the recount goods list, packing the
 * shop id, response id and the two task flags as arguments. The outer constructor and the action
 * class are both private, so the companion factory is the only way to obtain one, and callers see
 * it only as NavDirections.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods.inputData

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.privitro.wrs.recountgoods.R

class InputDataRecountGoodsFragmentDirections private constructor() {
    private data class ActionInputDataRecountGoodsToRecountGoodListFragment(
        val shopId: Long,
        val responseId: Long,
        val isManualTask: Boolean,
        val isClosedTask: Boolean
    ) : NavDirections {
        /**
         * Resource id of the action that the navigation graph resolves to its destination.
         */
        override val actionId: Int = R.id.action_inputDataRecountGoods_to_recountGoodListFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read; localCode is not among the four values
                // sent.
                val result = Bundle()
                result.putLong("shopId", this.shopId)
                result.putLong("responseId", this.responseId)
                result.putBoolean("isManualTask", this.isManualTask)
                result.putBoolean("isClosedTask", this.isClosedTask)
                return result
            }
    }

    companion object {
        fun actionInputDataRecountGoodsToRecountGoodListFragment(
            shopId: Long,
            responseId: Long,
            isManualTask: Boolean,
            isClosedTask: Boolean
        ): NavDirections =
                ActionInputDataRecountGoodsToRecountGoodListFragment(shopId, responseId,
                        isManualTask, isClosedTask)
    }
}
