/*
 * Each property reads and writes one key of the private geotracker SharedPreferences. Writes use
 * apply, so they reach disk asynchronously but are visible to the next read at once.
 */
package ru.privitro.wrs.geotracker.preferences

import android.app.Application
import android.content.Context

/**
 * What the tracker needs when the app is not running: whose points they are and where to send
 * them.
 */
class PreferencesManager(application: Application) {

    private val prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * An absent key reads as null rather than 0, so an unset id can be told apart from id 0.
     * Assigning null removes the key.
     */
    var userId: Long?
        get() = if (prefs.contains(USER_ID)) prefs.getLong(USER_ID, 0) else null
        set(value) = prefs.edit().apply { if (value == null) remove(USER_ID) else putLong(USER_ID, value) }.apply()

    var serverUrl: String?
        get() = prefs.getString(SERVER_URL, null)
        set(value) = prefs.edit().putString(SERVER_URL, value).apply()

    var token: String?
        get() = prefs.getString(TOKEN, null)
        set(value) = prefs.edit().putString(TOKEN, value).apply()

    /**
     * Reads 0 when never set.
     */
    var periodMillis: Long
        get() = prefs.getLong(PERIOD, 0)
        set(value) = prefs.edit().putLong(PERIOD, value).apply()

    /**
     * serverUrl and token must be non-empty, not just present; periodMillis is not checked.
     */
    fun isCorrect(): Boolean = userId != null && !serverUrl.isNullOrEmpty() && !token.isNullOrEmpty()

    /**
     * Removes every key, including period, so the next startTracking has to write all of them
     * again.
     */
    fun clear() = prefs.edit().clear().apply()

    companion object {
        private const val PREFS_NAME = "geotracker"
        private const val USER_ID = "userId"
        private const val SERVER_URL = "serverUrl"
        private const val TOKEN = "token"
        private const val PERIOD = "period"
    }
}
