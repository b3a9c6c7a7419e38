/*
 * Holds one row's view binding for the selected-goods list: create() inflates it, and bind() fills
 * in a good's name and its local code without zeros.
 */
package ru.privitro.wrs.recountgoods.ui.goodsSelect.selectedGoodList.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.recountgoods.databinding.RgItemSelectedGoodBinding
import ru.privitro.wrs.recountgoods.domain.model.Good

class SelectedGoodViewHolder(
    val binding: RgItemSelectedGoodBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: Good) {
        binding.tvNameGood.text = model.name
        binding.tvLocalCode.text = model.localCodeWithoutZeros
    }

    companion object {
        fun create(parent: ViewGroup): SelectedGoodViewHolder {
            // attachToParent is false because RecyclerView adds the row view itself; the parent is
            // passed only so the layout params are resolved.
            return SelectedGoodViewHolder(
                RgItemSelectedGoodBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

}
