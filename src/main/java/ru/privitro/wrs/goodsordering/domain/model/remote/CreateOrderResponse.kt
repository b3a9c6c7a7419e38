/*
 * Pairs a success flag with the messageBs64 string.
 */
package ru.privitro.wrs.goodsordering.domain.model.remote

data class CreateOrderResponse(val success: Boolean, val messageBs64: String)
