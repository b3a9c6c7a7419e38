/*
 * Reads and writes MoshiActTemplate as a JSON object. Only name is optional, while id, uid and
 * sections must be present and non-null. fromJson fails in two distinct ways: an explicit JSON
 * null for a required key throws as soon as that value is read, while a key that never appears
 * throws only after the whole object has been consumed. The section list is delegated to a
 * parameterized List adapter, which in turn relies on whatever adapter Moshi supplies for
 * MoshiActTemplateSection.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MoshiActTemplateJsonAdapter(moshi: Moshi) : JsonAdapter<MoshiActTemplate>() {
  /**
   * The when branches in fromJson depend on these indexes (0 for id through 3 for sections).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uid", "name", "sections")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uid")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val listOfMoshiActTemplateSectionAdapter:
      JsonAdapter<List<MoshiActTemplateSection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MoshiActTemplateSection::class.java),
      emptySet(), "sections")

  /**
   * The capacity 38 is 21 characters for the prefix, 16 for "MoshiActTemplate" and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MoshiActTemplate").append(')')
  }

  /**
   * Locals start null even for required fields, so null here marks "not seen yet" until the check
   * after endObject.
   */
  override fun fromJson(reader: JsonReader): MoshiActTemplate {
    var id: Long? = null
    var uid: String? = null
    var name: String? = null
    var sections: List<MoshiActTemplateSection>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "id": null fails right here, before the rest of the object is read.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid",
            reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> sections = listOfMoshiActTemplateSectionAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("sections", "sections", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys missing from the input surface here as missingProperty errors; for example,
    // {"id":1,"uid":"a"} fails on sections, while name may be absent and stays null.
    return MoshiActTemplate(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
        name = name,
        sections = sections ?: throw Util.missingProperty("sections", "sections", reader)
    )
  }

  /**
   * All four keys are written in a fixed order, and the list is written through the same section
   * adapter used for reading.
   */
  override fun toJson(writer: JsonWriter, value_: MoshiActTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("sections")
    listOfMoshiActTemplateSectionAdapter.toJson(writer, value_.sections)
    writer.endObject()
  }
}
