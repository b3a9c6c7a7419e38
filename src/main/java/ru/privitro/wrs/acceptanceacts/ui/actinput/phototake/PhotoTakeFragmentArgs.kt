/*
 * Holds the photo screen's three navigation arguments. fromBundle reads and checks them from a
 * Bundle, and toBundle writes them back under the same keys. A key renamed on only one side makes
 * fromBundle throw.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.phototake

import android.os.Bundle
import androidx.navigation.NavArgs

data class PhotoTakeFragmentArgs(
        val actUid: String,
        val sectionId: String,
        val taskNumberId: Long
) : NavArgs {
    @Suppress("CanBeVal", "JoinDeclarationAndAssignment")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoTakeFragmentArgs {
            // Sets the class loader before any read, so the bundle can unparcel its contents with
            // this class's loader.
            bundle.classLoader = PhotoTakeFragmentArgs::class.java.classLoader
            val __actUid : String?
            if (bundle.containsKey("actUid")) {
                __actUid = bundle.getString("actUid")
                // A key that is present but maps to null is rejected just like a missing key, so
                // actUid is never null in the result.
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
                // The containsKey check makes a missing number an error; without it, getLong would
                // quietly return 0.
                __taskNumberId = bundle.getLong("taskNumberId")
            } else {
                throw IllegalArgumentException("Required argument \"taskNumberId\" is missing and does not have an android:defaultValue")
            }
            return PhotoTakeFragmentArgs(__actUid, __sectionId, __taskNumberId)
        }
    }
    /**
     * Writes the keys that fromBundle expects, so fromBundle(args.toBundle()) yields an equal
     * object.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("actUid", this.actUid)
        __result.putString("sectionId", this.sectionId)
        __result.putLong("taskNumberId", this.taskNumberId)
        return __result
    }
}
