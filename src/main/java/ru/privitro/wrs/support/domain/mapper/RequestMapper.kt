/*
 * Converts a remote Request and its RequestValue entries into UI models. Each value is given the
 * JiraSchema of the request type field that has the same fieldId.
 */
package ru.privitro.wrs.support.domain.mapper

import ru.privitro.wrs.support.domain.model.RequestUI
import ru.privitro.wrs.support.domain.model.RequestValueUI
import ru.privitro.wrs.support.domain.model.remote.JiraSchema
import ru.privitro.wrs.support.domain.model.remote.Request
import ru.privitro.wrs.support.domain.model.remote.RequestTypeField
import ru.privitro.wrs.support.domain.model.remote.RequestValue

fun Request.mapToUI(requestTypeFields: List<RequestTypeField>): RequestUI =
    RequestUI(
        issueId = issueId,
        issueKey = issueKey,
        requestTypeId = requestTypeId,
        reporter = reporter,
        createdDate = createdDate,
        currentStatus = currentStatus,
        requestFieldValues = requestFieldValues.mapNotNull {
            // This is a linear search for each value. If several fields share a fieldId, the first
            // one in requestTypeFields is used.
            val requestFieldType = requestTypeFields.firstOrNull { field -> field.fieldId == it.fieldId }
            // A value with no matching field gives null here, so mapNotNull leaves it out of
            // requestFieldValues.
            requestFieldType?.let { field ->
                it.mapToUI(field.jiraSchema)
            }
        }
    )

fun RequestValue.mapToUI(jiraSchema: JiraSchema): RequestValueUI =
    RequestValueUI(
        fieldId = fieldId,
        label = label,
        value = value,
        jiraSchema = jiraSchema
    )
