/*
 * Exception whose only state is the message passed to the base constructor.
 */
package ru.privitro.wrs.supplies.common.exceptions

class RfcException(message: String) : Exception(message)
