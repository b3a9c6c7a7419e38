/*
 * Deep link paths under the document application module host.
 */
package ru.privitro.wrs.util

enum class DocumentApplicationDeepLinkType(val link: String) {
    APPLICATION(DOCUMENT_APPLICATION_MODULE_HOST + "/application"),
}
