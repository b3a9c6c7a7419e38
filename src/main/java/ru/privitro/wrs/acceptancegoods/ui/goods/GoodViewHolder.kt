/*
 * Fills one row of the goods list from a SimpleGood: a shortened local code, the name, the ordered
 * and found box counts, and the status as a text label and a coloured icon. A row is built once
 * through create, and bind then refills it each time the row is reused for another good.
 */
package ru.privitro.wrs.acceptancegoods.ui.goods

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.GoodStatus
import ru.privitro.wrs.acceptancegoods.common.LOCALCODE_TRIM_COUNT
import ru.privitro.wrs.acceptancegoods.databinding.GoodItemBinding
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleGood

class GoodViewHolder(val binding: GoodItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Passing the parent gives the inflated root the parent's layout params. attachToRoot is
         * false because RecyclerView attaches item views itself.
         */
        fun create(parent: ViewGroup): GoodViewHolder {
            val binding = GoodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GoodViewHolder(binding)
        }
    }

    fun bind(model: SimpleGood) {
        // Each call overwrites the views of a recycled row, so nothing from the good it showed
        // before is left. drop never throws: a local code no longer than LOCALCODE_TRIM_COUNT
        // shows as empty text.
        binding.apply {
            // Only the part of the local code after its first 11 characters is shown
            tvLocalCodeValue.text = model.localcode.drop(LOCALCODE_TRIM_COUNT)
            tvGoodNameValue.text = model.name
            tvBoxOrderedValue.text = model.count.toString()
            tvBoxFoundValue.text = model.countFound.toString()
            // Each branch sets both the label and the icon, so the two agree for every status
            // handled here. Strings and drawables come from the row's own context, so they follow
            // its current configuration.
            when (model.status) {
                GoodStatus.NEW -> {
                    tvStatus.text =
                        root.context.getString(R.string.ag_good_status_new)
                    ivStatus.setImageDrawable(
                        ContextCompat.getDrawable(
                            root.context, R.drawable.ic_status_blue
                        )
                    )
                }
                GoodStatus.REJECTED -> {
                    tvStatus.text =
                        root.context.getString(R.string.ag_good_status_rejected)
                    ivStatus.setImageDrawable(
                        ContextCompat.getDrawable(
                            root.context, R.drawable.ic_status_red
                        )
                    )
                }
                GoodStatus.ACCEPTED -> {
                    tvStatus.text =
                        root.context.getString(R.string.ag_good_status_accepted)
                    ivStatus.setImageDrawable(
                        ContextCompat.getDrawable(
                            root.context, R.drawable.ic_status_green
                        )
                    )
                }
                // Partly accepted goods get their own orange state, separate from the green fully
                // accepted state and the red rejected state.
                GoodStatus.PARTIALLY_ACCEPTED -> {
                    tvStatus.text =
                        root.context.getString(R.string.ag_good_status_accepted_partly)
                    ivStatus.setImageDrawable(
                        ContextCompat.getDrawable(
                            root.context, R.drawable.ic_status_orange
                        )
                    )
                }
                GoodStatus.WAITING_FOR_CHECK -> {
                    tvStatus.text =
                        root.context.getString(R.string.ag_good_status_waiting_for_check)
                    ivStatus.setImageDrawable(
                        ContextCompat.getDrawable(
                            root.context, R.drawable.ic_status_light_blue
                        )
                    )
                }
            }
        }
    }
}
