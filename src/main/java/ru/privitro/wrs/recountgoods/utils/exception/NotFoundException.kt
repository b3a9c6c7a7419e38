/*
 * Plain exception type with no message, cause or extra fields.
 */
package ru.privitro.wrs.recountgoods.utils.exception

class NotFoundException : Exception()
