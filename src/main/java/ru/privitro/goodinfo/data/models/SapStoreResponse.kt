/*
 * Data holder pairing an integer id with non-null sap and locality strings.
 */
package ru.privitro.goodinfo.data.models

data class SapStoreResponse(
    val id: Int,
    val sap: String,
    val locality: String
)
