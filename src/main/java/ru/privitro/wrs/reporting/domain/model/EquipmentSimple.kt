/*
 * Pairs an equipment code with its name and nothing more.
 */
package ru.privitro.wrs.reporting.domain.model

data class EquipmentSimple(
    val code: Long,
    val name: String
)
