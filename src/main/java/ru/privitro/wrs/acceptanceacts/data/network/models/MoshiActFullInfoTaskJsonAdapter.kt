/*
 * Converts a MoshiActFullInfoTask to and from a JSON object with eleven keys. The constructor
 * resolves one delegate adapter per distinct property type, and the two date keys share the
 * DayDate-qualified Date adapter. fromJson fills local variables by the index that selectName
 * returns and constructs the task only after endObject, so only taskName and standart are
 * required. toJson writes every key in the same order as the options table, using the same JSON
 * spellings, so its output reads back through fromJson.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date
import ru.privitro.wrs.acceptanceacts.data.network.adapters.DayDate

public class MoshiActFullInfoTaskJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MoshiActFullInfoTask>() {
  /**
   * Positions 0 to 10 are the case labels in fromJson. The JSON names differ from the property
   * names for taskId, taskName, inspectationDate and standart.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("taskId", "numberTaskId",
      "taskName", "deadline", "inspectationDate", "variation", "fact", "standart", "comment",
      "hasPhoto", "photos")

  /**
   * Shared by id, numberTaskId and comment; a JSON null simply yields null for these.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Used only for name, where the caller turns a null result into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  // The qualifier on this field is read back reflectively to pick the day-date adapter.
  @field:DayDate
  private val nullableDateAtDayDateAdapter: JsonAdapter<Date?> =
      moshi.adapter(Date::class.java, Types.getFieldJsonQualifierAnnotations(javaClass,
      "nullableDateAtDayDateAdapter"), "deadline")

  /**
   * javaObjectType gives the boxed Long, so a null variation or fact passes through instead of
   * failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "variation")

  /**
   * Long::class.java is the primitive long, used only for standard, which must be present.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "standard")

  /**
   * The boxed Boolean keeps an absent or null hasPhoto as null rather than false.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasPhoto")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "photos")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MoshiActFullInfoTask").append(')')
  }

  /**
   * For example, {"taskName":"X","standart":5,"extra":1} sets name to "X" and standard to 5, skips
   * extra, and leaves the other nine properties null.
   */
  override fun fromJson(reader: JsonReader): MoshiActFullInfoTask? {
      var id: String? = null
      var numberTaskId: String? = null
      var name: String? = null
      var deadline: Date? = null
      var inspectionDate: Date? = null
      var variation: Long? = null
      var fact: Long? = null
      // Held as a nullable Long so that an absent key can be told apart from 0 until the check at
      // construction.
      var standard: Long? = null
      var comment: String? = null
      var hasPhoto: Boolean? = null
      var photos: List<String>? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> id = nullableStringAdapter.fromJson(reader)
              1 -> numberTaskId = nullableStringAdapter.fromJson(reader)
              2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                  "taskName", reader)
              3 -> deadline = nullableDateAtDayDateAdapter.fromJson(reader)
              4 -> inspectionDate = nullableDateAtDayDateAdapter.fromJson(reader)
              5 -> variation = nullableLongAdapter.fromJson(reader)
              6 -> fact = nullableLongAdapter.fromJson(reader)
              // An explicit JSON null for standart fails here, before the object is finished.
              7 -> standard = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("standard",
                  "standart", reader)
              8 -> comment = nullableStringAdapter.fromJson(reader)
              9 -> hasPhoto = nullableBooleanAdapter.fromJson(reader)
              10 -> photos = nullableListOfStringAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // A name that selectName did not match is still pending, so it is skipped before
                  // its value.
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // taskName and standart are checked here; missingProperty reports both the property name and
      // the JSON name.
      return MoshiActFullInfoTask(
          id = id,
          numberTaskId = numberTaskId,
          name = name ?: throw Util.missingProperty("name", "taskName", reader),
          deadline = deadline,
          inspectionDate = inspectionDate,
          variation = variation,
          fact = fact,
          standard = standard ?: throw Util.missingProperty("standard", "standart", reader),
          comment = comment,
          hasPhoto = hasPhoto,
          photos = photos
      )
  }

  /**
   * A null task is rejected; writing a nullable value requires the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: MoshiActFullInfoTask?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("taskId")
      nullableStringAdapter.toJson(writer, value_.id)
      writer.name("numberTaskId")
      nullableStringAdapter.toJson(writer, value_.numberTaskId)
      writer.name("taskName")
      stringAdapter.toJson(writer, value_.name)
      writer.name("deadline")
      nullableDateAtDayDateAdapter.toJson(writer, value_.deadline)
      writer.name("inspectationDate")
      nullableDateAtDayDateAdapter.toJson(writer, value_.inspectionDate)
      writer.name("variation")
      nullableLongAdapter.toJson(writer, value_.variation)
      writer.name("fact")
      nullableLongAdapter.toJson(writer, value_.fact)
      // The key is written as standart, matching the options table, so fromJson can read it back.
      writer.name("standart")
      longAdapter.toJson(writer, value_.standard)
      writer.name("comment")
      nullableStringAdapter.toJson(writer, value_.comment)
      writer.name("hasPhoto")
      nullableBooleanAdapter.toJson(writer, value_.hasPhoto)
      writer.name("photos")
      nullableListOfStringAdapter.toJson(writer, value_.photos)
      writer.endObject()
  }
}
