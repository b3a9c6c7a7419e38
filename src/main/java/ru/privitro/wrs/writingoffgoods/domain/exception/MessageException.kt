/*
 * Base for exceptions whose message text comes straight from the caller.
 */
package ru.privitro.wrs.writingoffgoods.domain.exception

abstract class MessageException(
    override val message: String
) : Exception()
