/*
 * Bare Exception subclass: no message or data, told apart by type only.
 */
package ru.privitro.wrs.recountgoods.utils.exception

class GoodNotFoundException : Exception()
