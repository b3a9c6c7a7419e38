/*
 * Carries the id of a newly created comment, read from comment_id.
 */
package ru.privitro.wrs.support.domain.model.remote

import com.google.gson.annotations.SerializedName

data class CreateCommentResponse(
    @SerializedName("comment_id") val commentId: Int
)
