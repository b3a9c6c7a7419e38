/*
 * Lets Room store RejectionType as its constant name, and null stays null both ways.
 */
package ru.privitro.wrs.acceptancegoods.common

import androidx.room.TypeConverter

object RejectionTypeConverter {
    @TypeConverter
    @JvmStatic
    fun toRejectionType(value: String?): RejectionType? {
        // A stored text matching no constant makes valueOf throw.
        return value?.let { RejectionType.valueOf(value) }
    }

    @TypeConverter
    @JvmStatic
    fun fromRejectionType(status: RejectionType?): String? {
        return status?.name
    }
}
