/*
 * Reads and writes GeoPoint as a JSON object with the keys userId, latitude, longitude and
 * pointDateTime, passing each value to an adapter taken from the supplied Moshi. fromJson accepts
 * the keys in any order, collects them into nullable locals and builds the object only after the
 * whole JSON object is consumed. toJson always writes the keys in a fixed order.
 */
package ru.privitro.wrs.geotracker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.privitro.wrs.geotracker.network.Date

class GeoPointJsonAdapter(moshi: Moshi) : JsonAdapter<GeoPoint>() {
  /**
   * selectName returns a matched name's position in this list, so the branches 0 to 3 below depend
   * on this order, and an unmatched name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "latitude", "longitude",
      "pointDateTime")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "userId")

  /**
   * One adapter serves both latitude and longitude, and the name argument only labels error
   * messages.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "latitude")

  /**
   * The field's own qualifier annotations are read by reflection and passed to Moshi, so the
   * lookup finds the adapter registered for that qualifier rather than a plain Date adapter.
   */
  @Date
  private val dateAtDateAdapter: JsonAdapter<java.util.Date> = moshi.adapter(java.util.Date::class.java,
      Types.getFieldJsonQualifierAnnotations(javaClass, "dateAtDateAdapter"), "pointDateTime")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("GeoPoint").append(')')
  }

  override fun fromJson(reader: JsonReader): GeoPoint {
    var userId: Long? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var pointDateTime: java.util.Date? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites its earlier value, and an explicit JSON null throws at
      // once, unlike an absent key.
      when (reader.selectName(options)) {
        0 -> {
            userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
        }
        1 -> {
            latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
        }
        2 -> {
            longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
        }
        3 -> {
            pointDateTime = dateAtDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointDateTime", "pointDateTime", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName above consumes the key and this consumes its value however deeply nested, so
          // the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There are no defaults, so the input {"userId":1} fails on latitude, the first missing key
    // checked.
    return GeoPoint(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        pointDateTime = pointDateTime ?: throw Util.missingProperty("pointDateTime", "pointDateTime", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GeoPoint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    longAdapter.toJson(writer, value_.userId)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("pointDateTime")
    dateAtDateAdapter.toJson(writer, value_.pointDateTime)
    writer.endObject()
  }
}
