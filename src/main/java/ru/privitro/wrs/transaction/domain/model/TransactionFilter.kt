/*
 * Holds optional search criteria plus paging and sort settings for transaction queries; every
 * field is mutable and defaults to null.
 */
package ru.privitro.wrs.transaction.domain.model

data class TransactionFilter (
    var cardNum:    String? = null,
    var transactionId:    String? = null,
    var buyerId:    String? = null,
    var buyerName:    String? = null,
    var shopId:    String? = null,
    var storeName:  String? = null,
    var dateFrom:   String? = null,
    var dateTo:     String? = null,
    var start:      Int? = null,
    var limit:      Int? = null,
    var orderBy:    String? = null,
    var desc:       Boolean? = null
)
