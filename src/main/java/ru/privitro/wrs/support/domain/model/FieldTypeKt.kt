@file:JvmName("FieldTypeKt")

package ru.privitro.wrs.support.domain.model

import ru.privitro.wrs.support.domain.model.remote.JiraSchema
import ru.privitro.wrs.support.domain.model.remote.RequestTypeField

/**
 * Both model types use the same lookup, so the same schema always gives the same FieldType.
 */
val RequestTypeField.fieldType: FieldType
    get() = getFieldType(jiraSchema)

val RequestValueUI.fieldType: FieldType
    get() = getFieldType(jiraSchema)

// Matches either the system or the custom schema type; falls back to UNKNOWN
private fun getFieldType(jiraSchema: JiraSchema): FieldType {
    // values() builds a new array on every call.
    return FieldType.values().find { jiraSchema.system == it.type || jiraSchema.custom == it.type } ?: FieldType.UNKNOWN
}
