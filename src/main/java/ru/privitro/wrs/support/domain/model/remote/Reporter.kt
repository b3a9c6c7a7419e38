package ru.privitro.wrs.support.domain.model.remote

/**
 * A Jira user as issues, requests and comments name it (reporter, comment author).
 */
data class Reporter(
    val name: String?,
    val displayName: String
)
