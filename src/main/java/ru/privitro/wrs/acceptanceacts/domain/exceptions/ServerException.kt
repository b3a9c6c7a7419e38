/*
 * Concrete NetworkException whose constructor only forwards the cause and message to
 * NetworkException.
 */
package ru.privitro.wrs.acceptanceacts.domain.exceptions

class ServerException(exception: Throwable? = null, message: String? = null) :
    NetworkException(exception, message)
