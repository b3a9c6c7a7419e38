package ru.privitro.wrs.priceprinting.domain.model.remote

/**
 * A price type of the store, as the server lists it.
 */
data class PriceTypeResponse(
    val id: String,
    val name: String
)
