/*
 * Barcode error carrying only a cause, with no message of its own.
 */
package ru.privitro.barcode

class NoBarcodeCreatableException(
    throwable: Throwable?
) : BarcodeException(throwable)
