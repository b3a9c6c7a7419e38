package ru.privitro.wrs.recountgoods.domain.model

import ru.privitro.wrs.recountgoods.utils.Constants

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
    val localCodeWithoutZeros: String = localCode.substring(Constants.NUMBER_FIRST_ZEROS_IN_LOCAL_CODE)
)
