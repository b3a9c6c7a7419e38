/*
 * Keeps string settings (token, server URL, version name, UID and device) in a private
 * SharedPreferences file. Public accessors forward to typed private helpers that use the enum
 * constant name as the key. Writes go through apply, so they update memory at once and reach disk
 * asynchronously.
 */
package ru.privitro.goodinfo.di

import android.content.Context
import android.content.SharedPreferences

class SettingsGoodInfo(context: Context) {
    // - - Приватное хранилище - -
    private var prefs: SharedPreferences? = null

    init {
        if (prefs == null) {
            // MODE_PRIVATE keeps the file to this app; its name is the package name plus
            // ".goodInfo".
            prefs = context.getSharedPreferences(
                context.packageName + ".goodInfo",
                Context.MODE_PRIVATE
            )
        }
    }

    // - - Свойства
    private enum class Key {
        /**
         * Constant names serve verbatim as preference keys, so renaming one orphans its stored
         * value.
         */
        TOKEN,
        SERVER_URL,
        VERSION_NAME,
        UID,
        DEVICE
    }

    private fun setBoolean(key: Key, value: Boolean) {
        prefs?.edit()?.putBoolean(key.name, value)?.apply()
    }

    /**
     * A null value removes the key, so the matching getter then returns its default.
     */
    private fun setString(key: Key, value: String?) {
        prefs?.edit()?.putString(key.name, value)?.apply()
    }

    private fun setInt(key: Key, value: Int) {
        prefs?.edit()?.putInt(key.name, value)?.apply()
    }

    private fun setLong(key: Key, value: Long) {
        prefs?.edit()?.putLong(key.name, value)?.apply()
    }

    /**
     * Getters return the default when prefs is null or the key is absent.
     */
    private fun getBoolean(key: Key, defaultValue: Boolean = false) =
        prefs?.getBoolean(key.name, defaultValue) ?: defaultValue

    private fun getString(key: Key, defaultValue: String = "") =
        prefs?.getString(key.name, defaultValue) ?: defaultValue

    /**
     * Absent Int and Long values read as -1 unless the caller passes a default.
     */
    private fun getInt(key: Key, defaultValue: Int = -1) =
        prefs?.getInt(key.name, defaultValue) ?: defaultValue

    private fun getLong(key: Key, defaultValue: Long = -1L) =
        prefs?.getLong(key.name, defaultValue) ?: defaultValue

    fun setToken(token: String) = setString(Key.TOKEN, token)

    fun getToken(defValue: String = "") = getString(Key.TOKEN, defValue)

    fun setVersionName(versionName: String) = setString(Key.VERSION_NAME, versionName)

    fun setUID(uid: String) = setString(Key.UID, uid)

    fun setDevice(device: String) = setString(Key.DEVICE, device)

    fun setServerUrl(serverUrl: String) = setString(Key.SERVER_URL, serverUrl)

    fun getServerUrl(defValue: String = "") = getString(Key.SERVER_URL, defValue)

    fun getVersionName(defValue: String = "") = getString(Key.VERSION_NAME, defValue)

    fun getUID(defValue: String = "") = getString(Key.UID, defValue)

    fun getDevice(defValue: String = "") = getString(Key.DEVICE, defValue)
}
