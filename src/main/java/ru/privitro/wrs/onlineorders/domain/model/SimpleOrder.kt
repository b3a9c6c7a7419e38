/*
 * Maps a remote order list entry to a SimpleOrder, with empty strings for a missing customer or
 * phone.
 */
package ru.privitro.wrs.onlineorders.domain.model

import ru.privitro.wrs.onlineorders.data.remote.model.SimpleOrderResponse

data class SimpleOrder(
	val number: String,
	val customer: String,
	val phone: String,
	val date: String,
	val sum: Double,
) {

	companion object {
		/**
		 * The sum is copied from the response as given, unlike OrderInfo, which recomputes it.
		 */
		fun mapFromRemote(remote: SimpleOrderResponse): SimpleOrder =
			SimpleOrder(
				number = remote.number,
				customer = remote.customer ?: "",
				phone = remote.phone ?: "",
				date = remote.date,
				sum = remote.sum
			)
	}
}
