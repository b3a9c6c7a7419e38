/*
 * Binds the collapsed summary row of a transaction by filling six text views. When the expand
 * button is tapped, it passes its adapterPosition to the expand listener. In the adapter, that
 * listener marks this position as expanded, so the slot is rebound with the expanded layout and
 * any earlier expanded row collapses.
 */
package ru.privitro.wrs.transaction.ui.transactionList.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.transaction.databinding.ItemTransactionBinding
import ru.privitro.wrs.transaction.domain.model.Transaction

class TransactionListViewHolder(
        private val binding: ItemTransactionBinding,
        onExpandClickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // adapterPosition is read on each click, so it reflects the holder's current slot after
        // recycling or shifts in the list.
        binding.btnExpand.setOnClickListener { onExpandClickListener(adapterPosition) }
    }
    fun bind(transaction: Transaction) = with(binding) {
        tvTransactionNumber.text = transaction.transactionId
        tvCreateDate.text = transaction.date
        tvFioBuyer.text = transaction.buyerName
        tvFioCashier.text = transaction.cashierName
        tvAmountCharge.text = transaction.amountCharge
        tvAmountBonus.text = transaction.amountBonus
    }
    companion object {
        fun create(parent: ViewGroup, onExpandClickListener: (Int) -> Unit): TransactionListViewHolder {
            val binding = ItemTransactionBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            return TransactionListViewHolder(binding, onExpandClickListener)
        }
    }
}
