/*
 * Pairs a sap string with the list of price tag elements it carries.
 */
package ru.privitro.wrs.priceprinting.domain.model.remote

data class ExecutablePriceTask(
    val sap: String,
    val elements: List<PriceTagElement>
)
