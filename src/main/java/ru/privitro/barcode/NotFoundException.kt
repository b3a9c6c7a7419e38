/*
 * Barcode error holding a cause plus a nullable xErrorMessage string.
 */
package ru.privitro.barcode

class NotFoundException(
    val xErrorMessage: String?,
    throwable: Throwable?
) : BarcodeException(throwable)
