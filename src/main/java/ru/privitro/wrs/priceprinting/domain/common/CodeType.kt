/*
 * Enumerates two code kinds, LOCAL and BARCODE, which carry no extra data.
 */
package ru.privitro.wrs.priceprinting.domain.common

enum class CodeType {
    LOCAL,
    BARCODE,
}
