package ru.privitro.wrs.acceptanceacts.domain.exceptions

/**
 * Lets callers read remoteMessage without depending on the IOException hierarchy.
 */
interface ActsException {
    /**
     * NetworkException fills it from its constructor argument; null when the server sent none.
     */
    val remoteMessage: String?
}
