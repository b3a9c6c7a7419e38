/*
 * Data holder for a shop's name and address with an integer leftover.
 */
package ru.privitro.goodinfo.data.models

data class ShopWithLeftoverResponse(
    val name: String,
    val address: String,
    val leftover: Int
)
