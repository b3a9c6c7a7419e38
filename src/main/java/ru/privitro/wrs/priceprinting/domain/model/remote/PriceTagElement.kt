/*
 * Names one product by local code, with its price tag type and copy count.
 */
package ru.privitro.wrs.priceprinting.domain.model.remote

data class PriceTagElement(
    val localCode: String,
    val productName: String,
    val priceTagType: String,
    val copyCount: Int
)
