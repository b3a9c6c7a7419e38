/*
 * Holds the filter criteria for locally stored applications: an optional receiver, optional start
 * and end dates, and lists of chosen statuses and document types.
 */
package ru.privitro.wrs.documentapplications.data.room.model

import java.util.Date

import ru.privitro.wrs.documentapplications.domain.models.FilterApplicationStatus
import ru.privitro.wrs.documentapplications.domain.models.FilterDocumentType

data class DocumentApplicationFilterLocal(
    val receiver: String?,
    val dateFrom: Date?,
    val dateTo: Date?,
    val statuses: List<FilterApplicationStatus>,
    val docTypes: List<FilterDocumentType>
)
