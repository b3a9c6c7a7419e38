/*
 * Room stores OrderStatus by enum name; null maps to null, and a name such as "SENT" makes valueOf
 * throw.
 */
package ru.privitro.wrs.acceptancegoods.common

import androidx.room.TypeConverter

object OrderStatusConverter {
  @TypeConverter
  @JvmStatic
  fun toOrderStatus(value: String?): OrderStatus? = value?.let<String, OrderStatus>(OrderStatus::valueOf)

  @TypeConverter
  @JvmStatic
  fun fromOrderStatus(status: OrderStatus?): String? = status?.name
}
