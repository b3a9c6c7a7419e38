/*
 * Data class pairing a purpose id and name with a be value.
 */
package ru.privitro.wrs.documentapplications.domain.models

data class DocumentPurpose(
    val be: String,
    val id: Int,
    val name: String
)
