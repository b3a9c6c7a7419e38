/*
 * The base for exceptions whose message is a required non-null string.
 */
package ru.privitro.wrs.goodsordering.domain.exception

abstract class MessageException(override val message: String): Exception()
