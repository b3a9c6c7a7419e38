/*
 * Wraps the list of issues from a search response.
 */
package ru.privitro.wrs.support.domain.model.remote

data class IssueResponse(
    val issues: List<Issue>
)
