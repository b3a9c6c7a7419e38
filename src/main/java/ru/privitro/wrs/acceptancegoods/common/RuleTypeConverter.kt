/*
 * Lets Room store RuleType as its constant name, and null stays null both ways.
 */
package ru.privitro.wrs.acceptancegoods.common

import androidx.room.TypeConverter

object RuleTypeConverter {
    @TypeConverter
    @JvmStatic
    fun toRuleType(value: String?): RuleType? {
        // A stored text matching no constant makes valueOf throw.
        return value?.let { RuleType.valueOf(value) }
    }

    @TypeConverter
    @JvmStatic
    fun fromRuleType(type: RuleType?): String? {
        return type?.name
    }
}
