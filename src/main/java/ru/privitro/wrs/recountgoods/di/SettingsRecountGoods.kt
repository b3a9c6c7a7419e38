/*
 * Stores session and device settings in a private SharedPreferences file named from the package
 * name plus .transaction, with typed setters and getters for each value. Each public accessor
 * passes to a private typed helper keyed by a Key constant. Writes use apply, so the in-memory
 * value changes at once while saving to disk happens in the background.
 */
package ru.privitro.wrs.recountgoods.di

import android.content.Context
import android.content.SharedPreferences

class SettingsRecountGoods(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + ".transaction", Context.MODE_PRIVATE)

    /**
     * Each constant's name is the literal preference key, so renaming one loses values saved under
     * the old name.
     */
    private enum class Key {
        TOKEN, SERVER_URL, VERSION_NAME, UID, DEVICE, USER_ID
    }

    private fun setBoolean(key: Key, value: Boolean) {
        prefs.edit().putBoolean(key.name, value).apply()
    }

    /**
     * Each call opens and applies its own editor, so several setters make separate writes.
     */
    private fun setString(key: Key, value: String?) {
        prefs.edit().putString(key.name, value).apply()
    }

    private fun setInt(key: Key, value: Int) {
        prefs.edit().putInt(key.name, value).apply()
    }

    private fun setLong(key: Key, value: Long) {
        prefs.edit().putLong(key.name, value).apply()
    }

    private fun getBoolean(key: Key, defaultValue: Boolean = false): Boolean {
        return prefs.getBoolean(key.name, defaultValue)
    }

    private fun getString(key: Key, defaultValue: String? = ""): String? {
        return prefs.getString(key.name, defaultValue)
    }

    private fun getInt(key: Key, defaultValue: Int = -1): Int {
        return prefs.getInt(key.name, defaultValue)
    }

    private fun getLong(key: Key, defaultValue: Long = -1): Long {
        return prefs.getLong(key.name, defaultValue)
    }

    fun setToken(token: String) {
        setString(Key.TOKEN, token)
    }

    /**
     * Gives defValue, empty by default, when no token has been saved.
     */
    fun getToken(defValue: String = ""): String? {
        return getString(Key.TOKEN, defValue)
    }

    fun setVersionName(versionName: String) {
        setString(Key.VERSION_NAME, versionName)
    }

    fun setUID(uid: String) {
        setString(Key.UID, uid)
    }

    fun setDevice(device: String) {
        setString(Key.DEVICE, device)
    }

    fun setServerUrl(serverUrl: String) {
        setString(Key.SERVER_URL, serverUrl)
    }

    fun setUserId(userId: Long) {
        setLong(Key.USER_ID, userId)
    }

    fun getServerUrl(defValue: String = ""): String? {
        return getString(Key.SERVER_URL, defValue)
    }

    fun getVersionName(defValue: String = ""): String? {
        return getString(Key.VERSION_NAME, defValue)
    }

    fun getUID(defValue: String = ""): String? {
        return getString(Key.UID, defValue)
    }

    fun getDevice(defValue: String = ""): String? {
        return getString(Key.DEVICE, defValue)
    }

    /**
     * Yields -1 until setUserId has stored a value, through getLong's default.
     */
    fun getUserId(): Long {
        return getLong(Key.USER_ID)
    }

}
