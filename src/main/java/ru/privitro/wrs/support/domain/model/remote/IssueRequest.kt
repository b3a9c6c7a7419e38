/*
 * A paged issue search, where fields defaults to exactly the keys IssueFields reads.
 */
package ru.privitro.wrs.support.domain.model.remote

data class IssueRequest(
    val startAt: Int, val maxResults: Int,
    val jql: String = "project = SD",
    val fields: List<String> = listOf(
        "summary", "status", "reporter",
        "customfield_10302", "created"
    )
)
