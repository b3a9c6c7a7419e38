/*
 * Converts MoshiTaskUpload to and from a JSON object with eight required keys, for use by Moshi.
 * One options table maps incoming key names to indexes. Four delegate adapters, obtained from the
 * Moshi instance at construction, handle the values: a shared Long adapter, a String adapter, a
 * Boolean adapter and a Date adapter qualified by DayDate. fromJson collects each field into a
 * nullable local and builds the model only once the object closes, while toJson writes the same
 * keys in a fixed order.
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

class MoshiTaskUploadJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MoshiTaskUpload>() {
    /**
     * Key order here defines the indexes that selectName returns in fromJson, so adding or
     * reordering a key means changing the when branches to match; the last key, standart, feeds
     * the standard property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("taskNumberId", "inspectionDate",
        "fact", "comment", "dpAccept", "numberTaskId", "taskName", "standart")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "taskNumberId")

    /**
     * Types.getFieldJsonQualifierAnnotations reads this DayDate annotation by field name, so the
     * delegate is the DayDate-qualified Date adapter. Renaming the field or dropping the
     * annotation would make Moshi look up a Date adapter without that qualifier.
     */
    @DayDate
    private val dateAtDayDateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, Types.getFieldJsonQualifierAnnotations(javaClass,
        "dateAtDayDateAdapter"), "inspectionDate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "comment")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "dpAccept")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MoshiTaskUpload").append(')')
    }

    /**
     * Reads exactly one JSON object; keys outside the options table are skipped together with
     * their values.
     */
    override fun fromJson(reader: JsonReader): MoshiTaskUpload {
        var taskNumberId: Long? = null
        var inspectionDate: Date? = null
        var fact: Long? = null
        var comment: String? = null
        var dpAccept: Boolean? = null
        var numberTaskId: String? = null
        var taskName: String? = null
        var standard: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for any known key throws unexpectedNull at once, and a
            // repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 ->
                taskNumberId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskNumberId",
                    "taskNumberId", reader)

                1 ->
                inspectionDate = dateAtDayDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "inspectionDate", "inspectionDate", reader)

                2 ->
                fact = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fact", "fact",
                    reader)

                3 ->
                comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment",
                    "comment", reader)

                4 ->
                dpAccept = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dpAccept",
                    "dpAccept", reader)

                5 ->
                numberTaskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "numberTaskId", "numberTaskId", reader)

                6 ->
                taskName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskName",
                    "taskName", reader)

                7 ->
                standard = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("standard",
                    "standart", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only here, after the whole object is read: for
        // {"taskNumberId":5} the loop sets just taskNumberId, and building the result then throws
        // missingProperty for inspectionDate.
        return MoshiTaskUpload(
            taskNumberId = taskNumberId ?: throw Util.missingProperty("taskNumberId",
                "taskNumberId", reader),
            inspectionDate = inspectionDate ?: throw Util.missingProperty("inspectionDate",
                "inspectionDate", reader),
            fact = fact ?: throw Util.missingProperty("fact", "fact", reader),
            comment = comment ?: throw Util.missingProperty("comment", "comment", reader),
            dpAccept = dpAccept ?: throw Util.missingProperty("dpAccept", "dpAccept", reader),
            numberTaskId = numberTaskId ?: throw Util.missingProperty("numberTaskId",
                "numberTaskId", reader),
            taskName = taskName ?: throw Util.missingProperty("taskName", "taskName", reader),
            standard = standard ?: throw Util.missingProperty("standard", "standart", reader)
        )
    }

    /**
     * Accepts non-null input only and writes every field, including standard under the key
     * standart, in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value_: MoshiTaskUpload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("taskNumberId")
        longAdapter.toJson(writer, value_.taskNumberId)
        writer.name("inspectionDate")
        dateAtDayDateAdapter.toJson(writer, value_.inspectionDate)
        writer.name("fact")
        longAdapter.toJson(writer, value_.fact)
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.name("dpAccept")
        booleanAdapter.toJson(writer, value_.dpAccept)
        writer.name("numberTaskId")
        stringAdapter.toJson(writer, value_.numberTaskId)
        writer.name("taskName")
        stringAdapter.toJson(writer, value_.taskName)
        writer.name("standart")
        longAdapter.toJson(writer, value_.standard)
        writer.endObject()
    }
}
