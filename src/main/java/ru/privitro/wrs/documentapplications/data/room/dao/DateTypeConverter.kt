/*
 * Converts between Date and its millisecond epoch value so Room can store dates as integers; null
 * passes through unchanged in both directions.
 */
package ru.privitro.wrs.documentapplications.data.room.dao

import androidx.room.TypeConverter
import java.util.Date

object DateTypeConverter {

    @TypeConverter
    fun toDate(from: Long?): Date? =
        when {
            from == null -> null
            else -> Date(from)
        }

    @TypeConverter
    fun fromDate(from: Date?): Long? =
        when {
            from == null -> null
            else -> from.time
        }

}
