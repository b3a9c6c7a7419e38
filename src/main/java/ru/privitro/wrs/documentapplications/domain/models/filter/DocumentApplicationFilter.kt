/*
 * Holds the criteria that narrow a list of document applications: an optional receiver, a date
 * period, and lists of statuses and document types.
 */
package ru.privitro.wrs.documentapplications.domain.models.filter

import ru.privitro.wrs.documentapplications.domain.models.DatePeriod
import ru.privitro.wrs.documentapplications.domain.models.FilterApplicationStatus
import ru.privitro.wrs.documentapplications.domain.models.FilterDocumentType

data class DocumentApplicationFilter(
    val receiver: String?,
    val period: DatePeriod,
    val statuses: List<FilterApplicationStatus>,
    val docTypes: List<FilterDocumentType>,
)
