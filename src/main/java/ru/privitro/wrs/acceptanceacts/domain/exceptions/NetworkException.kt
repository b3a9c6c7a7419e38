/*
 * Abstract IOException base for the network exceptions. The message argument becomes
 * remoteMessage, and only the cause reaches IOException, so getMessage returns the cause's
 * toString, or null when there is no cause.
 */
package ru.privitro.wrs.acceptanceacts.domain.exceptions

import java.io.IOException

abstract class NetworkException(exception: Throwable?, override val remoteMessage: String?) :
    IOException(exception), ActsException
