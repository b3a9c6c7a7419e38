/*
 * Wraps a single ExecutablePriceTask under the priceTags field.
 */
package ru.privitro.wrs.priceprinting.domain.model.remote

data class ExecutableTaskWithPriceTask(
    val priceTags: ExecutablePriceTask
)
