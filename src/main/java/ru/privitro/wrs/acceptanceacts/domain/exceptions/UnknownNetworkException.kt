/*
 * Concrete NetworkException with the same defaulted constructor as its siblings.
 */
package ru.privitro.wrs.acceptanceacts.domain.exceptions

class UnknownNetworkException(exception: Throwable? = null, message: String? = null) :
    NetworkException(exception, message)
