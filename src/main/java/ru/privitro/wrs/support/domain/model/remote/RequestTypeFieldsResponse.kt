/*
 * Wraps a list of RequestTypeField entries in a single requestTypeFields property.
 */
package ru.privitro.wrs.support.domain.model.remote

data class RequestTypeFieldsResponse(
    val requestTypeFields: List<RequestTypeField>
)
