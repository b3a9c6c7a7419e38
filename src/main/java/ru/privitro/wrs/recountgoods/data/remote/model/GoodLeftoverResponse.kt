/*
 * Carries one good's sap, localcode and its leftover amount as a Long.
 */
package ru.privitro.wrs.recountgoods.data.remote.model

data class GoodLeftoverResponse(
    val sap: String,
    val localcode: String,
    val leftover: Long
)
