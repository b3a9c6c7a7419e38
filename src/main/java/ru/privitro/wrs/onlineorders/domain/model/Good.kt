/*
 * Converts a remote goods response into a domain Good item.
 */
package ru.privitro.wrs.onlineorders.domain.model

import ru.privitro.wrs.onlineorders.data.remote.model.GoodResponse

data class Good(
	val localCode: String,
	val name: String,
	val comment: String?,
	val price: Double,
	val count: Int
) {

	companion object {
		/**
		 * A missing name becomes an empty string, while the comment stays nullable.
		 */
		fun mapFromRemote(remote: GoodResponse) =
			Good(
				localCode = remote.localCode,
				name = remote.name ?: "",
				comment = remote.comment,
				price = remote.price,
				count = remote.count
			)
	}
}
