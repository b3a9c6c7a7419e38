/*
 * Binds one good to a card: its code and name as text, a delete icon for manually added goods
 * while the task is open, and a background colour showing the recount status.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods.recountGoodList.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.recountgoods.R
import ru.privitro.wrs.recountgoods.databinding.RgItemRecountGoodBinding
import ru.privitro.wrs.recountgoods.domain.model.GoodWithLeftover

class RecountGoodViewHolder(val binding: RgItemRecountGoodBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context
        get() = itemView.context

    fun bind(model: GoodWithLeftover, isClosedTask: Boolean) {
        binding.tvLocalCodeAndName.text = "${model.localCodeWithoutZeros} ${model.name}"
        binding.ivDelete.visibility = if (model.isManual && !isClosedTask) View.VISIBLE else View.GONE

        // Branches are checked in order, so missing counts win over a total mismatch. With inShop
        // 3 and inStock null the result is the one-field colour whatever the totals. With inShop
        // 3, inStock 2, total 5 and a leftover whose toInt() gives 5, the result is
        // everything-matches.
        val statusColorId = when {
            model.inShop == null && model.inStock == null -> R.color.status_recount_two_field_not_filled
            model.inShop == null || model.inStock == null -> R.color.status_recount_one_field_not_filled
            model.total != model.leftover.toInt() -> R.color.status_recount_different_total_sap
            else -> R.color.status_recount_everything_matches
        }
        binding.cardRecountGood.setCardBackgroundColor(ContextCompat.getColor(context, statusColorId))
    }

    companion object {
        fun create(parent: ViewGroup): RecountGoodViewHolder {
            val binding = RgItemRecountGoodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RecountGoodViewHolder(binding)
        }
    }
}
