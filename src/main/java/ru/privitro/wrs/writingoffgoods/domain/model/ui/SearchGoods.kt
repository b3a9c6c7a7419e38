/*
 * Search result row that DIFF_UTIL identifies by local code alone.
 */
package ru.privitro.wrs.writingoffgoods.domain.model.ui

import androidx.recyclerview.widget.DiffUtil

data class SearchGoods(
  val name: String?,
  val localCode: String
) {
  companion object {
    val DIFF_UTIL = object : DiffUtil.ItemCallback<SearchGoods>() {
      override fun areItemsTheSame(oldItem: SearchGoods, newItem: SearchGoods): Boolean {
        // Rows with equal localCode count as the same item even if their names differ;
        // areContentsTheSame then catches the name change.
        return oldItem.localCode == newItem.localCode
      }

      override fun areContentsTheSame(oldItem: SearchGoods, newItem: SearchGoods): Boolean {
        return oldItem == newItem
      }

    }
  }
}
