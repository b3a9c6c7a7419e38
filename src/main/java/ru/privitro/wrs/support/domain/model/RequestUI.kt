/*
 * Holds one service request for display: its issue id and key, request type, reporter, creation
 * date, current status and its field values.
 */
package ru.privitro.wrs.support.domain.model

import ru.privitro.wrs.support.domain.model.remote.CurrentStatus
import ru.privitro.wrs.support.domain.model.remote.DateInfo
import ru.privitro.wrs.support.domain.model.remote.Reporter

data class RequestUI(
    val issueId: Int,
    val issueKey: String,
    val requestTypeId: Int,
    val reporter: Reporter,
    val createdDate: DateInfo,
    val currentStatus: CurrentStatus,
    val requestFieldValues: List<RequestValueUI>
)
