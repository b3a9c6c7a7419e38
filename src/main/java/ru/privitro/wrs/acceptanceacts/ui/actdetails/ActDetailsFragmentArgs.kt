/*
 * Carries the actUid string for the act details screen and converts it to and from a Bundle under
 * the key "actUid". fromBundle throws IllegalArgumentException when the key is missing or its
 * value is null, so every instance it returns holds a non-null uid.
 */
package ru.privitro.wrs.acceptanceacts.ui.actdetails

import android.os.Bundle

import androidx.navigation.NavArgs

data class ActDetailsFragmentArgs(
  val actUid: String
) : NavArgs {
  @Suppress("CanBeVal", "LocalVariableName")
  public fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("actUid", this.actUid)
    return __result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ActDetailsFragmentArgs {
      // The class loader is set before reading so the bundle can unparcel its contents with this
      // app's classes.
      bundle.setClassLoader(ActDetailsFragmentArgs::class.java.classLoader)
      val __actUid : String?
      if (bundle.containsKey("actUid")) {
        __actUid = bundle.getString("actUid")
        if (__actUid == null) {
          throw IllegalArgumentException("Argument \"actUid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"actUid\" is missing and does not have an android:defaultValue")
      }
      return ActDetailsFragmentArgs(__actUid)
    }
  }

}
