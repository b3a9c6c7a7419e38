/*
 * Builds deep link strings by putting DEEP_LINK_SCHEME in front of a module path, and holds the
 * hosts and argument key names that go with them.
 */
package ru.privitro.wrs.util

fun getSupportDeepLink(type: SupportDeepLinkType): String {
    // For example, SupportDeepLinkType.CARD gives the scheme followed by support/card.
    return DEEP_LINK_SCHEME + type.link
}

fun getDocumentApplicationDeepLink(type: DocumentApplicationDeepLinkType): String {
    return DEEP_LINK_SCHEME + type.link
}

fun getOneTaskFragmentDeepLink(): String {
    return "$DEEP_LINK_SCHEME$MANUAL_TASKS_FRAGMENT_LINK"
}

const val MANUAL_TASKS_FRAGMENT_LINK = "tasks/manual"

const val DEEP_LINK_SCHEME = "fixprice://"

const val SUPPORT_MODULE_HOST = "support"

const val DOCUMENT_APPLICATION_MODULE_HOST = "documentapplications"
/**
 * Holds the same text as the id constant below.
 */
const val ISSUE_ID = "id"

const val APPLICATION_ID = "APPLICATION_ID"

const val APPLICATION_TYPE = "DOC_REQUEST"

const val TASK_ID = "taskId"

const val type = "type"
const val jiraType = "jiraType"
const val id = "id"
const val title = "title"
const val body = "body"
