/*
 * Base exception whose message is passed in as a constructor string, replacing Throwable's
 * message.
 */
package ru.privitro.wrs.documentapplications.domain.exception.base

abstract class MessageException(override val message: String) : Exception()
