/*
 * Builds a domain order from a remote response, mapping each remote good to a Good and computing
 * the order total.
 */
package ru.privitro.wrs.onlineorders.domain.model

import ru.privitro.wrs.onlineorders.data.remote.model.OrderInfoResponse

data class OrderInfo(
	val customer: String,
	val phone: String,
	val date: String,
	val comment: String?,
	val sum: Double,
	val goods: List<Good>
) {

	companion object {
		fun mapFromRemote(remote: OrderInfoResponse): OrderInfo {
			// Missing customer or phone become empty strings, while the comment stays nullable.
			val customer = remote.customer ?: ""
			val phone = remote.phone ?: ""
			val date = remote.date
			val comment = remote.comment
			// The total is price times count summed over the goods, e.g. 2.5×4 + 10×1 = 20.0; an
			// empty list gives 0.0.
			val sum = remote.goods.sumOf { it.price * it.count }
			val goods = remote.goods.map { Good.mapFromRemote(it) }
			return OrderInfo(customer, phone, date, comment, sum, goods)
		}
	}
}
