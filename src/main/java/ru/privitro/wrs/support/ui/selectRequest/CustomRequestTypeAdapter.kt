/*
 * Shows request types in a RecyclerView either as collapsible groups or, in search mode, as a flat
 * filtered list. submitList rebuilds the group-to-items map and fills currentList with collapsed
 * group headers sorted by id. Tapping a header inserts or removes that group's items directly
 * below it in currentList. In search mode, search fills an AsyncListDiffer with matches from all
 * groups. getItem, getItemCount and getItemViewType all check isSearchingMode, so the mode flag
 * decides which list a position refers to.
 */
package ru.privitro.wrs.support.ui.selectRequest

import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import ru.privitro.wrs.support.domain.model.remote.CustomRequestType
import ru.privitro.wrs.support.ui.selectRequest.viewHolder.GroupViewHolder
import ru.privitro.wrs.support.ui.selectRequest.viewHolder.ItemViewHolder
import ru.privitro.wrs.support.ui.selectRequest.viewHolder.SearchItemViewHolder

internal class CustomRequestTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives an adapter position after the last group is expanded, so the host can scroll its
     * new items into view.
     */
    var onExpandedItemPositionListener: ((Int) -> Unit)? = null
    var onRequestTypeSelected: ((id: Int, name: String) -> Unit)? = null

    /**
     * A request type listed in several groups gets one ItemModel in each of those groups.
     */
    private val data = mutableMapOf<GroupModel, MutableList<ItemModel>>()
    private val currentList = mutableListOf<IModel>()
    /**
     * Search results are diffed by id in the background, and the result is applied to the adapter.
     */
    private val searchList = AsyncListDiffer(this, ItemModel.DIFF_UTIL)

    private var searchingMode = false

    var isSearchingMode: Boolean
        get() = searchingMode
        set(value) {
            // The flag flips only after the empty list is committed, so search results and grouped
            // rows never share positions. The full redraw covers the switch to the other source.
            if (searchingMode != value) {
                searchList.submitList(emptyList()) {
                    searchingMode = value
                    notifyDataSetChanged()
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (ViewType.values()[viewType]) {
            ViewType.GROUP -> {
                GroupViewHolder.create(parent) { position ->
                    if (position == RecyclerView.NO_POSITION) return@create
                    // Expanding or collapsing sends its own insert or remove notifications.
                    // notifyItemChanged then rebinds the header with isExpanded already flipped.
                    expandOrCollapseGroup(getItem(position) as GroupModel)
                    notifyItemChanged(position)
                }
            }

            ViewType.ITEM -> {
                ItemViewHolder.create(parent) { position ->
                    if (position == RecyclerView.NO_POSITION) return@create
                    val item = getItem(position) as ItemModel
                    onRequestTypeSelected?.invoke(item.id, item.name)
                }
            }

            ViewType.SEARCH -> {
                SearchItemViewHolder.create(parent) { position ->
                    if (position == RecyclerView.NO_POSITION) return@create
                    val item = getItem(position) as ItemModel
                    onRequestTypeSelected?.invoke(item.id, item.name)
                }
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        return when (holder) {
            is GroupViewHolder -> holder.bind(getItem(position) as GroupModel)

            is ItemViewHolder -> {
                // True only when the next row is a group header. In [G1, a, b, G2], b gets true,
                // but an item in the very last row gets false.
                val isLastInGroup = position < itemCount - 1 && getItem(position + 1) is GroupModel
                holder.bind(getItem(position) as ItemModel, isLastInGroup)
            }

            is SearchItemViewHolder -> holder.bind(getItem(position) as ItemModel)

            else -> throw IllegalArgumentException("Unknown View Holder type")
        }
    }

    /**
     * In search mode, items map to SEARCH so they get SearchItemViewHolder. The ordinal is decoded
     * back through values() in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val element = getItem(position)) {
            is GroupModel -> ViewType.GROUP.ordinal
            is ItemModel -> if (isSearchingMode) ViewType.SEARCH.ordinal else ViewType.ITEM.ordinal
            else -> throw IllegalArgumentException("Unknown view type!")
        }
    }

    override fun getItemCount(): Int {
        return if (isSearchingMode) searchList.currentList.size else currentList.size
    }

    private fun getItem(position: Int): IModel {
        return if (isSearchingMode) searchList.currentList[position] else currentList[position]
    }

    fun submitList(list: List<CustomRequestType>) {
        data.clear()
        currentList.clear()

        for (requestType in list) {
            for (requestTypeGroup in requestType.groups) {
                // Groups are matched by id, so every request type sharing a group id lands under
                // the first GroupModel created for that id.
                val groupModel = data.keys.find { group -> group.id == requestTypeGroup.id }
                    ?: GroupModel(requestTypeGroup.id, requestTypeGroup.name)

                val items = data.getOrPut(groupModel) { mutableListOf() }
                items.add(
                    ItemModel(
                        id = requestType.id,
                        name = requestType.name,
                        groupId = requestTypeGroup.id,
                        groupName = requestTypeGroup.name,
                    )
                )
            }
        }

        // Only headers go into currentList at first; items appear when a group is expanded.
        data.keys.toList().sortedBy { group -> group.id }
            .also { groups -> currentList.addAll(groups) }

        notifyDataSetChanged()
    }

    private fun expandOrCollapseGroup(group: GroupModel) {
        val index = currentList.indexOf(group)
        if (group.isExpanded) {
            // Because removeAt shifts the next row into pos, pos stays at index + 1 while it
            // removes the consecutive items of this group.
            var pos = index + 1
            var removed = 0
            while (pos < currentList.size) {
                if (currentList[pos] is ItemModel && (currentList[pos] as ItemModel).groupId == group.id) {
                    currentList.removeAt(pos)
                    removed += 1
                } else {
                    break
                }
            }
            notifyItemRangeRemoved(pos, removed)

        } else {
            // GroupModel's hashCode includes isExpanded. data[group] is read only while it is
            // false, which is the value it had when it was stored.
            val items = data[group]
            if (items != null) {
                val isLast = index == currentList.size - 1
                currentList.addAll(index + 1, items)
                notifyItemRangeInserted(index + 1, items.size)

                // For the last group, report a position up to three items below it so they can be scrolled into view
                if (isLast) {
                    // A last group at index 4 with 5 items reports 7. With 2 items it reports 6.
                    val pos = index + if (items.size >= 3) 3 else items.size
                    onExpandedItemPositionListener?.invoke(pos)
                }
            }
        }

        // The flip comes last, after data[group] has been read with the stored key state.
        group.isExpanded = !group.isExpanded
    }

    fun search(query: String, commitCallback: () -> Unit) {
        // Does nothing outside search mode. An empty query gives an empty result, not every item.
        if (!isSearchingMode) return

        val filteredList = if (query.isNotEmpty()) {
            // Flattening repeats types that belong to several groups. distinctBy keeps the first
            // copy, then matching is case-insensitive under the default locale.
            data.values.flatten()
                .distinctBy { it.id }
                .filter { it.name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) }
                .sortedBy { it.name }
        } else emptyList()

        // commitCallback runs once the filtered list has been applied to the adapter.
        searchList.submitList(filteredList) { commitCallback() }
    }

    interface IModel {
        val id: Int
        val name: String
    }

    data class GroupModel(
        override val id: Int,
        override val name: String,
        var isExpanded: Boolean = false
    ) : IModel

    data class ItemModel(
        override val id: Int,
        override val name: String,
        val groupId: Int,
        val groupName: String,
    ) : IModel {
        companion object {
            val DIFF_UTIL = object : DiffUtil.ItemCallback<ItemModel>() {
                override fun areItemsTheSame(oldItem: ItemModel, newItem: ItemModel) = oldItem.id == newItem.id
                // Data-class equality compares id, name, groupId and groupName.
                override fun areContentsTheSame(oldItem: ItemModel, newItem: ItemModel) = oldItem == newItem
            }
        }
    }

    private enum class ViewType {
        GROUP,
        ITEM,
        SEARCH
    }
}
