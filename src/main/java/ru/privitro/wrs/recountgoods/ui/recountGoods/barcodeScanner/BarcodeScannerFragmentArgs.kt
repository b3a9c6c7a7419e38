/*
 * Carries the four required arguments of the barcode scanner screen between a typed object and an
 * Android Bundle. toBundle writes each property under a key equal to its name, and fromBundle
 * reads the same keys back, so any renamed key must change in both places. fromBundle never
 * substitutes a default: a bundle lacking any one key makes it throw IllegalArgumentException
 * instead of building the object.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods.barcodeScanner

import android.os.Bundle
import androidx.navigation.NavArgs

data class BarcodeScannerFragmentArgs(
    val shopId: Long,
    val responseId: Long,
    val isManualTask: Boolean,
    val isClosedTask: Boolean,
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
    fun fromBundle(bundle: Bundle): BarcodeScannerFragmentArgs {
      bundle.classLoader = BarcodeScannerFragmentArgs::class.java.classLoader
      val __shopId : Long
      // The key is checked first because getLong returns 0 for an absent key, and that could not
      // be told apart from a real id of 0.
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
      // getBoolean yields false for a missing key, so a missing flag would otherwise pass silently
      // as false.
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
      // The values must follow the constructor order: shop id, response id, manual flag, then
      // closed flag.
      return BarcodeScannerFragmentArgs(__shopId, __responseId, __isManualTask, __isClosedTask)
    }
  }
}
