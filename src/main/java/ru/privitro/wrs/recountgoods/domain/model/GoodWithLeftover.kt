package ru.privitro.wrs.recountgoods.domain.model

import ru.privitro.wrs.recountgoods.utils.Constants

/**
 * Информация о товаре:
 * @property name
 * @property localCode - код товара
 * @property leftover - количество остатка
 * @property inShop - количество на полке
 * @property inStock - количество на складе
 * @property total - итоговое количество
 * @property quantity - количество единиц учета
 * @property localCodeWithoutZeros
 * @property isManual - признак ручного добавления
 */
data class GoodWithLeftover(
    val id: Long = -1L,
    val responseId: Long,
    val name: String,
    val localCode: String,
    val localCodeWithoutZeros: String = localCode.substring(Constants.NUMBER_FIRST_ZEROS_IN_LOCAL_CODE),
    val leftover: Float,
    var inShop: Int?,
    var inStock: Int?,
    val quantity: Int,
    var total: Int?,
    val isManual: Boolean,
    val authorId: Long?
)
