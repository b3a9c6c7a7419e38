package ru.privitro.wrs.reporting.domain.exception

/** The response has fewer attachments than its task requires. */
class NotEnoughAttachments : Exception()
