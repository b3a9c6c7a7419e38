/*
 * Gson factory for classes that have fields annotated SerializeNull: those fields are written even
 * when null, while null values of other fields are removed. The JSON key of each field is its
 * SerializedName value, or its name when that annotation is absent. Writing serializes the object
 * to a tree through the next adapter, strips the unmarked nulls and writes the tree with null
 * output forced on. Reading is passed to the delegate. Types without marked fields get null, so
 * Gson uses another adapter.
 */
package ru.privitro.wrs.core.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.lang.reflect.Field

class SerializableAsNullConverter : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        fun serializedName(field: Field): String = field.declaredAnnotations.filterIsInstance(SerializedName::class.java)
            .firstOrNull()?.value ?: field.name

        // declaredFields covers only the raw class itself, not inherited fields.
        val declaredFields = type.rawType.declaredFields
        val serializedAsNull = declaredFields.filter { field ->
            field.declaredAnnotations.any { it is SerializeNull }
        }.map(::serializedName)
        val serializedNormally = declaredFields.map(::serializedName) - serializedAsNull

        return if (serializedAsNull.isNotEmpty()) {
            object : TypeAdapter<T>() {
                private val elementAdapter: TypeAdapter<JsonElement> = gson.getAdapter(JsonElement::class.java)
                /**
                 * Asking for the delegate past this factory avoids returning this same adapter
                 * again.
                 */
                private val delegateAdapter: TypeAdapter<T> = gson.getDelegateAdapter(this@SerializableAsNullConverter, type)

                override fun write(out: JsonWriter, value: T?) {
                    if (value == null) { out.nullValue(); return }
                    val tree = delegateAdapter.toJsonTree(value)
                    val jsonObject = tree.asJsonObject

                    // Only fields marked with SerializeNull keep their null values
                    serializedNormally.filter { jsonObject[it] is JsonNull }.forEach(jsonObject::remove)

                    val serializeNulls = out.serializeNulls
                    // Forced on so the remaining nulls are written; the writer's own setting is
                    // restored afterwards.
                    out.serializeNulls = true
                    elementAdapter.write(out, jsonObject)
                    out.serializeNulls = serializeNulls
                }

                override fun read(`in`: JsonReader): T? = delegateAdapter.read(`in`)
            }
        } else null
    }
}
