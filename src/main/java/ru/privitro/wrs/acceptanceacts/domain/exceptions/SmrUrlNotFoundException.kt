/*
 * Concrete NetworkException; the remote message argument defaults to null.
 */
package ru.privitro.wrs.acceptanceacts.domain.exceptions

class SmrUrlNotFoundException(exception: Throwable? = null, message: String? = null) :
    NetworkException(exception, message)
