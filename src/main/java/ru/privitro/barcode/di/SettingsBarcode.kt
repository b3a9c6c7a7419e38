/*
 * Persists the barcode settings in a private SharedPreferences file named after the package with a
 * ".barcode" suffix: auth token, server address, device address, last printer and last integration
 * date. Keys are the names of the Key constants. Typed setters write through apply(), and getters
 * return a default when nothing is stored.
 */
package ru.privitro.barcode.di

import android.content.Context
import android.content.SharedPreferences

class SettingsBarcode(context: Context) {
    private enum class Key { TOKEN, SERVER_URL, PRINTER_NAME, PRINTER_ADDRESS, MAC, INTEGRATION_DATE }

    /**
     * Absolute path of a barcode folder inside the app's internal files directory; only the path
     * string is built here, and no directory is created.
     */
    val labelsPreviewsPackage: String = context.filesDir.absolutePath + "/barcode"

    /**
     * Assigned once in init. Every accessor uses safe calls, so while this is null, setters do
     * nothing and getters return their default.
     */
    private var prefs: SharedPreferences? = null

    init {
        if (prefs == null)
            prefs = context.getSharedPreferences(context.packageName + ".barcode", Context.MODE_PRIVATE)
    }

    private fun setBoolean(key: Key, value: Boolean) {
        prefs?.edit()?.putBoolean(key.name, value)?.apply()
    }

    private fun setString(key: Key, value: String) {
        prefs?.edit()?.putString(key.name, value)?.apply()
    }

    private fun setInt(key: Key, value: Int) {
        prefs?.edit()?.putInt(key.name, value)?.apply()
    }

    private fun setLong(key: Key, value: Long) {
        prefs?.edit()?.putLong(key.name, value)?.apply()
    }

    private fun getBoolean(key: Key, defaultValue: Boolean = false): Boolean {
        return prefs?.getBoolean(key.name, defaultValue) ?: defaultValue
    }

    private fun getString(key: Key, defaultValue: String = ""): String {
        return prefs?.getString(key.name, defaultValue) ?: defaultValue
    }

    private fun getInt(key: Key, defaultValue: Int = -1): Int {
        return prefs?.getInt(key.name, defaultValue) ?: defaultValue
    }

    private fun getLong(key: Key, defaultValue: Long = -1L): Long {
        return prefs?.getLong(key.name, defaultValue) ?: defaultValue
    }

    fun setToken(token: String) {
        setString(Key.TOKEN, token)
    }

    fun getToken(defValue: String = ""): String {
        return getString(Key.TOKEN, defValue)
    }

    fun setServerUrl(serverUrl: String) {
        setString(Key.SERVER_URL, serverUrl)
    }

    fun getServerUrl(defValue: String = ""): String {
        return getString(Key.SERVER_URL, defValue)
    }

    fun setDeviceAddress(address: String) {
        setString(Key.MAC, address)
    }

    fun getDeviceAddress(): String {
        return getString(Key.MAC)
    }

    /**
     * Returns (name, address) only when both stored strings are non-blank, so a half-saved
     * printer, such as a name with an empty address, reads as none.
     */
    fun getLastPrinter(): Pair<String, String>? {
        val name = getString(Key.PRINTER_NAME)
        val address = getString(Key.PRINTER_ADDRESS)

        return if (name.isBlank() || address.isBlank()) null
        else Pair(name, address)
    }

    /**
     * Writes the two values in separate apply() edits, storing first as the name and second as the
     * address, the same order getLastPrinter reads them in.
     */
    fun setLastPrinter(pair: Pair<String, String>) {
        setString(Key.PRINTER_NAME, pair.first)
        setString(Key.PRINTER_ADDRESS, pair.second)
    }

    fun getLastIntegrationDate(): String {
        return getString(Key.INTEGRATION_DATE, "")
    }

    fun setLastIntegrationDate(integrationDate: String) {
        setString(Key.INTEGRATION_DATE, integrationDate)
    }
}
