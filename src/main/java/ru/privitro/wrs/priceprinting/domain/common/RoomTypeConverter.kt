/*
 * Room converters that store PrintTaskType as its enum name and Date as epoch milliseconds. Null
 * dates pass through as null.
 */
package ru.privitro.wrs.priceprinting.domain.common

import androidx.room.TypeConverter
import java.util.Date

class RoomTypeConverter {

    /**
     * valueOf throws IllegalArgumentException for any stored name that has no matching constant.
     */
    @TypeConverter
    fun fromString(typeName: String): PrintTaskType = PrintTaskType.valueOf(typeName)

    @TypeConverter
    fun toString(type: PrintTaskType): String = type.name

    @TypeConverter
    fun fromLong(time: Long?): Date? = time?.let { Date(time) }

    @TypeConverter
    fun toLong(date: Date?): Long? = date?.time
}
