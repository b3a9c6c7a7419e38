/*
 * Exposes fields of AppSettings for the support module; each getter reads appSettings on every
 * access, so values are current rather than a snapshot.
 */
package ru.privitro.wrs.support.di

import ru.privitro.wrs.core.data.AppSettings

data class SupportSettings(private val appSettings: AppSettings) {
    val hostUrl: String
        get() = appSettings.fullyServer

    val token: String
        get() = appSettings.token

    val userName: String
        get() = appSettings.name

    // Login without the domain part after "@"
    val login: String
        get() {
            val login = appSettings.login
            val ind = login.indexOf("@")
            // For example, "abc@host" gives "abc"; a login without "@", or an empty one, is
            // returned unchanged.
            return if (ind != -1) login.substring(0, ind) else login
        }
}
