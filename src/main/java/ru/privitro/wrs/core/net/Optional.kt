/*
 * Wraps a possibly null value; the private constructor leaves only of and empty.
 */
package ru.privitro.wrs.core.net

class Optional<T> private constructor(val value: T?) {

    companion object {
        @JvmStatic
        fun <T> of(value: T): Optional<T> = Optional(value)
        @JvmStatic
        fun <T> empty(): Optional<T> = Optional(null)
    }
}
