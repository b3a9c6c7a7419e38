/*
 * Immutable data class whose equality and copy cover be, id, name and action.
 */
package ru.privitro.wrs.documentapplications.domain.models

data class DocumentReceiveType(
    val be: String,
    val id: Int,
    val name: String,
    val action: String
)
