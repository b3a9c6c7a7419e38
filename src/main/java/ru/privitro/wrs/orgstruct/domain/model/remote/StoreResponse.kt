/*
 * Plain data holder for one store: id, sap code, locality and address.
 */
package ru.privitro.wrs.orgstruct.domain.model.remote

data class StoreResponse(
    val id: Int,
    val sap: String,
    val locality: String,
    val address: String
)
