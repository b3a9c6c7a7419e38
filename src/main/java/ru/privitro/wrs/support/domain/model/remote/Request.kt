/*
 * Groups a request's issue id and key, request type id, reporter, creation date, status and field
 * values.
 */
package ru.privitro.wrs.support.domain.model.remote

data class Request(
    val issueId: Int,
    val issueKey: String,
    val requestTypeId: Int,
    val reporter: Reporter,
    val createdDate: DateInfo,
    val currentStatus: CurrentStatus,
    val requestFieldValues: List<RequestValue>
)
