/*
 * Concrete NetworkException; named arguments let a caller give a message without a cause.
 */
package ru.privitro.wrs.acceptanceacts.domain.exceptions

class NotFoundException(exception: Throwable? = null, message: String? = null) :
    NetworkException(exception, message)
