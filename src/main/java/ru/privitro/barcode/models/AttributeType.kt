package ru.privitro.barcode.models

/**
 * Says how an attribute's value is entered: as a date or picked from a dictionary.
 */
enum class AttributeType {
    DATE,           //Дата
    DICTIONARY,     //Выбор из словаря
}
