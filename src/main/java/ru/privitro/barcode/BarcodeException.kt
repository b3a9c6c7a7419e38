/*
 * Base exception that only wraps a cause; three exceptions here extend it.
 */
package ru.privitro.barcode

open class BarcodeException(
    throwable: Throwable?
) : Exception(throwable)
