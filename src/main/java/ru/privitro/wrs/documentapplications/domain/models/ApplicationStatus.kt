/*
 * Models a status as a sealed hierarchy whose two data-class variants share id, name and category;
 * Status also carries be.
 */
package ru.privitro.wrs.documentapplications.domain.models

/**
 * Being sealed, a when over a status can cover Status and Draft exhaustively.
 */
sealed class ApplicationStatus(
    open val id: Int,
    open val name: String,
    open val category: String
) {

    data class Status(
        val be: String,
        override val id: Int,
        override val name: String,
        override val category: String
    ) : ApplicationStatus(id, name, category)

    data class Draft(
        override val id: Int,
        override val name: String,
        override val category: String
    ) : ApplicationStatus(id, name, category)
}
