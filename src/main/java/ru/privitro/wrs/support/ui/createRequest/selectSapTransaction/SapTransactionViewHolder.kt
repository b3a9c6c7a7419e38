/*
 * Holds one row of the selection list. create() inflates ItemSelectBinding without attaching it to
 * the parent, because RecyclerView attaches rows itself, and bind() writes the string to the
 * label.
 */
package ru.privitro.wrs.support.ui.createRequest.selectSapTransaction

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.privitro.wrs.support.databinding.ItemSelectBinding
import ru.privitro.wrs.support.ui.adapter.NetworkStateAdapter

class SapTransactionViewHolder(private val binding: ItemSelectBinding) :
    NetworkStateAdapter.ItemViewHolder(binding.root) {

    fun bind(item: String) {
        binding.tvLabel.text = item
    }

    companion object {
        fun create(parent: ViewGroup): SapTransactionViewHolder {
            val binding = ItemSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SapTransactionViewHolder(binding)
        }
    }
}
