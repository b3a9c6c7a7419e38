/*
 * Concrete NetworkException; it passes its cause and message straight to the base constructor.
 */
package ru.privitro.wrs.acceptanceacts.domain.exceptions

class ClientRequestException(exception: Throwable? = null, message: String? = null) :
    NetworkException(exception, message)
