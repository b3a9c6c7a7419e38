package ru.privitro.wrs.recountgoods.domain.model

/**
 * Информация о товаре:
 * @property name
 * @property localCode - код товара
 * @property quantity - количество единиц учета
 * @property leftover - количество остатка
 * @property localCodeWithoutZeros
 */
data class GoodInfo(
    val name: String,
    val localCode: String,
    val leftover: Int,
    val quantity: Long,
    val localCodeWithoutZeros: String = localCode.substring(11)
)
