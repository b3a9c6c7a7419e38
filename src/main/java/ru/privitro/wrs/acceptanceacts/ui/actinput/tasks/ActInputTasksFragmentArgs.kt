/*
 * Holds the two required string arguments of the tasks screen and converts them to and from a
 * Bundle under the keys "actUid" and "sectionId". toBundle writes both values. fromBundle reads
 * them back and throws IllegalArgumentException when a key is absent or maps to null, so any
 * instance it returns holds two non-null strings.
 */
package ru.privitro.wrs.acceptanceacts.ui.actinput.tasks

import android.os.Bundle

import androidx.navigation.NavArgs

data class ActInputTasksFragmentArgs(
    val actUid: String,
    val sectionId: String,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("actUid", this.actUid)
        result.putString("sectionId", this.sectionId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActInputTasksFragmentArgs {
            // Setting the class loader before any read lets the bundle unparcel its contents with
            // this class's loader.
            bundle.classLoader = ActInputTasksFragmentArgs::class.java.classLoader
            // The value is declared nullable because getString can return null even when the key
            // is present, and the explicit checks below catch that case.
            val __actUid : String?
            if (bundle.containsKey("actUid")) {
                __actUid = bundle.getString("actUid")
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
            // Both values are non-null here because every other branch throws.
            return ActInputTasksFragmentArgs(__actUid, __sectionId)
        }
    }
}
