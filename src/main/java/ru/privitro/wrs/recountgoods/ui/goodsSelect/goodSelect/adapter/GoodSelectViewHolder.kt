/*
 * Holds the binding for one good row and fills in the name and the formatted local code. create
 * inflates the layout without attaching it to the parent, because RecyclerView attaches it. The
 * binding is public so the adapter can set the card's click listener.
 */
package ru.privitro.wrs.recountgoods.ui.goodsSelect.goodSelect.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.recountgoods.R
import ru.privitro.wrs.recountgoods.databinding.RgItemGoodSelectBinding
import ru.privitro.wrs.recountgoods.domain.model.Good

class GoodSelectViewHolder(val binding: RgItemGoodSelectBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context: Context
        get() = itemView.context

    fun bind(model: Good) {
        binding.tvGoodName.text = model.name
        // The local_code string resource is formatted with localCodeWithoutZeros as its argument.
        binding.tvLocalCode.text = context.getString(R.string.local_code, model.localCodeWithoutZeros)
    }

    companion object {
        fun create(parent: ViewGroup) = GoodSelectViewHolder(
            RgItemGoodSelectBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}
