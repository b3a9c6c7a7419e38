package ru.privitro.wrs.util.localization

import android.content.Context
import java.util.Locale
import ru.privitro.wrs.WrsApp
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.util.Logger

/**
 * Utility for retrieving localized strings and plurals.
 *
 * Supports two localization sources (in priority order):
 * 1. [LocalizationStringsPrefs] - strings from JSON imports
 * 2. R.* resources - standard Android resources (fallback)
 */
class LocalizationUtil {
    companion object {
        private val PLURAL_ZERO: String = ".zero"
        private val PLURAL_ONE: String = ".one"
        private val PLURAL_TWO: String = ".two"
        private val PLURAL_FEW: String = ".few"
        private val PLURAL_MANY: String = ".many"
        private val PLURAL_OTHER: String = ".other"

        /**
         * Applies saved locale to default Locale.
         *
         * @param context Context for accessing preferences
         */
        @JvmStatic
        fun changeDefaultLocale(context: Context) {
            val wrsSharedPreferences = AppSettings.getInstance()
            val locale = wrsSharedPreferences.getLocale(context)
            // Only the JVM default is changed, not the Resources configuration, and the code is
            // not passed through LocaleManager.checkLocale.
            Locale.setDefault(Locale(locale))
        }

        /**
         * Retrieves localized string array.
         *
         * Returns stored array if available and size matches,
         * otherwise falls back to R.array.* resource.
         *
         * @param arrayId Resource ID from R.array
         * @return Localized array as Array<String>
         */
        @JvmStatic
        fun getLocalizedArray(arrayId: Int): Array<String> {
            val defaultStringArray: Array<String> =
                WrsApp.appContext.getResources().getStringArray(arrayId)
            val stringName = WrsApp.appContext.getResources().getResourceEntryName(arrayId)
            val localizedArray = getLocalizedArray(stringName);
            // The stored set must have exactly as many entries as the resource array, or the
            // resource is used. Because it is a set, repeated entries collapse, so a shorter
            // result falls back. For example, a 3-item resource with 2 stored items returns the
            // resource.
            return if (localizedArray != null && localizedArray.size == defaultStringArray.size) {
                localizedArray.toTypedArray()
            } else {
                defaultStringArray
            }
        }

        /**
         * Retrieves localized plural string.
         *
         * Selects the form (.zero, .one, .few or .other) from the count
         * and its last digits.
         *
         * @param pluralId Resource ID from R.plurals
         * @param count Count for plural selection
         * @return Localized plural string
         */
        @JvmStatic
        fun getLocalizedPluralString(pluralId: Int, count: Int): String {
            val countStr = count.toString()

            var localizedString: String? = null
            val name = WrsApp.appContext.getResources().getResourceEntryName(pluralId)

            // Examples of the form chosen: 0 gives .zero. 1, 21 and 101 give .one, but 11 and 111
            // do not. 2–4, 22 and 104 give .few, except 12–14. Everything else, such as 5, 11, 12
            // and 25, gives .other. Negative counts keep their sign under %, so -11 selects .one.
            if (count == 0) {
                localizedString = getLocalizedPluralString(pluralId, name, PLURAL_ZERO, count)
            } else if (count % 100 != 11 && countStr.endsWith("1")) {
                localizedString = getLocalizedPluralString(pluralId, name, PLURAL_ONE, count)
            } else if (count % 100 != 12 && count % 100 != 13 && count % 100 != 14 && (countStr.endsWith("2") || countStr.endsWith(
                    "3"
                ) || countStr.endsWith("4"))
            ) {
                localizedString = getLocalizedPluralString(pluralId, name, PLURAL_FEW, count)
            } else {
                localizedString = getLocalizedPluralString(pluralId, name, PLURAL_OTHER, count)
            }

            return localizedString
        }

        /**
         * Retrieves localized plural string with format arguments.
         *
         * Combines getLocalizedPluralString with String.format for parameterized plurals.
         *
         * @param pluralId Resource ID from R.plurals
         * @param count Count for plural selection
         * @param params Format arguments
         * @return Formatted plural string
         */
        @JvmStatic
        fun getLocalizedPluralString(pluralId: Int, count: Int, vararg params: Any?): String {
            return try {
                val localizedStringFormat = getLocalizedPluralString(pluralId, count)
                // A stored pattern whose placeholders don't fit params makes String.format throw,
                // which falls through to the resource.
                return String.format(localizedStringFormat, *params)
            } catch (e: Exception) {
                Logger.l(e)
                val unlocalizedStringFormat =
                    WrsApp.appContext.getResources().getQuantityString(pluralId, count);
                return String.format(unlocalizedStringFormat, *params)
            }
        }

        /**
         * Retrieves localized string.
         *
         * Checks sources in order: LocalizationStringsPrefs → R.string.*
         *
         * @param stringId Resource ID from R.string
         * @return Localized string
         */
        @JvmStatic
        fun getLocalizedString(stringId: Int): String {
            val stringName = WrsApp.appContext.getResources().getResourceEntryName(stringId)
            // The two-argument call resolves to the private (Int, String) overload, not the vararg
            // one, so no formatting is applied.
            return getLocalizedString(stringId, stringName)
        }

        /**
         * Retrieves localized string with format arguments.
         *
         * Combines getLocalizedString with String.format for parameterized strings.
         *
         * @param stringId Resource ID from R.string
         * @param params Format arguments
         * @return Formatted string
         */
        @JvmStatic
        fun getLocalizedString(stringId: Int, vararg params: Any?): String {
            val stringName = WrsApp.appContext.getResources().getResourceEntryName(stringId)
            // params is passed as the array itself, which selects the private three-argument
            // overload rather than re-entering this vararg method.
            return getLocalizedString(stringId, stringName, params)
        }

        /**
         * Retrieves string from LocalizationStringsPrefs only.
         *
         * @param key Preference key
         * @return Stored string or null if not found
         */
        private fun getLocalizedString(key: String): String? {
            return LocalizationStringsPrefs.getString(key)
        }

        /**
         * Retrieves array from LocalizationStringsPrefs only.
         *
         * @param key Preference key
         * @return Stored array as Set<String> or null if not found
         */
        private fun getLocalizedArray(key: String): Set<String>? {
            return LocalizationStringsPrefs.getStringArray(key)
        }

        /**
         * Retrieves localized string with fallback.
         *
         * Priority order:
         * 1. LocalizationStringsPrefs
         * 2. R.string.* resources
         *
         * @param stringId Resource ID from R.string
         * @param key Preference key
         * @return Localized string from first available source
         */
        private fun getLocalizedString(stringId: Int, key: String): String {
            // Try stored strings first
            val localizedValue = getLocalizedString(key)
            // An empty stored string counts as found and is returned; it does not fall back to the
            // resource.
            if (localizedValue != null) {
                return localizedValue
            }

            // Fallback to app resources
            return WrsApp.appContext.getString(stringId)
        }

        /**
         * Retrieves localized string with format arguments.
         *
         * Falls back to the R.string.* resource if formatting fails.
         *
         * @param stringId Resource ID from R.string
         * @param key Preference key
         * @param args Format arguments
         * @return Formatted string
         */
        private fun getLocalizedString(stringId: Int, key: String, args: Array<out Any?>): String {
            return try {
                val localizedStringFormat = getLocalizedString(stringId, key)
                // A stored string with mismatched placeholders throws here and is retried with the
                // resource string.
                return String.format(localizedStringFormat, *args)
            } catch (e: Exception) {
                Logger.l(e)
                val unlocalizedStringFormat = WrsApp.appContext.getString(stringId)
                // A format error in the resource string itself is not caught and reaches the
                // caller.
                return String.format(unlocalizedStringFormat, *args)
            }
        }

        /**
         * Retrieves localized plural string with fallback.
         *
         * Tries specific plural form first (e.g., key.one), then "other" form,
         * then standard Android plural resource.
         *
         * @param stringId Resource ID from R.plurals
         * @param key Plural key
         * @param postfix Plural form (.zero, .one, .few, .other)
         * @param count Count for standard plural fallback
         * @return Localized plural string
         */
        private fun getLocalizedPluralString(
            stringId: Int,
            key: String,
            postfix: String,
            count: Int
        ): String {
            var localizedString = getLocalizedString(key + postfix)
            // .other is the second choice for every form. For example, count 3 with no "name.few"
            // stored uses "name.other" before the resource.
            if (localizedString == null && postfix != PLURAL_OTHER) {
                localizedString = getLocalizedString(key + PLURAL_OTHER)
            }

            if (localizedString == null) {
                // The count is passed through so Android applies its own quantity rules when
                // nothing is stored.
                localizedString = WrsApp.appContext.getResources().getQuantityString(stringId, count)
            }
            return localizedString!!
        }
    }
}
