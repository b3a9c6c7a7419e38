/*
 * Deep link paths for the support module's list and card screens.
 */
package ru.privitro.wrs.util

enum class SupportDeepLinkType(val link: String) {
    LIST(SUPPORT_MODULE_HOST + "/list"),
    CARD(SUPPORT_MODULE_HOST + "/card")
}
