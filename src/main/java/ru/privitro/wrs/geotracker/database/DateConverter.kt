/*
 * Room type converter storing nullable Date values as epoch-millisecond Long columns and back;
 * null maps to null.
 */
package ru.privitro.wrs.geotracker.database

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
