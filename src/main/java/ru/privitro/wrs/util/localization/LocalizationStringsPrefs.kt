package ru.privitro.wrs.util.localization

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import java.lang.reflect.Type
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.util.Logger

/**
 * Storage for localization strings loaded from JSON.
 *
 * Used by [LocalizationUtil] to retrieve localized strings.
 * Each server/locale combination has its own SharedPreferences file.
 *
 * File name format: `<server>_<locale>`
 */
object LocalizationStringsPrefs {

    private val LAST_MODIFIED: String = "LAST_MODIFIED"
    private var localizationPrefs: SharedPreferences? = null
    private val REGEX_CAMEL: String = "([a-z])([A-Z]+)"
    private val REPLACEMENT: String = "$1_$2"
    private val SEPARATOR: String = "_"
    private var server: String? = null
    private var locale: String? = null

    /**
     * Initializes SharedPreferences for the current server and locale.
     *
     * Must be called before using [getString] or [getStringArray].
     *
     * @param context Context for accessing SharedPreferences
     * @param locale Locale code for filename (e.g., "ru", "en")
     */
    fun init(context: Context, locale: String) {
        val appSettings = AppSettings.getInstance()
        // Slashes are stripped because the value becomes part of a preferences file name. For
        // example, "host/api/" gives "hostapi" and the file "hostapi_ru". A null server gives
        // "null_ru".
        val server = appSettings.getServer()?.replace("/", "")
        this.server = server
        this.locale = locale
        localizationPrefs = context.getSharedPreferences(server + SEPARATOR + locale, Context.MODE_PRIVATE)
    }

    /**
     * Retrieves a string value from localization preferences.
     *
     * @param key Preference key (snake_case)
     * @return Stored string value or null if not found
     */
    fun getString(key: String): String? {
        // Returns null until init has been called.
        return localizationPrefs?.getString(key, null)
    }

    /**
     * Retrieves a string array from localization preferences.
     *
     * Reads the value stored as a JSON string and parses it into a set.
     *
     * @param key Preference key (snake_case)
     * @return Stored array as Set<String> or null if not found or not readable
     */
    fun getStringArray(key: String): Set<String>? {
        return try {
            val type: Type = Set::class.java
            // A missing key gives a null string, and Gson returns null for it. A parse failure is
            // logged and also yields null.
            Gson().fromJson<Set<String>>(localizationPrefs?.getString(key, null), type)
        } catch (e: Exception) {
            Logger.l(e)
            null
        }
    }

    /**
     * Retrieves the saved last modified value.
     *
     * @return Last modified value or null if not found
     */
    val lastModified: String?
        get() = localizationPrefs?.getString(LAST_MODIFIED, null)

    /**
     * Parses JSON string and saves the localization strings to SharedPreferences.
     *
     * Converts camelCase keys to snake_case.
     * Existing values with same keys are overwritten.
     *
     * @param jsonString JSON string with localization strings
     * @param lastModified Last modified value to save
     * @throws JSONException if JSON parsing fails
     */
    @Throws(JSONException::class)
    fun saveLocalizationJSON(jsonString: String?, lastModified: String?) {
        // A null or empty JSON string leaves all stored values, including LAST_MODIFIED,
        // unchanged.
        if (!TextUtils.isEmpty(jsonString)) {
            val jsonObject = JSONObject(jsonString)
            parseAndSave(jsonObject)
            // Written only after parsing succeeds, so a JSONException leaves the previous
            // LAST_MODIFIED in place. Each value is committed by its own apply, so a failure part
            // way can leave some keys updated.
            localizationPrefs?.edit()?.putString(LAST_MODIFIED, lastModified)?.apply()
        }
    }

    /**
     * Parses JSON object and saves its values to SharedPreferences.
     *
     * Converts keys to snake_case.
     *
     * @param jsonObj JSON object to parse
     */
    private fun parseAndSave(jsonObj: JSONObject) {
        val keys = jsonObj.keys()
        while (keys.hasNext()) {
            val currentKey = keys.next()
            val value = jsonObj[currentKey]
            if (value is JSONObject) {
                parseAndSave(value)
            } else if (value is JSONArray) {
                val array = value
                val set: MutableSet<String> = LinkedHashSet()
                var index = 0
                val arraySize = array.length()
                while (index < arraySize) {
                    set.add(array[index] as String)
                    index++
                }
                localizationPrefs?.edit()?.putString(currentKey.toSnake, Gson().toJson(set))?.apply()
            } else {
                // getString coerces numbers and booleans to their string form.
                localizationPrefs?.edit()?.putString(currentKey.toSnake, jsonObj.getString(currentKey))
                    ?.apply()
            }
        }
    }

    /**
     * Converts camelCase string to snake_case.
     *
     * @return String in snake_case
     */
    private val String.toSnake: String
        private get() {
            // Lookups use Android resource entry names unchanged, so stored keys must equal those
            // names after this conversion. For example, "goodsEmptyList" becomes
            // "goods_Empty_List" and then "goods_empty_list", and "goodsCount.one" becomes
            // "goods_count.one".
            val compile = Pattern.compile(REGEX_CAMEL)
            val m = compile.matcher(this)
            var out = this
            // Only keys with a lowercase-to-uppercase boundary are changed. "URL" or
            // "already_snake" keep their case. Lowercasing follows the current default Locale.
            if (m.find()) out = replace(REGEX_CAMEL.toRegex(), REPLACEMENT).lowercase(Locale.getDefault())
            return out
        }
}
