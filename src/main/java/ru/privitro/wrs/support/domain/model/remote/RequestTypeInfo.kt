/*
 * Wraps one RequestType in a requestType property; the class body adds nothing.
 */
package ru.privitro.wrs.support.domain.model.remote

data class RequestTypeInfo(
    val requestType: RequestType
) {

}
