/*
 * A plain Exception subclass with no message, cause or fields of its own.
 */
package ru.privitro.wrs.recountgoods.utils.exception

class EmptyLocalCodeException : Exception()
