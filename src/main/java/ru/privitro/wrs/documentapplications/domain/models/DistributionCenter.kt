/*
 * Immutable value with string id, name and be; equality compares all three.
 */
package ru.privitro.wrs.documentapplications.domain.models

data class DistributionCenter(
    val be: String,
    val id: String,
    val name: String
)
