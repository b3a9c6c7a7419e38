package ru.privitro.wrs.core.data

import androidx.room.TypeConverter

/**
 * Room converters of WrsDB for list properties: a list of strings is stored as one text, items
 * separated by a line feed.
 */
class ConvertQuestionsPropertyOS {
    @TypeConverter
    fun toList(value: String?): List<String>? = value?.let { if (it.isEmpty()) emptyList() else it.split("\n") }

    @TypeConverter
    fun fromList(list: List<String>?): String? = list?.joinToString("\n")
}
