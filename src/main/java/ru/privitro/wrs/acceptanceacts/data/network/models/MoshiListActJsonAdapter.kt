/*
 * Converts MoshiListAct to and from a JSON object, using one Moshi adapter per value type, each
 * looked up once at construction. Reading collects each known key into a nullable local, then
 * checks that all seven were present before building the model. Writing emits all seven keys in a
 * fixed order. The three string properties share one adapter, and createDate goes through the
 * DayDate-qualified Date adapter.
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
import ru.privitro.wrs.acceptanceacts.domain.models.ActStatus

/**
 * All adapters are looked up in the property initializers, so the Moshi instance must already
 * provide a Date adapter for the DayDate qualifier when this class is constructed.
 */
class MoshiListActJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MoshiListAct>() {
    /**
     * The index of each name here is the branch number selectName returns in fromJson, so
     * reordering this list would route values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "uid", "shopSap",
            "shopAddress", "createDate", "status", "existsInSap")

    /**
     * The trailing string in each lookup only names the field for Moshi's error messages; it does
     * not choose which JSON key is read.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "uid")

    // The qualifier is read from this field by name, so it must sit on the field itself.
    @field:DayDate
    private val dateAtDayDateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass, "dateAtDayDateAdapter"), "createDate")

    private val actStatusAdapter: JsonAdapter<ActStatus> = moshi.adapter(ActStatus::class.java,
            emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "existInSap")

    override fun toString(): String = "GeneratedJsonAdapter(MoshiListAct)"

    /**
     * Unknown keys are skipped, and a key that appears twice keeps its last value; for example,
     * {"id": 1, "id": 2, ...} yields id 2.
     */
    override fun fromJson(reader: JsonReader): MoshiListAct {
        // Locals start as null so that a key absent from the JSON can be told apart from one that
        // was read.
        var id: Long? = null
        var uid: String? = null
        var shopSap: String? = null
        var shopAddress: String? = null
        var createDate: Date? = null
        var status: ActStatus? = null
        var existInSap: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // An explicit JSON null for any property is rejected at once, since every
                    // MoshiListAct property is non-null.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    uid = stringAdapter.fromJson(reader)
                    if (uid == null) {
                        throw Util.unexpectedNull("uid", "uid", reader)
                    }
                }
                2 -> {
                    shopSap = stringAdapter.fromJson(reader)
                    if (shopSap == null) {
                        throw Util.unexpectedNull("shopSap", "shopSap", reader)
                    }
                }
                3 -> {
                    shopAddress = stringAdapter.fromJson(reader)
                    if (shopAddress == null) {
                        throw Util.unexpectedNull("shopAddress", "shopAddress", reader)
                    }
                }
                4 -> {
                    createDate = dateAtDayDateAdapter.fromJson(reader)
                    if (createDate == null) {
                        throw Util.unexpectedNull("createDate", "createDate", reader)
                    }
                }
                5 -> {
                    status = actStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                6 -> {
                    existInSap = booleanAdapter.fromJson(reader)
                    if (existInSap == null) {
                        // The second argument is the JSON key, which differs from the property
                        // name only for this property.
                        throw Util.unexpectedNull("existInSap", "existsInSap", reader)
                    }
                }
                -1 -> {
                    // Here selectName returned -1 because the name is not in options, so both the
                    // name and its whole value, including any nested object or array, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, and the first missing property in declaration
        // order is the one named in the exception.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (uid == null) {
            throw Util.missingProperty("uid", "uid", reader)
        }
        if (shopSap == null) {
            throw Util.missingProperty("shopSap", "shopSap", reader)
        }
        if (shopAddress == null) {
            throw Util.missingProperty("shopAddress", "shopAddress", reader)
        }
        if (createDate == null) {
            throw Util.missingProperty("createDate", "createDate", reader)
        }
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        if (existInSap == null) {
            throw Util.missingProperty("existInSap", "existsInSap", reader)
        }
        return MoshiListAct(
                id = id,
                uid = uid,
                shopSap = shopSap,
                shopAddress = shopAddress,
                createDate = createDate,
                status = status,
                existInSap = existInSap
        )
    }

    /**
     * Null is refused; otherwise every property is written in the same order as options, and no
     * key is omitted since none can be null.
     */
    override fun toJson(writer: JsonWriter, value_: MoshiListAct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("shopSap")
        stringAdapter.toJson(writer, value_.shopSap)
        writer.name("shopAddress")
        stringAdapter.toJson(writer, value_.shopAddress)
        writer.name("createDate")
        dateAtDayDateAdapter.toJson(writer, value_.createDate)
        writer.name("status")
        actStatusAdapter.toJson(writer, value_.status)
        // Written under "existsInSap" so that fromJson reads it back into existInSap.
        writer.name("existsInSap")
        booleanAdapter.toJson(writer, value_.existInSap)
        writer.endObject()
    }
}
