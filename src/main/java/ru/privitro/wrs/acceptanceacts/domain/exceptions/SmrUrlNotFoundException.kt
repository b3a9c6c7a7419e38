package ru.privitro.wrs.acceptanceacts.domain.exceptions

/**
 * Own subtype. The cause and remoteMessage are passed unchanged to NetworkException.
 */
class SmrUrlNotFoundException(exception: Throwable, remoteMessage: String) :
    NetworkException(exception, remoteMessage)
