package ru.privitro.wrs.writingoffgoods.domain.model.common

enum class CodeType {
    LOCAL, //локальный код
    BARCODE //любой тип штрих кода
}
