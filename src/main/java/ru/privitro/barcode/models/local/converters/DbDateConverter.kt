/*
 * Lets Room save a Date as epoch milliseconds in a Long column, with null passing through
 * unchanged both ways.
 */
package ru.privitro.barcode.models.local.converters

import androidx.room.TypeConverter
import java.util.Date

class DbDateConverter {

    @TypeConverter
    fun fromDate(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun toDate(time: Long?): Date? {
        return time?.let { Date(it) }
    }
}
