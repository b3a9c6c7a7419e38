/*
 * Selectable reason row for a RecyclerView list; DIFF_UTIL matches rows by id and compares their
 * full contents, so toggling isSelected rebinds the same row.
 */
package ru.privitro.wrs.writingoffgoods.domain.model.ui

import androidx.recyclerview.widget.DiffUtil

data class ReasonItem(
  val id: Int,
  val name: String,
  val isSelected: Boolean,
) {
  companion object {
    val DIFF_UTIL = object : DiffUtil.ItemCallback<ReasonItem>() {
      override fun areItemsTheSame(oldItem: ReasonItem, newItem: ReasonItem): Boolean =
        oldItem.id == newItem.id

      override fun areContentsTheSame(oldItem: ReasonItem, newItem: ReasonItem): Boolean =
        oldItem == newItem

    }
  }
}
