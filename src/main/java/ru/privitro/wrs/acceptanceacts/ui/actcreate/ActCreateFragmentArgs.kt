/*
 * Carries the required sap string argument for the create screen, writing it to a Bundle under the
 * key "sap" and reading it back with strict checks.
 */
package ru.privitro.wrs.acceptanceacts.ui.actcreate

import android.os.Bundle

import androidx.navigation.NavArgs

data class ActCreateFragmentArgs(val sap: String) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("sap", this.sap)
        return result
    }

    companion object {
        /**
         * Throws IllegalArgumentException when the key is absent or maps to null, so every
         * instance it returns has a non-null sap.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActCreateFragmentArgs {
            bundle.classLoader = ActCreateFragmentArgs::class.java.classLoader
            val __sap : String?
            if (bundle.containsKey("sap")) {
                __sap = bundle.getString("sap")
                if (__sap == null) {
                    throw IllegalArgumentException("Argument \"sap\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sap\" is missing and does not have an android:defaultValue")
            }
            return ActCreateFragmentArgs(__sap)
        }
    }
}
