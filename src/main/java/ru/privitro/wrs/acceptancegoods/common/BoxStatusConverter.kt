/*
 * Lets Room store BoxStatus as its enum name and read it back with valueOf; null passes through
 * both ways.
 */
package ru.privitro.wrs.acceptancegoods.common

import androidx.room.TypeConverter

object BoxStatusConverter {
  @TypeConverter
  @JvmStatic
  fun toBoxStatus(value: String?): BoxStatus? = value?.let<String, BoxStatus>(BoxStatus::valueOf)

  @TypeConverter
  @JvmStatic
  fun fromBoxStatus(status: BoxStatus?): String? = status?.name
}
