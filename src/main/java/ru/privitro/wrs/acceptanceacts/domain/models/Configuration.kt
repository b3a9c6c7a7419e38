package ru.privitro.wrs.acceptanceacts.domain.models

import ru.privitro.wrs.core.data.AppSettings

/**
 * Both getters read appSettings on every access instead of caching values.
 */
data class Configuration(private val appSettings: AppSettings) : Unique {
    /**
     * The https scheme is always prepended, so server must hold no scheme.
     */
    val hostUrl: String get() = "https://${appSettings.server}"
    val accessToken: String get() = appSettings.token
}
