/*
 * An Exception subclass adding nothing; callers can tell it only by its type.
 */
package ru.privitro.wrs.recountgoods.utils.exception

class LocalCodeNotFoundException : Exception()
