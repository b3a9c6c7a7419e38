/*
 * Fills one list row for an invoice good. The row shows the shortened local code, the name, the
 * accepted count against the total boxes, and a background colour picked by status. create
 * inflates the row without attaching it to the parent, because RecyclerView attaches item views
 * itself.
 */
package ru.privitro.wrs.acceptancegoods.ui.invoice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.GoodStatus
import ru.privitro.wrs.acceptancegoods.common.LOCALCODE_TRIM_COUNT
import ru.privitro.wrs.acceptancegoods.databinding.InvoiceGoodItemBinding
import ru.privitro.wrs.acceptancegoods.domain.model.InvoiceGood

class InvoiceGoodViewHolder(val binding: InvoiceGoodItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: InvoiceGood) {
        with(binding) {
            // Drops the first LOCALCODE_TRIM_COUNT characters; a code that short or shorter shows
            // as an empty string.
            tvLocalCodeValue.text = model.localcode.drop(LOCALCODE_TRIM_COUNT)
            tvGoodNameValue.text = model.name
            tvAcceptedBoxesCount.text = model.acceptedCount.toString()
            // With a boxCount of 12, this shows the ag_from text followed by " 12".
            tvAllBoxes.text = root.context.getString(R.string.ag_from) + " " + model.boxCount

            // The when must cover every GoodStatus. NEW and WAITING_FOR_CHECK share one colour, so
            // those two statuses look the same in the list.
            clMain.setBackgroundResource(
                when (model.status) {
                    GoodStatus.NEW -> R.color.ag_card_color_new
                    GoodStatus.WAITING_FOR_CHECK -> R.color.ag_card_color_new
                    GoodStatus.REJECTED -> R.color.ag_card_color_rejected
                    GoodStatus.PARTIALLY_ACCEPTED -> R.color.ag_card_color_partly
                    GoodStatus.ACCEPTED -> R.color.ag_card_color_accepted
                }
            )
        }
    }

    companion object {
        fun create(parent: ViewGroup) = InvoiceGoodViewHolder(
            InvoiceGoodItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
