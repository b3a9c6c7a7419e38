/*
 * Carries the act download screen's one required navigation argument, the act uid. toBundle writes
 * it under the "uid" key, and fromBundle reads it back. fromBundle throws IllegalArgumentException
 * when the key is absent or holds null.
 */
package ru.privitro.wrs.acceptanceacts.ui.actdownload

import android.os.Bundle

import androidx.navigation.NavArgs

data class ActDownloadFragmentArgs(val uid: String) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key must match the one ListFragmentDirections.listToDownload writes.
        result.putString("uid", this.uid)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActDownloadFragmentArgs {
            bundle.classLoader = ActDownloadFragmentArgs::class.java.classLoader
            val __uid : String?
            if (bundle.containsKey("uid")) {
                __uid = bundle.getString("uid")
                // containsKey alone is not enough: a bundle where "uid" was put as null has the
                // key but still fails here.
                if (__uid == null) {
                    throw IllegalArgumentException("Argument \"uid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uid\" is missing and does not have an android:defaultValue")
            }
            return ActDownloadFragmentArgs(__uid)
        }
    }
}
