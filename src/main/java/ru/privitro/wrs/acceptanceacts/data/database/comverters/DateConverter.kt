/*
 * Lets Room store Date columns as epoch-millisecond Long values and read them back; null stays
 * null both ways.
 */
package ru.privitro.wrs.acceptanceacts.data.database.comverters

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
