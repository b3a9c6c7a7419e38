/*
 * Wraps the list of request types returned in one response.
 */
package ru.privitro.wrs.support.domain.model.remote

data class CustomRequestTypeResponse(
    val values: List<CustomRequestType>,
)
