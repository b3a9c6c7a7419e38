/*
 * Converts between the transaction layers: a search filter becomes the remote request, and each
 * remote response becomes a domain Transaction. Both conversions are stateless field-by-field
 * copies. The only decisions made are the paging and sorting defaults in the request.
 */
package ru.privitro.wrs.transaction.domain.mapper

import ru.privitro.wrs.transaction.data.remote.model.TransactionRequest
import ru.privitro.wrs.transaction.data.remote.model.TransactionResponse
import ru.privitro.wrs.transaction.domain.model.Transaction
import ru.privitro.wrs.transaction.domain.model.TransactionFilter

object TransactionMapper {

    /**
     * Sort field used when the filter names none.
     */
    private const val DATE_ORDER_BY = "date"

    /**
     * A non-null size or startPosition overrides the filter's limit or start, so a pager can
     * request any page from the same filter; when either is null, the filter's own value passes
     * through. Example: size 20 and startPosition 40 with filter limit 10 give start 40 and limit
     * 20. A missing orderBy falls back to date and a missing desc to true.
     */
    fun mapTo(filter: TransactionFilter, size: Int? = null, startPosition: Int? = null): TransactionRequest {
        return TransactionRequest(
            cardNum = filter.cardNum,
            transactionId = filter.transactionId,
            buyerId = filter.buyerId,
            buyerName = filter.buyerName,
            shopId = filter.shopId,
            storeName = filter.storeName,
            dateFrom = filter.dateFrom,
            dateTo = filter.dateTo,
            start = startPosition ?: filter.start,
            limit = size ?: filter.limit,
            orderBy = filter.orderBy ?: DATE_ORDER_BY,
            desc = filter.desc ?: true
        )
    }

    /**
     * Copies each response field under the same name, with no parsing of the string dates or
     * amounts.
     */
    fun mapTo(response: TransactionResponse): Transaction {
        return Transaction(
            transactionId = response.transactionId,
            buyerId = response.buyerId,
            buyerName = response.buyerName,
            cardNum = response.cardNum,
            dateCommit = response.dateCommit,
            date = response.date,
            shopId = response.shopId,
            storeName = response.storeName,
            login = response.login,
            cashierName = response.cashierName,
            type = response.type,
            amount = response.amount,
            amountDiscount = response.amountDiscount,
            amountBonus = response.amountBonus,
            amountCharge = response.amountCharge,
            amountTotal = response.amountTotal,
            couponCode = response.couponCode,
            transactionComment = response.transactionComment
        )
    }
}
