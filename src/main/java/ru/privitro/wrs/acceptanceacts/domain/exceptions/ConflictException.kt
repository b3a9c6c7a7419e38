/*
 * Concrete NetworkException with no added state; it is caught as an IOException or as an
 * ActsException.
 */
package ru.privitro.wrs.acceptanceacts.domain.exceptions

class ConflictException(exception: Throwable? = null, message: String? = null) :
    NetworkException(exception, message)
