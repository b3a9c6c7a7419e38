/*
 * Holds the four navigation arguments of the goods list screen and turns them into a Bundle and
 * back under fixed string keys. toBundle writes every field, and fromBundle reads them back in the
 * same order. None of the arguments has a default, so fromBundle throws IllegalArgumentException
 * naming the first key it finds missing.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods.recountGoodList

import android.os.Bundle
import androidx.navigation.NavArgs

data class RecountGoodListFragmentArgs(
    val shopId: Long,
    val responseId: Long,
    val isManualTask: Boolean,
    val isClosedTask: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("shopId", this.shopId)
        result.putLong("responseId", this.responseId)
        result.putBoolean("isManualTask", this.isManualTask)
        result.putBoolean("isClosedTask", this.isClosedTask)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecountGoodListFragmentArgs {
            // The class loader is set before any read so values in the bundle are unmarshalled
            // with this class's loader.
            bundle.classLoader = RecountGoodListFragmentArgs::class.java.classLoader
            val __shopId : Long
            // containsKey is checked first because getLong returns 0 for an absent key, which
            // would hide a missing argument; the same holds for false from getBoolean below.
            if (bundle.containsKey("shopId")) {
                __shopId = bundle.getLong("shopId")
            } else {
                throw IllegalArgumentException("Required argument \"shopId\" is missing and does not have an android:defaultValue")
            }
            val __responseId : Long
            if (bundle.containsKey("responseId")) {
                __responseId = bundle.getLong("responseId")
            } else {
                throw IllegalArgumentException("Required argument \"responseId\" is missing and does not have an android:defaultValue")
            }
            val __isManualTask : Boolean
            if (bundle.containsKey("isManualTask")) {
                __isManualTask = bundle.getBoolean("isManualTask")
            } else {
                throw IllegalArgumentException("Required argument \"isManualTask\" is missing and does not have an android:defaultValue")
            }
            val __isClosedTask : Boolean
            if (bundle.containsKey("isClosedTask")) {
                __isClosedTask = bundle.getBoolean("isClosedTask")
            } else {
                throw IllegalArgumentException("Required argument \"isClosedTask\" is missing and does not have an android:defaultValue")
            }
            // Arguments are passed in declaration order, matching the keys written by toBundle.
            return RecountGoodListFragmentArgs(__shopId, __responseId, __isManualTask, __isClosedTask)
        }
    }
}
