/*
 * Lists two code kinds, each carrying a matching string name.
 */
package ru.privitro.goodinfo.domain.models

enum class CodeType(val typeName: String) {
    LOCAL("LOCAL"),
    BARCODE("BARCODE")
}
