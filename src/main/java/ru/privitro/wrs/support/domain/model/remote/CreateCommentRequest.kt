/*
 * Request body for adding a comment; Gson writes each field under its snake_case name.
 */
package ru.privitro.wrs.support.domain.model.remote

import com.google.gson.annotations.SerializedName

data class CreateCommentRequest(
    @SerializedName("issue_key") val issueKey: String,
    @SerializedName("comment_body") val commentBody: String,
    @SerializedName("author_login") val authorLogin: String,
)
