/*
 * Shows one act from the paged list in an item view and reports taps on it. The holder keeps the
 * act it last bound. The click listener, set once in init, reads that field. bind fills the date,
 * store, address and a status chip coloured by status. setPlaceholder hides the content, shows the
 * loading view and clears the act. create inflates the binding with the parent's context, not
 * attached to the parent.
 */
package ru.privitro.wrs.acceptanceacts.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat

import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.databinding.ItemActBinding
import ru.privitro.wrs.acceptanceacts.domain.models.ActStatus
import ru.privitro.wrs.acceptanceacts.domain.models.ListAct
import ru.privitro.wrs.acceptanceacts.ui.gone
import ru.privitro.wrs.acceptanceacts.ui.textResId
import ru.privitro.wrs.acceptanceacts.ui.visible
import ru.privitro.wrs.acceptanceacts.ui.withBoldTitle

/**
 * Конкретный view holder для элементов списка актов в RV.
 */
class ActViewHolder(
    private val binding: ItemActBinding,
    private val onClick: (act: ListAct) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null before the first bind and while a placeholder is shown, so a tap then does nothing.
     */
    private var listAct: ListAct? = null

    init {
        binding.rootLayout.setOnClickListener {
            listAct?.let { onClick(it) }
        }
    }

    fun bind(
        listAct: ListAct,
        dateFormat: SimpleDateFormat             // Форматтер дат
    ) {
        val context = itemView.context

        with(binding) {
            contentLayout.visible()
            loading.gone()

            // The formatter comes from the adapter and is shared by all rows.
            date.text = dateFormat.format(listAct.createDate)
            shopSap.text = listAct.shopSap.withBoldTitle(context, R.string.act_list_store_header)
            address.text = listAct.shopAddress
            status.setText(listAct.status.textResId)

            // A NOT_SENT act gets white text, a negative-coloured chip and an error icon.
            if (listAct.status == ActStatus.NOT_SENT) {
                status.setTextColor(ContextCompat.getColor(context, R.color.white))
                status.setChipBackgroundColorResource(R.color.status_negative)
                status.setChipIconResource(R.drawable.ic_error_black_24dp)
                status.setChipIconTintResource(R.color.white)
            } else {
                // Every other status resets the text colour and chip background and clears the
                // icon. A recycled holder would otherwise keep the NOT_SENT styling.
                status.setTextColor(ContextCompat.getColor(context, R.color.black))
                status.setChipBackgroundColorResource(R.color.divider_light_grey)
                status.chipIcon = null
            }
        }

        // Set after the views are filled, so a tap delivers the act that is now on screen.
        this.listAct = listAct
    }

    fun setPlaceholder() {
        // Cleared so a recycled holder can't report the act it showed before.
        listAct = null
        binding.contentLayout.gone()
        binding.loading.visible()
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onClick: (act: ListAct) -> Unit
        ): ActViewHolder =
            ActViewHolder(
                binding = ItemActBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onClick = onClick
            )
    }
}
