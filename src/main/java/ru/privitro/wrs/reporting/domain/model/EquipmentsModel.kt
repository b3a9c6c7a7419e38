/*
 * Bundles equipment rows with counts; everything counts as filled only when filledCount equals
 * size.
 */
package ru.privitro.wrs.reporting.domain.model

data class EquipmentsModel(
    val equipments: List<Equipment>,
    val size: Int,
    val filledCount: Int
) {
    fun isFilledAll(): Boolean = filledCount == size
}
