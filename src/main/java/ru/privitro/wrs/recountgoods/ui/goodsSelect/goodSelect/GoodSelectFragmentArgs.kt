/*
 * Holds the good selection screen's navigation arguments and converts them to and from a Bundle
 * under fixed string keys. toBundle writes all five values. fromBundle reads each key back and
 * falls back to the constructor's defaults when a key is absent. isClosedTask has no default, so
 * any bundle without it is rejected.
 */
package ru.privitro.wrs.recountgoods.ui.goodsSelect.goodSelect

import android.os.Bundle
import androidx.navigation.NavArgs

data class GoodSelectFragmentArgs(
    val shopId: Long = -1L,
    val responseId: Long = -1L,
    val isManualTask: Boolean = false,
    val isClosedTask: Boolean,
    val isNextToInput: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("shopId", this.shopId)
        result.putLong("responseId", this.responseId)
        result.putBoolean("isManualTask", this.isManualTask)
        result.putBoolean("isClosedTask", this.isClosedTask)
        result.putBoolean("isNextToInput", this.isNextToInput)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GoodSelectFragmentArgs {
            bundle.classLoader = GoodSelectFragmentArgs::class.java.classLoader
            val __shopId : Long
            // Bundle.getLong returns 0 for a missing key, so without this check an absent shopId
            // would come back as 0 instead of -1.
            if (bundle.containsKey("shopId")) {
                __shopId = bundle.getLong("shopId")
            } else {
                __shopId = -1L
            }
            val __responseId : Long
            if (bundle.containsKey("responseId")) {
                __responseId = bundle.getLong("responseId")
            } else {
                __responseId = -1L
            }
            val __isManualTask : Boolean
            if (bundle.containsKey("isManualTask")) {
                __isManualTask = bundle.getBoolean("isManualTask")
            } else {
                __isManualTask = false
            }
            val __isClosedTask : Boolean
            if (bundle.containsKey("isClosedTask")) {
                __isClosedTask = bundle.getBoolean("isClosedTask")
            } else {
                // A missing isClosedTask throws rather than silently becoming false.
                throw IllegalArgumentException("Required argument \"isClosedTask\" is missing and does not have an android:defaultValue")
            }
            val __isNextToInput : Boolean
            if (bundle.containsKey("isNextToInput")) {
                __isNextToInput = bundle.getBoolean("isNextToInput")
            } else {
                __isNextToInput = false
            }
            // Arguments are positional and must follow the constructor's declaration order.
            return GoodSelectFragmentArgs(__shopId, __responseId, __isManualTask, __isClosedTask,
                    __isNextToInput)
        }
    }
}
