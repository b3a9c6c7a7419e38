/*
 * Holds one box with its id, data matrix, invalid-item flag and the data matrixes of its items.
 */
package ru.privitro.wrs.acceptancegoods.data.remote.model.response

data class FullBoxResponse(
    val id: Long,
    val dataMatrix: String,
    val hasInvalidItem: Boolean,
    val itemDataMatrixes: List<String>
)
