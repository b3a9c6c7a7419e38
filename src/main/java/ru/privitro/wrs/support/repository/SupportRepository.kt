/*
 * Wraps the service-desk REST API. Most methods forward one call and return the list or object
 * unwrapped from its response. The three listing methods each build a RetryListing from a
 * PositionalNetworkStateFactory. That factory is handed the caller's coroutine scope and a loader
 * lambda that maps a position and load size onto one API page. Issue pages come from a JQL query
 * built out of the issue type, the reporter and optional search text. Attachments are converted to
 * multipart parts before upload.
 */
package ru.privitro.wrs.support.repository

import com.google.gson.JsonParser

import kotlinx.coroutines.CoroutineScope

import ru.privitro.wrs.support.data.IRestApi
import ru.privitro.wrs.support.domain.common.IssueType
import ru.privitro.wrs.support.domain.model.Attachment
import ru.privitro.wrs.support.domain.model.User
import ru.privitro.wrs.support.domain.model.mapToMultipart
import ru.privitro.wrs.support.domain.model.remote.Comment
import ru.privitro.wrs.support.domain.model.remote.CreateCommentRequest
import ru.privitro.wrs.support.domain.model.remote.CreateRequest
import ru.privitro.wrs.support.domain.model.remote.CreateRequestResponse
import ru.privitro.wrs.support.domain.model.remote.CustomRequestType
import ru.privitro.wrs.support.domain.model.remote.Issue
import ru.privitro.wrs.support.domain.model.remote.IssueRequest
import ru.privitro.wrs.support.domain.model.remote.Request
import ru.privitro.wrs.support.domain.model.remote.RequestAttachment
import ru.privitro.wrs.support.domain.model.remote.RequestTypeField
import ru.privitro.wrs.support.domain.model.remote.TempAttachment
import ru.privitro.wrs.support.repository.dataSource.positionalNetworkState.PositionalNetworkStateFactory
import ru.privitro.wrs.support.util.RetryListing
import ru.privitro.wrs.support.util.createRetryListing

class SupportRepository(private val api: IRestApi) {

    suspend fun getCustomRequestTypes(userLogin: String): List<CustomRequestType> {
        // Only the values list of the response is returned; any other response fields are dropped.
        return api.getCustomRequestTypes(userLogin).values
    }

    // Builds a JQL query for the reporter's issues of the given type and loads one page of them
    private suspend fun getIssues(
        searchQuery: String,
        type: IssueType,
        startAt: Int,
        limit: Int,
        reporter: String
    ): List<Issue> {
        // For OPENED, reporter user1 and an empty query, the result is: project = SD and
        // (statusCategory = "To Do" or statusCategory = "In Progress") and reporter = "user1"
        // ORDER BY created DESC.
        val jql = StringBuilder()
        jql.append("project = SD and (")
        jql.append(
            when (type) {
                IssueType.OPENED -> "statusCategory = \"To Do\" or statusCategory = \"In Progress\""
                IssueType.ARCHIVED -> "statusCategory = \"Done\""
            }
        )
        // The reporter is escaped too, so a quote in the login cannot close the string literal
        // early.
        jql.append(") and reporter = \"${escapeJqlString(reporter)}\"")
        if (searchQuery.isNotEmpty()) {
            // Escape backslashes and quotes so the search text stays inside the JQL string literal
            val escapedQuery = escapeJqlString(searchQuery.trimIndent())
            jql.append(" and text ~ \"$escapedQuery\"")
        }
        // Sorting newest first gives every startAt offset the same ordering to index into from one
        // page to the next.
        jql.append(" ORDER BY created DESC")
        return api.getIssues(IssueRequest(startAt, limit, jql.toString())).issues
    }

    /**
     * Backslashes must be doubled before quotes are escaped; the reverse order would double the
     * backslash just added for each quote. Example: a"b becomes a\"b.
     */
    private fun escapeJqlString(value: String): String {
        return value
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
    }

    suspend fun getRequestTypeFields(requestTypeId: Int): List<RequestTypeField> {
        return api.getRequestTypeFields(requestTypeId).requestTypeFields
    }

    suspend fun createRequest(
        requestTypeId: Int,
        requestFieldValues: Map<String, Any?>
    ): CreateRequestResponse {
        return api.createRequest(CreateRequest(requestTypeId, requestFieldValues))
    }

    suspend fun createTempAttachments(attachments: List<Attachment>): List<TempAttachment> {
        return api.createTempAttachments(attachments.mapToMultipart()).temporaryAttachments
    }

    suspend fun addAttachmentsToRequest(
        issueKey: String,
        attachments: List<Attachment>
    ): List<RequestAttachment> {
        return api.addAttachmentsToRequest(issueKey, attachments.mapToMultipart())
    }

    suspend fun getRequest(issueKey: String): Request {
        return api.getRequest(issueKey)
    }

    fun getIssueListing(
        searchQuery: String,
        issueType: IssueType,
        reporter: String,
        viewModelScope: CoroutineScope,
        pageSize: Int
    ): RetryListing<Issue> {
        return createRetryListing(
            PositionalNetworkStateFactory(viewModelScope) { position, loadSize ->
                getIssues(
                    searchQuery,
                    issueType,
                    position,
                    loadSize,
                    reporter
                )
            },
            pageSize
        )
    }

    suspend fun getUsersForPicker(userQuery: String, fieldId: String): List<User> {
        // The picker response nests the list one level deeper, hence users.users.
        return api.getGroupUserPicker(userQuery, fieldId).users.users
    }

    fun getCommentListing(
        issueKey: String,
        viewModelScope: CoroutineScope,
        pageSize: Int
    ): RetryListing<Comment> {
        return createRetryListing(
            PositionalNetworkStateFactory(viewModelScope) { position, loadSize ->
                api.getRequestComments(
                    issueKey,
                    position,
                    loadSize
                ).values
            },
            pageSize
        )
    }

    suspend fun createComment(issueKey: String, commentBody: String, author: String): Int {
        // The response body is a bare JSON member list, so it is wrapped in braces before parsing
        val commentId =
            "{${api.createRequestComment(CreateCommentRequest(issueKey, commentBody, author)).string()}}"
        // If the body lacks comment_id, get returns null and this line throws instead of returning
        // an id.
        return JsonParser.parseString(commentId).asJsonObject.get("comment_id").asInt
    }

    fun getSapTransactionListing(
        query: String,
        viewModelScope: CoroutineScope,
        pageSize: Int
    ): RetryListing<String> {
        // Example: with pageSize 20, position 40 requests page 2 and position 0 requests page 0.
        // This mapping relies on positions being multiples of pageSize.
        return createRetryListing(
            PositionalNetworkStateFactory(viewModelScope) { position, loadSize ->
                // The API pages by page number, not by item offset
                api.getSapTransaction(query, position / pageSize, loadSize)
            },
            pageSize
        )
    }
}
