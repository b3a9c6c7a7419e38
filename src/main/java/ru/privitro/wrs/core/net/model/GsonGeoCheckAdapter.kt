/*
 * Gson adapter that stores GeoCheck as its lowercase text rather than the constant name the
 * converter uses.
 */
package ru.privitro.wrs.core.net.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class GsonGeoCheckAdapter : TypeAdapter<GeoCheck?>() {
  override fun write(writer: JsonWriter?, geoCheck: GeoCheck?) {
    if (writer != null && geoCheck != null) {
      writer.value(geoCheck.text)
    }
  }

  /**
   * Text matching no constant reads as null instead of failing.
   */
  override fun read(reader: JsonReader?): GeoCheck? {
    return reader?.let { GeoCheck.valueOfText(it.nextString()) }
  }
}
