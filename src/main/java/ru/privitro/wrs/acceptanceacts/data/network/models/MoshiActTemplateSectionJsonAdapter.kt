/*
 * Converts MoshiActTemplateSection to and from a JSON object with the keys sectionTaskId,
 * sectionTaskName and tasks. Reading stores each key's value in its own nullable local and builds
 * the section only after the object is closed, so a missing key or a null value fails with a
 * JsonDataException that carries the reader's path. The tasks array goes to a list adapter
 * obtained from Moshi, which decodes each element as a MoshiActTemplateTask. Writing emits the
 * same three keys in a fixed order.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

public class MoshiActTemplateSectionJsonAdapter(moshi: Moshi) :
    JsonAdapter<MoshiActTemplateSection>() {
    /**
     * Positions here are the indices handled in fromJson: 0 is sectionTaskId, 1 is sectionTaskName
     * and 2 is tasks. Reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sectionTaskId", "sectionTaskName", "tasks")
    /**
     * One String adapter serves both string keys; the last argument only labels error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "sectionTaskId")
    private val listOfMoshiActTemplateTaskAdapter: JsonAdapter<List<MoshiActTemplateTask>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MoshiActTemplateTask::class.java),
        emptySet(), "tasks")
    /**
     * Capacity 45 is the exact length of the result: 21 characters for the prefix and its opening
     * parenthesis, 23 for the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("MoshiActTemplateSection").append(')')
    }
    @Throws(IOException::class)public override fun fromJson(reader: JsonReader): MoshiActTemplateSection {
        var sectionTaskId: String? = null
        var sectionTaskName: String? = null
        var tasks: List<MoshiActTemplateTask>? = null
        reader.beginObject()
        // A key that appears twice overwrites its earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sectionTaskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionTaskId", "sectionTaskId", reader)
                }
                1 -> {
                    sectionTaskName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionTaskName", "sectionTaskName", reader)
                }
                2 -> {
                    tasks = listOfMoshiActTemplateTaskAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tasks", "tasks", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so a missing key is reported only once the whole
        // object has been read.
        return MoshiActTemplateSection(sectionTaskId ?: throw Util.missingProperty("sectionTaskId", "sectionTaskId", reader),
                sectionTaskName ?: throw Util.missingProperty("sectionTaskName", "sectionTaskName", reader),
                tasks ?: throw Util.missingProperty("tasks", "tasks", reader))
    }

    @Throws(IOException::class)public override fun toJson(writer: JsonWriter, value_: MoshiActTemplateSection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under their JSON names, in the same order that options lists them.
        writer.beginObject()
        writer.name("sectionTaskId")
        stringAdapter.toJson(writer, value_.sectionTaskId)
        writer.name("sectionTaskName")
        stringAdapter.toJson(writer, value_.sectionTaskName)
        writer.name("tasks")
        listOfMoshiActTemplateTaskAdapter.toJson(writer, value_.tasks)
        writer.endObject()
    }
}
