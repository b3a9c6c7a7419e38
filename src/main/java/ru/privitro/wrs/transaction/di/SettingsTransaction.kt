/*
 * Keeps the transaction token, server URL, version name, UID and device as strings in a private
 * SharedPreferences file. Each public setter or getter goes through a private typed helper, which
 * uses the name of a Key constant as the storage key. The file is opened once in init, so every
 * instance made from the same Context reads and writes the same data.
 */
package ru.privitro.wrs.transaction.di

import android.content.Context
import android.content.SharedPreferences

class SettingsTransaction(context: Context) {

    private fun setBoolean(key: Key, value: Boolean) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a set already sees the new value.
        prefs.edit().putBoolean(key.name, value).apply()
    }
    
    private fun setString(key: Key, value: String?) {
        prefs.edit().putString(key.name, value).apply()
    }

    private fun setInt(key: Key, value: Int) {
        prefs.edit().putInt(key.name, value).apply()
    }

    private fun setLong(key: Key, value: Long) {
        prefs.edit().putLong(key.name, value).apply()
    }


    private fun getBoolean(key: Key, defaultValue: Boolean = false) = prefs.getBoolean(key.name, defaultValue)
    /**
     * The platform call returns String?, so the public getters are nullable too. The default is
     * returned only when the key has never been stored.
     */
    private fun getString(key: Key, defaultValue: String? = "") = prefs.getString(key.name, defaultValue)
    private fun getInt(key: Key, defaultValue: Int = -1) = prefs.getInt(key.name, defaultValue)
    private fun getLong(key: Key, defaultValue: Long = -1) = prefs.getLong(key.name, defaultValue)


    fun setToken(token: String){ setString(Key.TOKEN, token) }
    /**
     * Returns "" when no token was saved, unless the caller passes another default.
     */
    fun getToken(defValue: String = "") = getString(Key.TOKEN, defValue)

    fun setVersionName(versionName: String) { setString(Key.VERSION_NAME, versionName) }
    fun setUID(uid: String)                 { setString(Key.UID, uid) }
    fun setDevice(device: String)           { setString(Key.DEVICE, device) }
    fun setServerUrl(serverUrl: String)     { setString(Key.SERVER_URL, serverUrl) }

    fun getServerUrl(defValue: String = "") = getString(Key.SERVER_URL, defValue)
    fun getVersionName(defValue: String = "") = getString(Key.VERSION_NAME, defValue)
    fun getUID(defValue: String = "") = getString(Key.UID, defValue)
    fun getDevice(defValue: String = "") = getString(Key.DEVICE, defValue)

    // --------------------------------------------------------------------
    private val prefs: SharedPreferences

    /**
     * The constant names are the stored keys, so renaming a constant orphans any value already
     * saved under the old name.
     */
    private enum class Key {
        TOKEN,
        SERVER_URL,
        VERSION_NAME,
        UID,
        DEVICE
    }

    init {
        // For a package "a.b" this gives the file name "a.b.transaction".
        val prefsName = "${context.packageName}.transaction"
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }
}
