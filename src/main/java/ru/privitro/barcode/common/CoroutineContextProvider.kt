/*
 * Groups coroutine dispatchers in an open class so subclasses can replace them.
 */
package ru.privitro.barcode.common

import kotlinx.coroutines.Dispatchers

open class CoroutineContextProvider {
    open val io = Dispatchers.IO
    open val main = Dispatchers.Main
    open val Computations = Dispatchers.Default
}
