/*
 * Shows paged goods in a RecyclerView, with an optional last row that reflects the paging network
 * state. Tapping a good's card passes that good to clickListener, and the state row's retry button
 * calls retryListener. setNetworkState decides whether the state row is shown and sends the
 * matching insert, remove or change notification. getItemCount and getItemViewType both rely on
 * the same hasExtraRow check, so the count and the row types agree. Goods are matched by localCode
 * for identity and by equality for contents.
 */
package ru.privitro.wrs.recountgoods.ui.goodsSelect.goodSelect.adapter

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.privitro.wrs.recountgoods.domain.model.Good
import ru.privitro.wrs.recountgoods.domain.model.NetworkState
import ru.privitro.wrs.recountgoods.utils.exception.UnknownViewTypeException

class GoodSelectAdapter (
    private val clickListener: (good: Good) -> Unit,
    private val retryListener: () -> Unit
) : PagedListAdapter<Good, RecyclerView.ViewHolder>(diffCallback) {

    private var networkState: NetworkState? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            GOOD_ITEM_TYPE -> GoodSelectViewHolder.create(parent).apply {
                // The listener is set once when the holder is created, so it reads adapterPosition
                // at click time instead of keeping a stale position. NO_POSITION is skipped, and a
                // null placeholder item triggers no callback.
                binding.cardGood.setOnClickListener {
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        getItem(position)?.also(clickListener)
                    }
                }
            }
            NETWORK_STATE_ITEM_TYPE -> NetworkStateItemViewHolder.create(parent).apply {
                binding.btnRetry.setOnClickListener { retryListener() }
            }
            else -> throw UnknownViewTypeException(viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // getItem returns null for a placeholder that has not loaded yet; the holder then
            // keeps whatever it showed before.
            GOOD_ITEM_TYPE -> getItem(position)?.also { good ->
                (holder as GoodSelectViewHolder).bind(good)
            }
            NETWORK_STATE_ITEM_TYPE -> networkState?.also { networkState ->
                (holder as NetworkStateItemViewHolder).bind(networkState)
            }
        }
    }

    /**
     * With 20 loaded goods and a visible state row, itemCount is 21, and only position 20 is the
     * state row.
     */
    override fun getItemViewType(position: Int): Int =
        if (hasExtraRow() && position == itemCount - 1) NETWORK_STATE_ITEM_TYPE else GOOD_ITEM_TYPE

    override fun getItemCount(): Int =
        super.getItemCount() + (if (hasExtraRow()) 1 else 0)

    /**
     * Compares visibility before and after the change. If the row appears, it is inserted at the
     * index equal to the number of goods, for example 20 for 20 goods. If it disappears, it is
     * removed from that same index. If it stays visible but the state differs, only the last row
     * is refreshed.
     */
    fun setNetworkState(newNetworkState: NetworkState?) {
        val previousState = networkState
        val hadExtraRow = hasExtraRow()
        networkState = newNetworkState
        val hasExtraRow = hasExtraRow()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // super.getItemCount counts only the goods, and that number is exactly the index
                // of the trailing state row.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    // The trailing network state row is shown while loading or on error
    private fun hasExtraRow() = networkState != null && networkState != NetworkState.SUCCESS

    companion object {

        private const val GOOD_ITEM_TYPE = 0
        private const val NETWORK_STATE_ITEM_TYPE = 1

        /**
         * Identity uses only localCode, so a good whose other fields change is rebound in place
         * rather than removed and reinserted.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Good>() {
            override fun areItemsTheSame(
                oldItem: Good,
                newItem: Good
            ): Boolean = oldItem.localCode == newItem.localCode

            override fun areContentsTheSame(
                oldItem: Good,
                newItem: Good
            ): Boolean = oldItem == newItem
        }

    }

}
