/*
 * Immutable data class whose equality and copy cover be, id, name and period.
 */
package ru.privitro.wrs.documentapplications.domain.models

data class DocumentType(
    val be: String,
    val id: Int,
    val name: String,
    val period: String
)
