/*
 * Holds one transaction record from the remote API, carrying identifiers, buyer, card, shop,
 * cashier, type, dates and amounts as text.
 */
package ru.privitro.wrs.transaction.data.remote.model

/**
 * Only couponCode and transactionComment may be null; every amount is a non-null String, not a
 * number.
 */
data class TransactionResponse(
        val transactionId:String,
        val buyerId:String,
        val buyerName:String,
        val cardNum:String,
        val dateCommit:String,
        val date:String,
        val shopId:String,
        val storeName:String,
        val login:String,
        val cashierName:String,
        val type:String,
        val amount:String,
        val amountDiscount:String,
        val amountBonus:String,
        val amountCharge:String,
        val amountTotal:String,
        val couponCode:String?,
        val transactionComment:String?
)
