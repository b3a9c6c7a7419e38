/*
 * Wraps a list of comments returned together as one response.
 */
package ru.privitro.wrs.support.domain.model.remote

data class CommentResponse(
    val values: List<Comment>,
)
