/*
 * Concrete NetworkException whose message is stored only as remoteMessage, not as the IOException
 * message.
 */
package ru.privitro.wrs.acceptanceacts.domain.exceptions

class AuthException(exception: Throwable? = null, message: String? = null) :
    NetworkException(exception, message)
