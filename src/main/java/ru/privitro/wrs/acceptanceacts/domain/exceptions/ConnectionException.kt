/*
 * Concrete NetworkException; it can be built with no arguments, leaving remoteMessage null.
 */
package ru.privitro.wrs.acceptanceacts.domain.exceptions

class ConnectionException(exception: Throwable? = null, message: String? = null) :
    NetworkException(exception, message)
