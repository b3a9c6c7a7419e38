/*
 * Base exception that requires a non-null message string, in place of Throwable's nullable one.
 */
package ru.privitro.wrs.priceprinting.domain.exception.base

abstract class MessageException(override val message: String) : Exception()
