/*
 * Remote shop record holding its numeric id, sap code and locality.
 */
package ru.privitro.wrs.acceptancegoods.data.remote.model.response

data class ShopResponse(
        val id: Long,
        val sap: String,
        val locality: String
)
