/*
 * Holds one write-off reason with its id, name and order value.
 */
package ru.privitro.wrs.writingoffgoods.domain.model.remote

data class WriteOffReason(
    val id: Int,
    val name: String,
    val order: Int
)
