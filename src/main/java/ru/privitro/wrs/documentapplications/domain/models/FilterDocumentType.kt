/*
 * The isSelected var defaults to false and counts in equals and hashCode, so toggling it changes
 * equality.
 */
package ru.privitro.wrs.documentapplications.domain.models

data class FilterDocumentType(
    val id: Int,
    val name: String,
    var isSelected: Boolean = false
)
