/*
 * Binds the expanded form of a transaction row by copying each detail field into its own text
 * view. The coupon and comment groups are shown only when those values are non-null. The collapse
 * button sends the holder's adapterPosition to the listener given to create; in the adapter, that
 * listener clears the expanded position and rebinds the row as collapsed.
 */
package ru.privitro.wrs.transaction.ui.transactionList.adapter

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.transaction.databinding.ItemTransactionExpandBinding
import ru.privitro.wrs.transaction.domain.model.Transaction

class TransactionListExpandViewHolder(
        private val binding: ItemTransactionExpandBinding,
        onCollapseClickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // The position is read at click time, not captured at construction, so a recycled holder
        // reports its current slot.
        binding.btnCollapse.setOnClickListener { onCollapseClickListener(adapterPosition) }
    }
    fun bind(transaction: Transaction) = with(binding) {
        tvTransactionNumber.text = transaction.transactionId
        tvIdBuyer.text = transaction.buyerId
        tvFioBuyer.text = transaction.buyerName
        tvCardNumber.text = transaction.cardNum
        tvDateCard.text = transaction.dateCommit
        tvCreateDate.text = transaction.date
        tvNumberShop.text = transaction.shopId
        tvNameShop.text = transaction.storeName
        tvIdCashier.text = transaction.login
        tvFioCashier.text = transaction.cashierName
        tvType.text = transaction.type
        tvSum.text = transaction.amount
        tvAmountDiscount.text = transaction.amountDiscount
        tvAmountBonus.text = transaction.amountBonus
        tvAmountCharge.text = transaction.amountCharge
        tvAmountTotal.text = transaction.amountTotal
        // Visibility is set on both branches because holders are recycled. Without the else, a
        // hidden coupon group could still show the code of a previously bound transaction.
        if (transaction.couponCode != null) {
            groupCouponCode.visibility = VISIBLE
            tvCouponCode.text = transaction.couponCode
        } else groupCouponCode.visibility = GONE
        if (transaction.transactionComment != null) {
            groupTransactionComment.visibility = VISIBLE
            tvTransactionComment.text = transaction.transactionComment
        } else groupTransactionComment.visibility = GONE
    }
    companion object {
        fun create(parent: ViewGroup, onCollapseClickListener: (Int) -> Unit): TransactionListExpandViewHolder {
            val binding = ItemTransactionExpandBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            return TransactionListExpandViewHolder(binding, onCollapseClickListener)
        }
    }
}
