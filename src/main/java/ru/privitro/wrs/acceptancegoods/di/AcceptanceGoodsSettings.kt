/*
 * Passes the server address and token from AppSettings to the acceptance module, reading them
 * again on every access.
 */
package ru.privitro.wrs.acceptancegoods.di

import ru.privitro.wrs.core.data.AppSettings

internal data class AcceptanceGoodsSettings(
    private val appSettings: AppSettings
) {
    val hostUrl: String
        get() = appSettings.fullyServer
    val token: String
        get() = appSettings.token
}
