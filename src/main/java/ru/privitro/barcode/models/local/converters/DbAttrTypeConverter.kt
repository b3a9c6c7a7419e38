/*
 * Lets Room save an AttributeType as its constant name in a text column and rebuild it from that
 * name.
 */
package ru.privitro.barcode.models.local.converters

import androidx.room.TypeConverter
import ru.privitro.barcode.models.AttributeType

class DbAttrTypeConverter {

    @TypeConverter
    fun fromAttributeType(attrType: AttributeType): String = attrType.name

    /**
     * A stored name that matches no constant makes valueOf throw IllegalArgumentException.
     */
    @TypeConverter
    fun toAttributeType(attrTypeName: String): AttributeType = AttributeType.valueOf(attrTypeName)
}
