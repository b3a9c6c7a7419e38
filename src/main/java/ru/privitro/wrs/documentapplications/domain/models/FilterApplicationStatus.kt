/*
 * The isSelected var defaults to false and counts in equals and hashCode, so toggling it changes
 * equality.
 */
package ru.privitro.wrs.documentapplications.domain.models

data class FilterApplicationStatus(
    val id: Int,
    val name: String,
    val category: String,
    var isSelected: Boolean = false
)
