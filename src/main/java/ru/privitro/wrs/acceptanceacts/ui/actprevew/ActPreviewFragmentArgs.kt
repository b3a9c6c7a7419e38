/*
 * Holds the single required `sap` string argument for the preview screen and converts it to and
 * from a `Bundle` under the key "sap". `fromBundle` throws `IllegalArgumentException` when the key
 * is missing or its value is null.
 */
package ru.privitro.wrs.acceptanceacts.ui.actprevew

import android.os.Bundle
import androidx.navigation.NavArgs

data class ActPreviewFragmentArgs(
  val sap: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("sap", this.sap)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ActPreviewFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any values are read from it.
      bundle.classLoader = ActPreviewFragmentArgs::class.java.classLoader
      val __sap : String?
      if (bundle.containsKey("sap")) {
        __sap = bundle.getString("sap")
        if (__sap == null) {
          throw IllegalArgumentException("Argument \"sap\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sap\" is missing and does not have an android:defaultValue")
      }
      return ActPreviewFragmentArgs(__sap)
    }
  }
}
