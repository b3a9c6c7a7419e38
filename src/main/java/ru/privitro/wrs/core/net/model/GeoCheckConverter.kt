/*
 * Maps GeoCheck to its constant name and back; an unknown non-null name throws
 * IllegalArgumentException.
 */
package ru.privitro.wrs.core.net.model

object GeoCheckConverter {
  @JvmStatic
  fun toGeoCheck(value: String?): GeoCheck? {
    return if (value == null) null else enumValueOf<GeoCheck>(value)
  }

  @JvmStatic
  fun fromGeoCheck(geoCheck: GeoCheck?): String? {
    return geoCheck?.name
  }
}
