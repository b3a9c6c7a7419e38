package ru.privitro.wrs.acceptanceacts.domain.exceptions

/**
 * Keeps the underlying throwable as cause and exposes remoteMessage.
 */
class ServerException(exception: Throwable, remoteMessage: String) :
    NetworkException(exception, remoteMessage)
