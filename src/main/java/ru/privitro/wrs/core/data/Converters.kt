package ru.privitro.wrs.core.data

import androidx.room.TypeConverter
import ru.privitro.wrs.core.net.model.GeoCheck
import ru.privitro.wrs.core.net.model.GeoCheckConverter

/**
 * Room converters of WrsDB: a geo check is stored by its enum name.
 */
class Converters {
    @TypeConverter
    fun toGeoCheck(value: String?): GeoCheck? = GeoCheckConverter.toGeoCheck(value)

    @TypeConverter
    fun fromGeoCheck(geoCheck: GeoCheck?): String? = GeoCheckConverter.fromGeoCheck(geoCheck)
}
