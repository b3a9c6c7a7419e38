/*
 * Identifies the request just created by both its id and key.
 */
package ru.privitro.wrs.support.domain.model.remote

data class CreateRequestResponse(
    val issueId: String,
    val issueKey: String
)
