/*
 * Holds a goods local code with an optional name, leftover and price.
 */
package ru.privitro.wrs.writingoffgoods.domain.model.ui

data class GoodsInfo(
  val name: String?,
  val localCode: String,
  val leftover: Long?,
  val price: Float?
)
