/*
 * Domain details of a good, where only localCode is required and every other field may be null.
 */
package ru.privitro.goodinfo.domain.models

data class Good(val name: String?,
                val localCode: String,
                val leftover: Long?,
                val price: Float?,
                val quantity: Int?,
                val storageConditions: String?,
                val country: String?
                )
