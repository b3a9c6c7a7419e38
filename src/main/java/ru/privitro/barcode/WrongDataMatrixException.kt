/*
 * Barcode error with only a cause; callers tell it apart by type.
 */
package ru.privitro.barcode

class WrongDataMatrixException(
    throwable: Throwable?
) : BarcodeException(throwable)
