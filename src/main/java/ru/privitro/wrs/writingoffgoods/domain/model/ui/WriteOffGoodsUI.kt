/*
 * Wraps a WriteOffGoods entity with its error messages for list display; DIFF_UTIL treats two rows
 * as one item only when both localCode and sap match.
 */
package ru.privitro.wrs.writingoffgoods.domain.model.ui

import androidx.recyclerview.widget.DiffUtil
import ru.privitro.wrs.writingoffgoods.domain.model.entity.WriteOffGoods

/**
 * Элемент списка для адаптера, несёт ошибки по товару отдельно от сущности
 */
data class WriteOffGoodsUI(
  val writeOff: WriteOffGoods,
  val itemErrors: List<String>
) {
  companion object {
    val DIFF_UTIL = object : DiffUtil.ItemCallback<WriteOffGoodsUI>() {

      override fun areItemsTheSame(oldItem: WriteOffGoodsUI, newItem: WriteOffGoodsUI): Boolean =
        oldItem.writeOff.localCode == newItem.writeOff.localCode &&
          oldItem.writeOff.sap == newItem.writeOff.sap

      override fun areContentsTheSame(oldItem: WriteOffGoodsUI, newItem: WriteOffGoodsUI): Boolean =
        oldItem == newItem
    }
  }
}
