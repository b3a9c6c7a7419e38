/*
 * Exception that records the unrecognised integer view type and puts it in its message.
 */
package ru.privitro.wrs.recountgoods.utils.exception

class UnknownViewTypeException(val viewType: Int) : Exception("Unknown view type: $viewType")
