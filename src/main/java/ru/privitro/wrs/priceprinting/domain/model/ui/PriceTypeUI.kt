package ru.privitro.wrs.priceprinting.domain.model.ui

/**
 * A price type of the store. The entry without an id ("DEFAULT_ID") stands for the default type,
 * which is sent as no type at all. The list shows the name.
 */
data class PriceTypeUI(
    val id: String = "DEFAULT_ID",
    val name: String,
) {
    override fun toString(): String = name
}
