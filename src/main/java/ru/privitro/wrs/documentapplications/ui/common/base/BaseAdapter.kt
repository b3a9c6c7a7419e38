/*
 * Holds a private item list behind a RecyclerView adapter. submitList replaces the whole list and
 * redraws every row, and getItem reads one item by position.
 */
package ru.privitro.wrs.documentapplications.ui.common.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val items: MutableList<T> = mutableListOf()

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): T = items[position]

    fun submitList(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
