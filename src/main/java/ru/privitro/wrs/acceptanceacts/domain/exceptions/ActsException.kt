package ru.privitro.wrs.acceptanceacts.domain.exceptions

/**
 * Lets callers read remoteMessage without depending on the IOException hierarchy.
 */
interface ActsException {
    /**
     * Non-null. NetworkException fills it from its constructor argument.
     */
    val remoteMessage: String
}
