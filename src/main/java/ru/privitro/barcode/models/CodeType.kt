package ru.privitro.barcode.models

/**
 * Says whether a code comes from a scanned barcode or is a local one.
 */
enum class CodeType {
    BARCODE,    //Штрихкод
    LOCAL,      //Локальный код
}
