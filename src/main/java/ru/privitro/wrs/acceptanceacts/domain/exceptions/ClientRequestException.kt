package ru.privitro.wrs.acceptanceacts.domain.exceptions

/**
 * Own subtype, so a catch block can single out this failure.
 */
class ClientRequestException(exception: Throwable, remoteMessage: String) :
    NetworkException(exception, remoteMessage)
