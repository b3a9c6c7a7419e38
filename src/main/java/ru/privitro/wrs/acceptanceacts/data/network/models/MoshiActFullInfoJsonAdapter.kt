/*
 * Reads and writes MoshiActFullInfo as a JSON object, one key at a time. The constructor gets
 * delegate adapters from the Moshi instance, and each is shared by all fields of its type.
 * fromJson collects values into locals before it builds the object, so the required uid can be
 * checked at the end. toJson writes the same eleven keys in a fixed order.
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

class MoshiActFullInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MoshiActFullInfo>() {

    /**
     * The positions here are the indexes that selectName returns, so they must stay in step with
     * the branches of the when in fromJson. Reordering one without the other puts values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "uid", "shopAddress", "shopSap", "openPlanDate", "openFactDate", "name",
        "executorInfo", "accepterInfo", "actCreateDate", "sections"
    )

    /**
     * javaObjectType asks for the boxed Long adapter, which accepts JSON null. The trailing name
     * only labels the field in error messages.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    /**
     * This non-null adapter is used only for uid, and a JSON null for uid is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uid")

    /**
     * Shared by all five optional string fields, not just shopAddress.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "shopAddress")

    // The qualifier on this field is read back reflectively to pick the day-date adapter
    @field:DayDate
    private val nullableDateAtDayDateAdapter: JsonAdapter<Date?> =
        moshi.adapter<Date?>(Date::class.java, Types.getFieldJsonQualifierAnnotations(MoshiActFullInfoJsonAdapter::class.java, "nullableDateAtDayDateAdapter"), "openPlanDate")

    /**
     * Built from the parameterized type List<MoshiActFullInfoSection>, so each element is decoded
     * with the section type's own adapter.
     */
    private val nullableListOfMoshiActFullInfoSectionAdapter: JsonAdapter<List<MoshiActFullInfoSection>?> =
        moshi.adapter<List<MoshiActFullInfoSection>?>(Types.newParameterizedType(List::class.java, MoshiActFullInfoSection::class.java), emptySet(), "sections")

    override fun toString(): String = "GeneratedJsonAdapter(MoshiActFullInfo)"

    override fun fromJson(reader: JsonReader): MoshiActFullInfo {
        // Every local starts as null, so a key missing from the JSON leaves its field null. If a
        // key appears twice, the later value wins.
        var id: Long? = null
        var uid: String? = null
        var shopAddress: String? = null
        var shopSap: String? = null
        var openPlanDate: Date? = null
        var openFactDate: Date? = null
        var name: String? = null
        var executorInfo: String? = null
        var accepterInfo: String? = null
        var actCreateDate: Date? = null
        var sections: List<MoshiActFullInfoSection>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableLongAdapter.fromJson(reader)
                // An explicit null for uid fails here. A missing uid key is caught only after the
                // loop.
                1 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                2 -> shopAddress = nullableStringAdapter.fromJson(reader)
                3 -> shopSap = nullableStringAdapter.fromJson(reader)
                4 -> openPlanDate = nullableDateAtDayDateAdapter.fromJson(reader)
                5 -> openFactDate = nullableDateAtDayDateAdapter.fromJson(reader)
                6 -> name = nullableStringAdapter.fromJson(reader)
                7 -> executorInfo = nullableStringAdapter.fromJson(reader)
                8 -> accepterInfo = nullableStringAdapter.fromJson(reader)
                9 -> actCreateDate = nullableDateAtDayDateAdapter.fromJson(reader)
                10 -> sections = nullableListOfMoshiActFullInfoSectionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If uid is still null here, the key never appeared, so construction fails with a
        // missing-property error.
        return MoshiActFullInfo(
            id = id,
            uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
            shopAddress = shopAddress,
            shopSap = shopSap,
            openPlanDate = openPlanDate,
            openFactDate = openFactDate,
            name = name,
            executorInfo = executorInfo,
            acceptorInfo = accepterInfo,
            actCreateDate = actCreateDate,
            sections = sections
        )
    }

    override fun toJson(writer: JsonWriter, value_: MoshiActFullInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            // Null field values are written through the delegates as JSON null, so whether their
            // keys appear depends on the writer's serializeNulls setting.
            writer.name("id")
            nullableLongAdapter.toJson(writer, value_.id)
            writer.name("uid")
            stringAdapter.toJson(writer, value_.uid)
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
            // The key is written as accepterInfo, although the property is acceptorInfo, which
            // matches what fromJson reads.
            writer.name("accepterInfo")
            nullableStringAdapter.toJson(writer, value_.acceptorInfo)
            writer.name("actCreateDate")
            nullableDateAtDayDateAdapter.toJson(writer, value_.actCreateDate)
            writer.name("sections")
            nullableListOfMoshiActFullInfoSectionAdapter.toJson(writer, value_.sections)
            writer.endObject()
        }
    }
}
