package ru.privitro.wrs.supplies.common.exceptions

/**
 * Ошибка RFC без сообщения.
 */
object RfcExceptionNoMessage : Exception()
