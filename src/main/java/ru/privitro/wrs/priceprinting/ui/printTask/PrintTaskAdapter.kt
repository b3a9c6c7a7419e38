/*
 * Shows print task rows, which are PriceItemUI or PriceListUI items, and diffs list updates with
 * IPrintTaskItem.DIFF_UTIL. Taps reach onItemClick through the holder's current position. Swipes
 * are reported by a SwipeDeleteHelper that exists only while the adapter is attached to a
 * RecyclerView, and they are forwarded to onItemDelete. The adapter never removes a row itself;
 * rows change only when a new list is submitted.
 */
package ru.privitro.wrs.priceprinting.ui.printTask

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.privitro.wrs.priceprinting.domain.model.ui.IPrintTaskItem
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceItemUI
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceListUI
import ru.privitro.wrs.priceprinting.ui.base.adapter.SwipeDeleteHelper

class PrintTaskAdapter(
    private val onItemClickListener: OnItemClickListener
) : ListAdapter<IPrintTaskItem, PrintTaskViewHolder>(IPrintTaskItem.DIFF_UTIL) {

    private var swipeDeleteHelper: SwipeDeleteHelper? = null

    interface OnItemClickListener {
        fun onItemClick(item: IPrintTaskItem)
        fun onItemDelete(item: IPrintTaskItem)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PrintTaskViewHolder {
        val holder = PrintTaskViewHolder.create(parent)
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than at bind time, because diffs shift
            // items. NO_POSITION, during a pending removal or layout, is ignored.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = getItem(position)
                onItemClickListener.onItemClick(item)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: PrintTaskViewHolder, position: Int) {
        // Any other IPrintTaskItem implementation crashes binding, so a new item type needs its
        // own branch here and a bind overload.
        when (val item = getItem(position)) {
            is PriceItemUI -> holder.bind(item)
            is PriceListUI -> holder.bind(item)
            else -> throw IllegalStateException("Unknown type of IPrintTaskItem")
        }
    }

    /**
     * Clears the price info group so a reused holder does not show stale price fields for a
     * PriceListUI row.
     */
    override fun onViewRecycled(holder: PrintTaskViewHolder) {
        holder.recycle()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The helper passes a position. If the list changed in the meantime, getItem may throw;
        // the catch logs the error and drops that swipe.
        swipeDeleteHelper = SwipeDeleteHelper(recyclerView.context) { position ->
            try {
                onItemClickListener.onItemDelete(getItem(position))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        swipeDeleteHelper?.attach(recyclerView)
    }

    /**
     * Detaching and then nulling the helper lets a later attach create a fresh helper for
     * whichever RecyclerView the adapter joins next.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        swipeDeleteHelper?.detach()
        swipeDeleteHelper = null
    }
}
