/*
 * Carries the report's optional filters, paging and sort order; all fields default to null, and
 * the Gson built in RestApiClient leaves null fields out of the body.
 */
package ru.privitro.wrs.transaction.data.remote.model

data class TransactionRequest(
        val cardNum: String? = null,
        val transactionId: String? = null,
        val buyerId: String? = null,
        val buyerName: String? = null,
        val shopId: String? = null,
        val storeName: String? = null,
        val dateFrom: String? = null,
        val dateTo: String? = null,
        val start: Int? = null,
        val limit: Int? = null,
        val orderBy: String? = null,
        val desc: Boolean? = null
)
