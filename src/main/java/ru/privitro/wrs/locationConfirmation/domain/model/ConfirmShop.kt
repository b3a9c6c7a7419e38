/*
 * Holds a shop's coordinates, name and address, and every field may be null.
 */
package ru.privitro.wrs.locationConfirmation.domain.model

data class ConfirmShop(
    val shopLat: Double? = null,
    val shopLng: Double? = null,
    val shopName: String? = null,
    val shopAddress: String? = null
)
