/*
 * Converts a MoshiActFullInfoSection to and from a JSON object with the keys sectionTaskId,
 * sectionTaskName and tasks. The constructor looks up the delegate adapters from the Moshi
 * instance once. fromJson reads each key, dispatches on the index that selectName returns, and
 * builds the section only after the object is closed, so a missing required key is found at the
 * end. toJson writes the three keys in a fixed order and passes a null task list on to the list
 * adapter.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class MoshiActFullInfoSectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MoshiActFullInfoSection>() {
  /**
   * The index of each name here is the case number that selectName returns in fromJson, so
   * reordering these names would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sectionTaskId", "sectionTaskName",
      "tasks")

  /**
   * This one String adapter serves both sectionTaskId and sectionTaskName; the caller rejects null
   * results.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * The element type is built through Types, so each task is handled by whatever adapter Moshi
   * resolves for MoshiActFullInfoTask.
   */
  private val nullableListOfMoshiActFullInfoTaskAdapter:
      JsonAdapter<List<MoshiActFullInfoTask>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      MoshiActFullInfoTask::class.java), emptySet(), "tasks")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("MoshiActFullInfoSection").append(')')
  }

  /**
   * An explicit JSON null for a required key fails at once with unexpectedNull, while an absent
   * key fails later with missingProperty; for a repeated key the last value wins. For example,
   * {"sectionTaskId":"7","sectionTaskName":"A"} gives tasks = null.
   */
  override fun fromJson(reader: JsonReader): MoshiActFullInfoSection? {
      var id: String? = null
      var name: String? = null
      var tasks: List<MoshiActFullInfoTask>? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                  "sectionTaskId", reader)
              1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                  "sectionTaskName", reader)
              // An absent tasks key and a JSON null both leave tasks null.
              2 -> tasks = nullableListOfMoshiActFullInfoTaskAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // selectName returned -1 without consuming the name, so the name must be skipped
                  // before its value.
                  reader.skipValue()
              }
          }
      }
      // The object must be fully read and closed before the required-key checks below run.
      reader.endObject()
      return MoshiActFullInfoSection(
          id = id ?: throw Util.missingProperty("id", "sectionTaskId", reader),
          name = name ?: throw Util.missingProperty("name", "sectionTaskName", reader),
          tasks = tasks
      )
  }

  /**
   * A null section is rejected here, so writing a nullable value requires the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: MoshiActFullInfoSection?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("sectionTaskId")
      stringAdapter.toJson(writer, value_.id)
      writer.name("sectionTaskName")
      stringAdapter.toJson(writer, value_.name)
      writer.name("tasks")
      nullableListOfMoshiActFullInfoTaskAdapter.toJson(writer, value_.tasks)
      writer.endObject()
  }
}
