/*
 * Carries the three navigation arguments of the photo gallery screen and converts them to and from
 * a Bundle under the keys "actUid", "sectionId" and "taskNumberId". toBundle and fromBundle must
 * use identical keys. fromBundle throws IllegalArgumentException when any key is missing, or when
 * either string is stored as null.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.inputphotogallery

import android.os.Bundle
import androidx.navigation.NavArgs

data class InputPhotoGalleryFragmentArgs(
    val actUid: String,
    val sectionId: String,
    val taskNumberId: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("actUid", this.actUid)
        result.putString("sectionId", this.sectionId)
        result.putLong("taskNumberId", this.taskNumberId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InputPhotoGalleryFragmentArgs {
            // Set before any value is read, so the bundle unparcels with this class's loader.
            bundle.classLoader = InputPhotoGalleryFragmentArgs::class.java.classLoader
            val __actUid : String?
            if (bundle.containsKey("actUid")) {
                __actUid = bundle.getString("actUid")
                // A key that is present but holds null is rejected just like a missing key.
                if (__actUid == null) {
                    throw IllegalArgumentException("Argument \"actUid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"actUid\" is missing and does not have an android:defaultValue")
            }
            val __sectionId : String?
            if (bundle.containsKey("sectionId")) {
                __sectionId = bundle.getString("sectionId")
                if (__sectionId == null) {
                    throw IllegalArgumentException("Argument \"sectionId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sectionId\" is missing and does not have an android:defaultValue")
            }
            val __taskNumberId : Long
            if (bundle.containsKey("taskNumberId")) {
                // A long has no null state, so checking that the key exists is the only validation
                // done here.
                __taskNumberId = bundle.getLong("taskNumberId")
            } else {
                throw IllegalArgumentException("Required argument \"taskNumberId\" is missing and does not have an android:defaultValue")
            }
            return InputPhotoGalleryFragmentArgs(__actUid, __sectionId, __taskNumberId)
        }
    }
}
