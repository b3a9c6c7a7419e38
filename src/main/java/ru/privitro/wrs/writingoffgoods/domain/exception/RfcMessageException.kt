package ru.privitro.wrs.writingoffgoods.domain.exception

/**
 * Holds only a non-null message, without extra error details.
 */
class RfcMessageException(
    message: String
) : MessageException(message)
