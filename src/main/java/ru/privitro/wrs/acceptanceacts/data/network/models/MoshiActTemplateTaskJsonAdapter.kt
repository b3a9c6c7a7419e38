/*
 * Reads and writes MoshiActTemplateTask as a JSON object with seven keys. The index returned by
 * selectName sends each key to a typed adapter, and the value is stored in a nullable local. After
 * endObject, the constructor call rejects any key that never appeared. Two JSON keys differ from
 * their property names: numberTaskId fills taskSectionNumber and standart fills standard, so error
 * messages for them name both. TaskType and PhotoRequirement are decoded by whatever adapters
 * Moshi supplies for those types.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import ru.privitro.wrs.acceptanceacts.domain.models.PhotoRequirement
import ru.privitro.wrs.acceptanceacts.domain.models.TaskType

public class MoshiActTemplateTaskJsonAdapter(moshi: Moshi) : JsonAdapter<MoshiActTemplateTask>() {
    /**
     * Positions give the indices 0 to 6 used in fromJson. For example, "standart" sits at position
     * 5, so it takes branch 5 and sets standard.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("taskId", "taskNumberId",
        "taskName", "numberTaskId", "taskType", "standart", "needPhoto")
    /**
     * Shared by taskId, taskName and numberTaskId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "taskId")
    /**
     * Shared by taskNumberId and standart.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "taskNumberId")
    private val taskTypeAdapter: JsonAdapter<TaskType> = moshi.adapter(TaskType::class.java,
        emptySet(), "taskType")
    private val photoRequirementAdapter: JsonAdapter<PhotoRequirement> =
        moshi.adapter(PhotoRequirement::class.java, emptySet(), "needPhoto")
    /**
     * Capacity 42 is the exact length of the result: 21 characters for the prefix and its opening
     * parenthesis, 20 for the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MoshiActTemplateTask").append(')')
    }
    @Throws(IOException::class)public override fun fromJson(reader: JsonReader): MoshiActTemplateTask {
        var taskId: String? = null
        var taskNumberId: Long? = null
        var taskName: String? = null
        var taskSectionNumber: String? = null
        var taskType: TaskType? = null
        var standard: Long? = null
        var needPhoto: PhotoRequirement? = null
        reader.beginObject()
        // If a key is repeated, the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId", "taskId", reader)
                }
                1 -> {
                    taskNumberId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskNumberId", "taskNumberId", reader)
                }
                2 -> {
                    taskName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskName", "taskName", reader)
                }
                3 -> {
                    // The first argument is the Kotlin property and the second is the JSON key, so
                    // a null numberTaskId is reported as taskSectionNumber together with its JSON
                    // name.
                    taskSectionNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskSectionNumber", "numberTaskId", reader)
                }
                4 -> {
                    taskType = taskTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskType", "taskType", reader)
                }
                5 -> {
                    // Same split as above: a null standart is reported under the property name
                    // standard.
                    standard = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("standard", "standart", reader)
                }
                6 -> {
                    needPhoto = photoRequirementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("needPhoto", "needPhoto", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each check throws at once, so when several keys are absent only the first in argument
        // order is reported. For example, if taskName and needPhoto are both missing, the error
        // names taskName.
        return MoshiActTemplateTask(taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
                taskNumberId ?: throw Util.missingProperty("taskNumberId", "taskNumberId", reader),
                taskName ?: throw Util.missingProperty("taskName", "taskName", reader),
                taskSectionNumber ?: throw Util.missingProperty("taskSectionNumber", "numberTaskId", reader),
                taskType ?: throw Util.missingProperty("taskType", "taskType", reader),
                standard ?: throw Util.missingProperty("standard", "standart", reader),
                needPhoto ?: throw Util.missingProperty("needPhoto", "needPhoto", reader))
    }

    @Throws(IOException::class)public override fun toJson(writer: JsonWriter, value_: MoshiActTemplateTask?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("taskId")
        stringAdapter.toJson(writer, value_.taskId)
        writer.name("taskNumberId")
        longAdapter.toJson(writer, value_.taskNumberId)
        writer.name("taskName")
        stringAdapter.toJson(writer, value_.taskName)
        // Written under the JSON key rather than the property name, so fromJson can read the
        // output back.
        writer.name("numberTaskId")
        stringAdapter.toJson(writer, value_.taskSectionNumber)
        writer.name("taskType")
        taskTypeAdapter.toJson(writer, value_.taskType)
        writer.name("standart")
        longAdapter.toJson(writer, value_.standard)
        writer.name("needPhoto")
        photoRequirementAdapter.toJson(writer, value_.needPhoto)
        writer.endObject()
    }
}
