/*
 * Carries the five arguments this screen receives through Navigation as one typed value and
 * converts them to and from a Bundle. toBundle writes each property under a key spelled like the
 * property, and fromBundle reads the same keys back, so the key strings on both sides must stay
 * identical. fromBundle needs every key to be present and throws IllegalArgumentException when one
 * is absent or when localCode is null; no argument falls back to a default.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods.inputData

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * As a data class, two instances holding the same five values compare equal and share a hash code.
 */
data class InputDataRecountGoodsFragmentArgs(
    val localCode: String,
    val shopId: Long,
    val responseId: Long,
    val isManualTask: Boolean,
    val isClosedTask: Boolean
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("localCode", this.localCode)
        result.putLong("shopId", this.shopId)
        result.putLong("responseId", this.responseId)
        result.putBoolean("isManualTask", this.isManualTask)
        result.putBoolean("isClosedTask", this.isClosedTask)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InputDataRecountGoodsFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = InputDataRecountGoodsFragmentArgs::class.java.classLoader
            val __localCode : String?
            if (bundle.containsKey("localCode")) {
                __localCode = bundle.getString("localCode")
                // containsKey alone does not catch a key stored with a null String, so null is
                // rejected here as a separate case.
                if (__localCode == null) {
                    throw IllegalArgumentException("Argument \"localCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"localCode\" is missing and does not have an android:defaultValue")
            }
            val __shopId : Long
            // getLong returns 0 for an absent key, so presence is checked first and a missing
            // shopId cannot quietly become 0; the same applies to the Boolean reads returning
            // false.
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
            return InputDataRecountGoodsFragmentArgs(__localCode, __shopId, __responseId,
                    __isManualTask, __isClosedTask)
        }
    }
}
