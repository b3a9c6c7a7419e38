/*
 * Domain shop record with a name, an address and an integer leftover, none of them nullable.
 */
package ru.privitro.goodinfo.domain.models

data class ShopWithLeftover(val name: String,
                            val address: String,
                            val leftover: Int
                            )
