/*
 * Domain store record with an integer id and locality and sap strings, none of them nullable.
 */
package ru.privitro.goodinfo.domain.models

data class SapStore(
    val id: Int,
    val locality: String,
    val sap: String
)
