/*
 * Reads and writes MoshiActPreviewInfo as a JSON object, handling each field explicitly. One
 * nullable string adapter serves all five text fields, and one DayDate-qualified adapter serves
 * both dates. fromJson gathers recognized keys into local variables and builds the object only
 * after the closing brace, so absent keys simply stay null. toJson always emits the seven keys in
 * a fixed order. The index of each name in options must match the branch numbers in fromJson's
 * when.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.util.Date

import ru.privitro.wrs.acceptanceacts.data.network.adapters.DayDate

class MoshiActPreviewInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MoshiActPreviewInfo>() {
  /**
   * Positions matter: selectName returns the index in this list, so reordering these names without
   * renumbering the when branches would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shopAddress", "shopSap", "openPlanDate",
      "openFactDate", "name", "executorInfo", "accepterInfo")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "shopAddress")

  /**
   * Types.getFieldJsonQualifierAnnotations looks up this field by name on the class and reads its
   * annotations, which is how the DayDate qualifier reaches the lookup; renaming the field would
   * drop the qualifier.
   */
  @DayDate
  private val nullableDateAtDayDateAdapter: JsonAdapter<Date?> =
      moshi.adapter(Date::class.java,
          Types.getFieldJsonQualifierAnnotations(javaClass, "nullableDateAtDayDateAdapter"),
          "openPlanDate")

  /**
   * The capacity 41 is the exact result length: "GeneratedJsonAdapter(" is 21 characters, plus 19
   * for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MoshiActPreviewInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): MoshiActPreviewInfo {
    var shopAddress: String? = null
    var shopSap: String? = null
    var openPlanDate: Date? = null
    var openFactDate: Date? = null
    var name: String? = null
    var executorInfo: String? = null
    var acceptorInfo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins; an explicit JSON
      // null is stored as null because every field here is nullable.
      when (reader.selectName(options)) {
        0 -> shopAddress = nullableStringAdapter.fromJson(reader)
        1 -> shopSap = nullableStringAdapter.fromJson(reader)
        2 -> openPlanDate = nullableDateAtDayDateAdapter.fromJson(reader)
        3 -> openFactDate = nullableDateAtDayDateAdapter.fromJson(reader)
        4 -> name = nullableStringAdapter.fromJson(reader)
        5 -> executorInfo = nullableStringAdapter.fromJson(reader)
        6 -> acceptorInfo = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so an empty object {} yields an instance with all seven properties
    // null.
    return MoshiActPreviewInfo(
        shopAddress = shopAddress,
        shopSap = shopSap,
        openPlanDate = openPlanDate,
        openFactDate = openFactDate,
        name = name,
        executorInfo = executorInfo,
        acceptorInfo = acceptorInfo
    )
  }

  override fun toJson(writer: JsonWriter, value_: MoshiActPreviewInfo?) {
    if (value_ == null) {
      // Only a null root object is rejected here; null property values are handed to the nullable
      // adapters as usual.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shopAddress")
    nullableStringAdapter.toJson(writer, value_.shopAddress)
    writer.name("shopSap")
    nullableStringAdapter.toJson(writer, value_.shopSap)
    writer.name("openPlanDate")
    nullableDateAtDayDateAdapter.toJson(writer, value_.openPlanDate)
    writer.name("openFactDate")
    nullableDateAtDayDateAdapter.toJson(writer, value_.openFactDate)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("executorInfo")
    nullableStringAdapter.toJson(writer, value_.executorInfo)
    // The JSON key is spelled accepterInfo while the property is acceptorInfo, matching the
    // mapping fromJson uses when reading.
    writer.name("accepterInfo")
    nullableStringAdapter.toJson(writer, value_.acceptorInfo)
    writer.endObject()
  }
}
