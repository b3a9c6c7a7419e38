/*
 * Concrete NetworkException; both the cause and the remote message default to null.
 */
package ru.privitro.wrs.acceptanceacts.domain.exceptions

class AccessDeniedException(exception: Throwable? = null, message: String? = null) :
    NetworkException(exception, message)
