/*
 * Carries the act uid for this screen and converts it to and from a Bundle under the key "actUid".
 * fromBundle throws IllegalArgumentException when the key is missing or its value is null, so a
 * built instance always holds a non-null uid.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.sections

import android.os.Bundle
import androidx.navigation.NavArgs

data class ActInputSectionsFragmentArgs(
	val actUid: String
) : NavArgs {
	fun toBundle(): Bundle {
		val result = Bundle()
		result.putString("actUid", this.actUid)
		return result
	}
	
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): ActInputSectionsFragmentArgs {
			// The class loader is set before the bundle is read.
			bundle.classLoader = ActInputSectionsFragmentArgs::class.java.classLoader
			val actUid : String?
			if (bundle.containsKey("actUid")) {
				actUid = bundle.getString("actUid")
				if (actUid == null) {
					throw IllegalArgumentException("Argument \"actUid\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"actUid\" is missing and does not have an android:defaultValue")
			}
			return ActInputSectionsFragmentArgs(actUid)
		}
	}
}
