/*
 * Holds the navigation arguments for the store selection screen and converts them to and from a
 * Bundle. fromBundle uses the constructor defaults for any missing key: the default title text,
 * true for the update flag and true for the internal toolbar. A title key that is present but
 * holds null is rejected. The key strings match the KEY_ constants in SelectStoreFragment,
 * although there the internal toolbar defaults to false.
 */
package ru.privitro.wrs.orgstruct.ui.selectStore

import android.os.Bundle

import androidx.navigation.NavArgs

data class SelectStoreFragmentArgs(
    val keyTitle: String = "Инфо о товаре",
    val keyNeedUpdate: Boolean = true,
    val keyInternalToolbar: Boolean = true
) : NavArgs {
    @Suppress("CanBeVal", "UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectStoreFragmentArgs {
            // Sets the class loader before any typed values are read from the bundle.
            bundle.setClassLoader(SelectStoreFragmentArgs::class.java.classLoader)
            val __keyTitle : String?
            if (bundle.containsKey("keyTitle")) {
                __keyTitle = bundle.getString("keyTitle")
                if (__keyTitle == null) {
                    throw IllegalArgumentException("Argument \"keyTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                __keyTitle = "Инфо о товаре"
            }
            val __keyNeedUpdate : Boolean
            // For primitives, only an absent key falls back to the default of true.
            if (bundle.containsKey("keyNeedUpdate")) {
                __keyNeedUpdate = bundle.getBoolean("keyNeedUpdate")
            } else {
                __keyNeedUpdate = true
            }
            val __keyInternalToolbar : Boolean
            if (bundle.containsKey("keyInternalToolbar")) {
                __keyInternalToolbar = bundle.getBoolean("keyInternalToolbar")
            } else {
                __keyInternalToolbar = true
            }
            return SelectStoreFragmentArgs(__keyTitle, __keyNeedUpdate, __keyInternalToolbar)
        }
    }
    /**
     * All three values are always written, so fromBundle on this result never falls back to its
     * defaults.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("keyTitle", this.keyTitle)
        __result.putBoolean("keyNeedUpdate", this.keyNeedUpdate)
        __result.putBoolean("keyInternalToolbar", this.keyInternalToolbar)
        return __result
    }
}
